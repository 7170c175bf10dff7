/*
 * Collects the thirteen required views of the activity_setting layout into one object: a
 * FrameLayout, a back image view, four LinearLayout rows, four SwitchCompat toggles and three text
 * views. Callers inflate through either inflate overload, both of which delegate to bind, or bind
 * an existing root directly. bind resolves ids in the same order as the fields are declared and
 * throws on the first that is absent, so code holding a binding can use any field without a null
 * check. The root must be a LinearLayout, since bind casts it before construction.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdaro.xloader.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llClearCookie;

  @NonNull
  public final LinearLayout llClearHistory;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final LinearLayout llSearchEngine;

  @NonNull
  public final SwitchCompat swAd;

  @NonNull
  public final SwitchCompat swDanmu;

  @NonNull
  public final SwitchCompat swNoTrace;

  @NonNull
  public final SwitchCompat swWifiDownload;

  @NonNull
  public final TextView tvDownloadPath;

  @NonNull
  public final TextView tvEngine;

  @NonNull
  public final TextView tvLanguage;

  /**
   * Fourteen parameters in fixed positional order; bind passes them in exactly the declared field
   * order. Any reordering here must be matched there, or views of the same type, such as the
   * LinearLayouts or the switches, could land in the wrong field without any compile error.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flAd,
      @NonNull ImageView ivBack, @NonNull LinearLayout llClearCookie,
      @NonNull LinearLayout llClearHistory, @NonNull LinearLayout llLanguage,
      @NonNull LinearLayout llSearchEngine, @NonNull SwitchCompat swAd,
      @NonNull SwitchCompat swDanmu, @NonNull SwitchCompat swNoTrace,
      @NonNull SwitchCompat swWifiDownload, @NonNull TextView tvDownloadPath,
      @NonNull TextView tvEngine, @NonNull TextView tvLanguage) {
    this.rootView = rootView;
    this.flAd = flAd;
    this.ivBack = ivBack;
    this.llClearCookie = llClearCookie;
    this.llClearHistory = llClearHistory;
    this.llLanguage = llLanguage;
    this.llSearchEngine = llSearchEngine;
    this.swAd = swAd;
    this.swDanmu = swDanmu;
    this.swNoTrace = swNoTrace;
    this.swWifiDownload = swWifiDownload;
    this.tvDownloadPath = tvDownloadPath;
    this.tvEngine = tvEngine;
    this.tvLanguage = tvLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is detached and
    // has no parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate with attach false so that root is the LinearLayout from the layout; when
    // attachToParent is true the parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // The block label and the later local string share the name missingId; labels and variables
    // live in different namespaces, so they do not clash.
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

      id = R.id.llClearCookie;
      LinearLayout llClearCookie = ViewBindings.findChildViewById(rootView, id);
      if (llClearCookie == null) {
        break missingId;
      }

      id = R.id.llClearHistory;
      LinearLayout llClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (llClearHistory == null) {
        break missingId;
      }

      id = R.id.llLanguage;
      LinearLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.llSearchEngine;
      LinearLayout llSearchEngine = ViewBindings.findChildViewById(rootView, id);
      if (llSearchEngine == null) {
        break missingId;
      }

      // Each SwitchCompat is fetched by its own id, so the four toggles cannot be confused with
      // each other even though they share a type.
      id = R.id.swAd;
      SwitchCompat swAd = ViewBindings.findChildViewById(rootView, id);
      if (swAd == null) {
        break missingId;
      }

      id = R.id.swDanmu;
      SwitchCompat swDanmu = ViewBindings.findChildViewById(rootView, id);
      if (swDanmu == null) {
        break missingId;
      }

      id = R.id.swNoTrace;
      SwitchCompat swNoTrace = ViewBindings.findChildViewById(rootView, id);
      if (swNoTrace == null) {
        break missingId;
      }

      id = R.id.swWifiDownload;
      SwitchCompat swWifiDownload = ViewBindings.findChildViewById(rootView, id);
      if (swWifiDownload == null) {
        break missingId;
      }

      id = R.id.tvDownloadPath;
      TextView tvDownloadPath = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadPath == null) {
        break missingId;
      }

      id = R.id.tvEngine;
      TextView tvEngine = ViewBindings.findChildViewById(rootView, id);
      if (tvEngine == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the root cast throws ClassCastException
      // if the top element of activity_setting is some other view group.
      return new ActivitySettingBinding((LinearLayout) rootView, flAd, ivBack, llClearCookie,
          llClearHistory, llLanguage, llSearchEngine, swAd, swDanmu, swNoTrace, swWifiDownload,
          tvDownloadPath, tvEngine, tvLanguage);
    }
    // Looks up the text name of whichever id was current at the break, for example that of
    // swWifiDownload if that switch is the first missing one, and throws a NullPointerException
    // carrying it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
