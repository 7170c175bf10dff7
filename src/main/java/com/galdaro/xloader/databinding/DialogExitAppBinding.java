/*
 * Holds typed references into the dialog_exit_app layout: a FrameLayout flAd and two TextViews,
 * tvBackApp and tvExitApp, under a LinearLayout root. inflate builds the tree and hands it to
 * bind. bind finds each child in a fixed order and either returns a complete binding or throws, so
 * no instance ever has a null field.
 */
package com.galdaro.xloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdaro.xloader.R;

public final class DialogExitAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final TextView tvBackApp;

  @NonNull
  public final TextView tvExitApp;

  private DialogExitAppBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flAd,
      @NonNull TextView tvBackApp, @NonNull TextView tvExitApp) {
    this.rootView = rootView;
    this.flAd = flAd;
    this.tvBackApp = tvBackApp;
    this.tvExitApp = tvExitApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitAppBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, which suits a view
    // handed to a dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_exit_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitAppBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run flAd, then tvBackApp, then tvExitApp. If both TextViews were absent, only
    // tvBackApp would be reported, because the first miss breaks out of the block.
    missingId: {
      id = R.id.flAd;
      FrameLayout flAd = ViewBindings.findChildViewById(rootView, id);
      if (flAd == null) {
        break missingId;
      }

      id = R.id.tvBackApp;
      TextView tvBackApp = ViewBindings.findChildViewById(rootView, id);
      if (tvBackApp == null) {
        break missingId;
      }

      id = R.id.tvExitApp;
      TextView tvExitApp = ViewBindings.findChildViewById(rootView, id);
      if (tvExitApp == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogExitAppBinding((LinearLayout) rootView, flAd, tvBackApp, tvExitApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
