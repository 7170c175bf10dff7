/*
 * Binds fragment_me, a LinearLayout root with six required children: a FrameLayout, an ImageView,
 * two LinearLayouts, a RecyclerView and a TextView. inflate produces the tree from the layout, and
 * bind looks the children up by id. The private constructor runs only after every lookup
 * succeeded, so a returned binding never holds a null field. Any missing child ends in a
 * NullPointerException that names its id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdaro.xloader.R;

public final class FragmentMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llSelectAll;

  @NonNull
  public final LinearLayout llSelectAllRoot;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvDelete;

  private FragmentMeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flAd,
      @NonNull ImageView ivDelete, @NonNull LinearLayout llSelectAll,
      @NonNull LinearLayout llSelectAllRoot, @NonNull RecyclerView rv, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.flAd = flAd;
    this.ivDelete = ivDelete;
    this.llSelectAll = llSelectAll;
    this.llSelectAllRoot = llSelectAllRoot;
    this.rv = rv;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root equal to the layout root, which bind needs. A true
    // attachToParent then adds it to parent, which must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so on a break the resource name built below is
    // the first missing view's. For example, it names ivDelete when flAd was found but ivDelete
    // was not.
    missingId: {
      id = R.id.flAd;
      FrameLayout flAd = ViewBindings.findChildViewById(rootView, id);
      if (flAd == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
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

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // Casting the root fixes getRoot's type. A layout whose root is not a LinearLayout fails
      // here, after all children were found.
      return new FragmentMeBinding((LinearLayout) rootView, flAd, ivDelete, llSelectAll,
          llSelectAllRoot, rv, tvDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
