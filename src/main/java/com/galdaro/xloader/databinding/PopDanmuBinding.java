/*
 * Wraps the LinearLayout root of R.layout.pop_danmu together with two required children, an
 * EditText and an ImageButton, found by id. inflate builds the tree and hands its root to bind.
 * bind checks ed, then ib, and throws naming the first one not found.
 */
package com.galdaro.xloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdaro.xloader.R;

public final class PopDanmuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText ed;

  @NonNull
  public final ImageButton ib;

  private PopDanmuBinding(@NonNull LinearLayout rootView, @NonNull EditText ed,
      @NonNull ImageButton ib) {
    this.rootView = rootView;
    this.ed = ed;
    this.ib = ib;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopDanmuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopDanmuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root. parent only lends layout
    // params until the explicit addView, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_danmu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is ed, then ib. If both are missing, the message names ed only.
   */
  @NonNull
  public static PopDanmuBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its resource id held in id.
    int id;
    missingId: {
      id = R.id.ed;
      EditText ed = ViewBindings.findChildViewById(rootView, id);
      if (ed == null) {
        break missingId;
      }

      id = R.id.ib;
      ImageButton ib = ViewBindings.findChildViewById(rootView, id);
      if (ib == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new PopDanmuBinding((LinearLayout) rootView, ed, ib);
    }
    // id holds whichever lookup failed, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
