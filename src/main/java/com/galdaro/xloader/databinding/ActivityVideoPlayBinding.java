/*
 * Exposes the views of the activity_video_play layout as final fields: a StyledPlayerView from
 * ExoPlayer, a DanMuView and a DanMuParentView from the danmuku package, two image views and two
 * text views. Both inflate methods inflate the layout detached and pass the result to bind, which
 * resolves each child by id in field order and throws on the first absent one. A returned binding
 * therefore always holds all seven views, all under the LinearLayout that getRoot returns.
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

import com.anbetter.danmuku.DanMuParentView;
import com.anbetter.danmuku.DanMuView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.galdaro.xloader.R;

public final class ActivityVideoPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DanMuView dmv;

  @NonNull
  public final DanMuParentView dpv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDanmu;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSend;

  /**
   * Private; the only caller is bind, which supplies every argument only after confirming it is
   * non-null.
   */
  private ActivityVideoPlayBinding(@NonNull LinearLayout rootView, @NonNull DanMuView dmv,
      @NonNull DanMuParentView dpv, @NonNull ImageView ivBack, @NonNull ImageView ivDanmu,
      @NonNull StyledPlayerView playerView, @NonNull TextView tvName, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.dmv = dmv;
    this.dpv = dpv;
    this.ivBack = ivBack;
    this.ivDanmu = ivDanmu;
    this.playerView = playerView;
    this.tvName = tvName;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using attach false keeps root equal to the layout's top view, and the parent, if any, only
    // supplies layout params. The explicit addView below requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The DanMuView is looked up before the DanMuParentView, so when both are missing the
      // exception names dmv.
      id = R.id.dmv;
      DanMuView dmv = ViewBindings.findChildViewById(rootView, id);
      if (dmv == null) {
        break missingId;
      }

      id = R.id.dpv;
      DanMuParentView dpv = ViewBindings.findChildViewById(rootView, id);
      if (dpv == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDanmu;
      ImageView ivDanmu = ViewBindings.findChildViewById(rootView, id);
      if (ivDanmu == null) {
        break missingId;
      }

      // The generic return of findChildViewById is inferred as StyledPlayerView here, so a view of
      // another class under this id fails with a ClassCastException rather than coming back null.
      id = R.id.playerView;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      return new ActivityVideoPlayBinding((LinearLayout) rootView, dmv, dpv, ivBack, ivDanmu,
          playerView, tvName, tvSend);
    }
    // Converts the last assigned id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
