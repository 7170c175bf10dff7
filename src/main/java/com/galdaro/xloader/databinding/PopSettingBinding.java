/*
 * Wraps the LinearLayout root of R.layout.pop_setting, one ImageView and eight TextViews, each
 * held in a final field. inflate builds the tree from that layout and passes the root to bind, the
 * only caller of the private constructor. bind looks up the nine children in declaration order and
 * stops at the first one missing, throwing a NullPointerException with its resource name. A
 * returned binding therefore has every field non-null.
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

public final class PopSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivName;

  @NonNull
  public final TextView tvFeedBack;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvScanHistory;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvVersionName;

  /**
   * Assigns the views exactly as bind found them, in the same order as its lookups.
   */
  private PopSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivName,
      @NonNull TextView tvFeedBack, @NonNull TextView tvHelp, @NonNull TextView tvName,
      @NonNull TextView tvPolicy, @NonNull TextView tvScanHistory, @NonNull TextView tvSetting,
      @NonNull TextView tvShare, @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.ivName = ivName;
    this.tvFeedBack = tvFeedBack;
    this.tvHelp = tvHelp;
    this.tvName = tvName;
    this.tvPolicy = tvPolicy;
    this.tvScanHistory = tvScanHistory;
    this.tvSetting = tvSetting;
    this.tvShare = tvShare;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root instead of parent. When
    // attachToParent is true the root is added to parent afterwards, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.pop_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Nine lookups run from ivName to tvVersionName. If only tvScanHistory is missing, the first
   * five succeed, the sixth breaks out with id set to tvScanHistory, and the last three are
   * skipped.
   */
  @NonNull
  public static PopSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its resource id held in id.
    int id;
    missingId: {
      id = R.id.ivName;
      ImageView ivName = ViewBindings.findChildViewById(rootView, id);
      if (ivName == null) {
        break missingId;
      }

      id = R.id.tvFeedBack;
      TextView tvFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedBack == null) {
        break missingId;
      }

      id = R.id.tvHelp;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPolicy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tvScanHistory;
      TextView tvScanHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvScanHistory == null) {
        break missingId;
      }

      id = R.id.tvSetting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvVersionName;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned a view. The root is cast to LinearLayout,
      // which throws ClassCastException if the layout root is another type.
      return new PopSettingBinding((LinearLayout) rootView, ivName, tvFeedBack, tvHelp, tvName,
          tvPolicy, tvScanHistory, tvSetting, tvShare, tvVersionName);
    }
    // The message ends with the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
