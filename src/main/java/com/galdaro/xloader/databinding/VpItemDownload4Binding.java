/*
 * Binds the vp_item_download_4 layout to typed references: its LinearLayout root and the TextViews
 * tvAgree and tvNext. Both inflate overloads pass the inflated root to bind, which looks up each
 * child by ID and returns a binding only when every one is found.
 */
package com.galdaro.xloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdaro.xloader.R;

public final class VpItemDownload4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvNext;

  private VpItemDownload4Binding(@NonNull LinearLayout rootView, @NonNull TextView tvAgree,
      @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.tvAgree = tvAgree;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VpItemDownload4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VpItemDownload4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here, with attach off; attaching happens on the next
    // lines, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.vp_item_download_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VpItemDownload4Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this labeled block leaves it on the first
    // view not found, e.g. tvAgree present but tvNext absent reports tvNext's resource name.
    missingId: {
      id = R.id.tvAgree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      return new VpItemDownload4Binding((LinearLayout) rootView, tvAgree, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
