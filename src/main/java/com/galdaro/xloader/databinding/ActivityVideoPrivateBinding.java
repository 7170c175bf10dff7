/*
 * Resolves the views of the activity_video_private layout once and keeps them as fields: a
 * FrameLayout, two image views, two LinearLayouts and a RecyclerView. inflate creates the tree
 * without attaching it, optionally adds it to a parent, and hands it to bind. bind checks the six
 * ids in order and aborts on the first absent one with an exception naming it. Holding these
 * references avoids a repeated tree search each time a caller needs one of the views.
 */
package com.galdaro.xloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdaro.xloader.R;

public final class ActivityVideoPrivateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final LinearLayout llSelectAll;

  @NonNull
  public final LinearLayout llSelectAllRoot;

  @NonNull
  public final RecyclerView rv;

  /**
   * Takes views that have already been verified; bind is the sole caller and passes them in
   * declared field order.
   */
  private ActivityVideoPrivateBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flAd,
      @NonNull ImageView ivBack, @NonNull ImageView ivMenu, @NonNull LinearLayout llSelectAll,
      @NonNull LinearLayout llSelectAllRoot, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.flAd = flAd;
    this.ivBack = ivBack;
    this.ivMenu = ivMenu;
    this.llSelectAll = llSelectAll;
    this.llSelectAllRoot = llSelectAllRoot;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root that bind expects.
    // Attaching happens only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_video_private, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPrivateBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the id before searching, so a break leaves the missing id behind for the
    // message.
    missingId: {
      id = R.id.flAd;
      FrameLayout flAd = ViewBindings.findChildViewById(rootView, id);
      if (flAd == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.llSelectAll;
      LinearLayout llSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (llSelectAll == null) {
        break missingId;
      }

      id = R.id.llSelectAllRoot;
      LinearLayout llSelectAllRoot = ViewBindings.findChildViewById(rootView, id);
      if (llSelectAllRoot == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if
      // activity_video_private has another kind of top element.
      return new ActivityVideoPrivateBinding((LinearLayout) rootView, flAd, ivBack, ivMenu,
          llSelectAll, llSelectAllRoot, rv);
    }
    // For example, a layout without flAd breaks out at the first lookup, and the message names the
    // resource entry of R.id.flAd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
