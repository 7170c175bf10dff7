/*
 * Holds direct references to the views of the activity_main layout so callers can reach them
 * without repeated id lookups. A caller either inflates the layout through one of the inflate
 * overloads, which both end in bind, or hands an already inflated tree to bind. bind resolves each
 * required child by id in a fixed order and stops at the first one that is absent, so a binding
 * object only exists when every field is non-null. getRoot returns the top LinearLayout that was
 * bound.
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

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCanBack;

  @NonNull
  public final ImageView ivCanForward;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivMe;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvWindow;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, which is why all
   * fields can be final and marked non-null.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCanBack,
      @NonNull ImageView ivCanForward, @NonNull ImageView ivDownload, @NonNull ImageView ivMe,
      @NonNull LinearLayout llBottom, @NonNull TextView tvNum, @NonNull TextView tvWindow) {
    this.rootView = rootView;
    this.ivCanBack = ivCanBack;
    this.ivCanForward = ivCanForward;
    this.ivDownload = ivDownload;
    this.ivMe = ivMe;
    this.llBottom = llBottom;
    this.tvNum = tvNum;
    this.tvWindow = tvWindow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's own root rather than the parent;
    // attachment, when asked for, is done by hand below so bind always receives the LinearLayout
    // root. attachToParent set to true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path while id still
    // holds the id that was not found.
    missingId: {
      id = R.id.ivCanBack;
      ImageView ivCanBack = ViewBindings.findChildViewById(rootView, id);
      if (ivCanBack == null) {
        break missingId;
      }

      id = R.id.ivCanForward;
      ImageView ivCanForward = ViewBindings.findChildViewById(rootView, id);
      if (ivCanForward == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivMe;
      ImageView ivMe = ViewBindings.findChildViewById(rootView, id);
      if (ivMe == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tvWindow;
      TextView tvWindow = ViewBindings.findChildViewById(rootView, id);
      if (tvWindow == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a LinearLayout; any other root type fails
      // here with a ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, ivCanBack, ivCanForward, ivDownload,
          ivMe, llBottom, tvNum, tvWindow);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view;
    // for example, a layout without ivMe reports that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
