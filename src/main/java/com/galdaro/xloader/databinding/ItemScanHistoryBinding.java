/*
 * Gives typed access to the item_scan_history layout: a LinearLayout root holding two ImageViews,
 * ivDeleteSelect and ivIcon, and a TextView, tvUrl. Inflation and binding share one path, since
 * inflate always finishes with bind. bind resolves the three children in a fixed order and builds
 * the binding only when every one is present.
 */
package com.galdaro.xloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdaro.xloader.R;

public final class ItemScanHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDeleteSelect;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvUrl;

  private ItemScanHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDeleteSelect, @NonNull ImageView ivIcon, @NonNull TextView tvUrl) {
    this.rootView = rootView;
    this.ivDeleteSelect = ivDeleteSelect;
    this.ivIcon = ivIcon;
    this.tvUrl = tvUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScanHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScanHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_scan_history, parent, false);
    // Requires a non-null parent whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScanHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookup order is ivDeleteSelect, ivIcon, tvUrl, and it decides which id is reported when
    // several are missing. With ivIcon and tvUrl both absent, the block exits at ivIcon and tvUrl
    // is never searched.
    missingId: {
      id = R.id.ivDeleteSelect;
      ImageView ivDeleteSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteSelect == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      return new ItemScanHistoryBinding((LinearLayout) rootView, ivDeleteSelect, ivIcon, tvUrl);
    }
    // getResourceName turns the numeric id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
