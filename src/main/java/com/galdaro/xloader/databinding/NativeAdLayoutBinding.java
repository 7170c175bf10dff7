/*
 * Holds the inflated NativeAdView root of R.layout.native_ad_layout and ten of its child views in
 * final fields, so callers reach each view once without repeated lookups. Both inflate overloads
 * build the view tree and pass its root to bind. bind finds each required child by id in a fixed
 * order and throws as soon as one is absent. The private constructor is reached only from bind, so
 * every field of a built binding is non-null, and the root must be a NativeAdView or the cast in
 * bind fails.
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

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.galdaro.xloader.R;

public final class NativeAdLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. Its declared type is NativeAdView, so
   * callers can use it as one without casting.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView adBtn;

  @NonNull
  public final ImageView adIconMedia;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final LinearLayout llNativeAdInstallBtn;

  @NonNull
  public final ImageView nativeAdClose;

  @NonNull
  public final TextView nativeAdDesc;

  @NonNull
  public final TextView nativeAdFrom;

  @NonNull
  public final ImageView nativeAdLogo;

  @NonNull
  public final ImageView nativeSelfAdlogo;

  /**
   * Only stores views that bind has already found; it checks nothing again.
   */
  private NativeAdLayoutBinding(@NonNull NativeAdView rootView, @NonNull TextView adBtn,
      @NonNull ImageView adIconMedia, @NonNull MediaView adMedia, @NonNull TextView adTitle,
      @NonNull LinearLayout llNativeAdInstallBtn, @NonNull ImageView nativeAdClose,
      @NonNull TextView nativeAdDesc, @NonNull TextView nativeAdFrom,
      @NonNull ImageView nativeAdLogo, @NonNull ImageView nativeSelfAdlogo) {
    this.rootView = rootView;
    this.adBtn = adBtn;
    this.adIconMedia = adIconMedia;
    this.adMedia = adMedia;
    this.adTitle = adTitle;
    this.llNativeAdInstallBtn = llNativeAdInstallBtn;
    this.nativeAdClose = nativeAdClose;
    this.nativeAdDesc = nativeAdDesc;
    this.nativeAdFrom = nativeAdFrom;
    this.nativeAdLogo = nativeAdLogo;
    this.nativeSelfAdlogo = nativeSelfAdlogo;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a parent until someone adds it to
   * one.
   */
  @NonNull
  public static NativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static NativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attaching makes the inflater return the layout root rather than the
    // parent. parent still supplies the root's layout params, and the root is added by hand below.
    View root = inflater.inflate(R.layout.native_ad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from ad_btn to native_self_adlogo. If ad_btn is absent, the exception names ad_btn
   * and no later id is looked up.
   */
  @NonNull
  public static NativeAdLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its resource id held in id.
    int id;
    missingId: {
      id = R.id.ad_btn;
      TextView adBtn = ViewBindings.findChildViewById(rootView, id);
      if (adBtn == null) {
        break missingId;
      }

      id = R.id.ad_icon_media;
      ImageView adIconMedia = ViewBindings.findChildViewById(rootView, id);
      if (adIconMedia == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_title;
      TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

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

      id = R.id.native_ad_logo;
      ImageView nativeAdLogo = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdLogo == null) {
        break missingId;
      }

      id = R.id.native_self_adlogo;
      ImageView nativeSelfAdlogo = ViewBindings.findChildViewById(rootView, id);
      if (nativeSelfAdlogo == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if
      // rootView is not a NativeAdView.
      return new NativeAdLayoutBinding((NativeAdView) rootView, adBtn, adIconMedia, adMedia,
          adTitle, llNativeAdInstallBtn, nativeAdClose, nativeAdDesc, nativeAdFrom, nativeAdLogo,
          nativeSelfAdlogo);
    }
    // id still holds the failing id, because each step assigns it just before its lookup.
    // getResourceName turns it into the package:type/entry name that ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
