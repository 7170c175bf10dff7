/*
 * Binds native_ad_item, a layout rooted in a CardView, to eleven typed child views: three
 * FrameLayouts, four TextViews, three ImageViews and one LinearLayout. Inflating and binding
 * follow one path. inflate produces the view tree, optionally attaches it, and always passes it to
 * bind, which checks every child in turn and returns a binding only when all are present. Callers
 * reach the views through the public final fields, and getRoot returns the CardView itself.
 */
package com.galdaro.xloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdaro.xloader.R;

public final class NativeAdItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * llNativeAdInstallBtn and nativeAdInstallBtn are separate views with different ids and types, a
   * LinearLayout and a TextView. How they nest is set by the layout, not here.
   */
  @NonNull
  public final LinearLayout llNativeAdInstallBtn;

  @NonNull
  public final ImageView nativeAdClose;

  /**
   * nativeAdContentImageArea, nativeAdImage and nativeAdLogoContainer are FrameLayouts, not
   * ImageViews. The binding only exposes them as containers and puts nothing inside.
   */
  @NonNull
  public final FrameLayout nativeAdContentImageArea;

  @NonNull
  public final TextView nativeAdDesc;

  @NonNull
  public final TextView nativeAdFrom;

  @NonNull
  public final FrameLayout nativeAdImage;

  @NonNull
  public final TextView nativeAdInstallBtn;

  @NonNull
  public final ImageView nativeAdLogo;

  @NonNull
  public final FrameLayout nativeAdLogoContainer;

  @NonNull
  public final TextView nativeAdTitle;

  @NonNull
  public final ImageView nativeSelfAdlogo;

  /**
   * Private constructor, so the only route to an instance is bind, after every lookup has
   * succeeded.
   */
  private NativeAdItemBinding(@NonNull CardView rootView,
      @NonNull LinearLayout llNativeAdInstallBtn, @NonNull ImageView nativeAdClose,
      @NonNull FrameLayout nativeAdContentImageArea, @NonNull TextView nativeAdDesc,
      @NonNull TextView nativeAdFrom, @NonNull FrameLayout nativeAdImage,
      @NonNull TextView nativeAdInstallBtn, @NonNull ImageView nativeAdLogo,
      @NonNull FrameLayout nativeAdLogoContainer, @NonNull TextView nativeAdTitle,
      @NonNull ImageView nativeSelfAdlogo) {
    this.rootView = rootView;
    this.llNativeAdInstallBtn = llNativeAdInstallBtn;
    this.nativeAdClose = nativeAdClose;
    this.nativeAdContentImageArea = nativeAdContentImageArea;
    this.nativeAdDesc = nativeAdDesc;
    this.nativeAdFrom = nativeAdFrom;
    this.nativeAdImage = nativeAdImage;
    this.nativeAdInstallBtn = nativeAdInstallBtn;
    this.nativeAdLogo = nativeAdLogo;
    this.nativeAdLogoContainer = nativeAdLogoContainer;
    this.nativeAdTitle = nativeAdTitle;
    this.nativeSelfAdlogo = nativeSelfAdlogo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The CardView root gets layout params from parent when one is given. With attachToParent
    // true, a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.native_ad_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Eleven lookups run in field order, and the first null ends the block. If native_ad_desc is
    // missing, the first three are found, id holds R.id.native_ad_desc when the block exits, and
    // the seven later ids are not checked.
    missingId: {
      id = R.id.ll_native_ad_install_btn;
      LinearLayout llNativeAdInstallBtn = ViewBindings.findChildViewById(rootView, id);
      if (llNativeAdInstallBtn == null) {
        break missingId;
      }

      id = R.id.native_ad_close;
      ImageView nativeAdClose = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdClose == null) {
        break missingId;
      }

      id = R.id.native_ad_content_image_area;
      FrameLayout nativeAdContentImageArea = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContentImageArea == null) {
        break missingId;
      }

      id = R.id.native_ad_desc;
      TextView nativeAdDesc = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdDesc == null) {
        break missingId;
      }

      id = R.id.native_ad_from;
      TextView nativeAdFrom = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdFrom == null) {
        break missingId;
      }

      id = R.id.native_ad_image;
      FrameLayout nativeAdImage = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdImage == null) {
        break missingId;
      }

      id = R.id.native_ad_install_btn;
      TextView nativeAdInstallBtn = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdInstallBtn == null) {
        break missingId;
      }

      id = R.id.native_ad_logo;
      ImageView nativeAdLogo = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdLogo == null) {
        break missingId;
      }

      id = R.id.native_ad_logo_container;
      FrameLayout nativeAdLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdLogoContainer == null) {
        break missingId;
      }

      id = R.id.native_ad_title;
      TextView nativeAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdTitle == null) {
        break missingId;
      }

      id = R.id.native_self_adlogo;
      ImageView nativeSelfAdlogo = ViewBindings.findChildViewById(rootView, id);
      if (nativeSelfAdlogo == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView; a different root type throws
      // ClassCastException here rather than at lookup.
      return new NativeAdItemBinding((CardView) rootView, llNativeAdInstallBtn, nativeAdClose,
          nativeAdContentImageArea, nativeAdDesc, nativeAdFrom, nativeAdImage, nativeAdInstallBtn,
          nativeAdLogo, nativeAdLogoContainer, nativeAdTitle, nativeSelfAdlogo);
    }
    // Converts the failing id to its full resource name so the exception says which view, for
    // example one ending in id/native_ad_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
