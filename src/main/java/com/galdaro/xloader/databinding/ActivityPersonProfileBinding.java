/*
 * Gives typed, already resolved access to the views of the activity_person_profile layout: a text
 * view, an edit field, two image views, a RecyclerView and another text view. Both inflate
 * overloads funnel into bind, and bind can also be used on its own for a view tree inflated
 * elsewhere. bind checks the six required children in declaration order and throws on the first
 * one absent, so no partly filled binding can be built.
 */
package com.galdaro.xloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdaro.xloader.R;

public final class ActivityPersonProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btCreate;

  @NonNull
  public final EditText edName;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvTip;

  /**
   * Private so that instances come only from bind, whose checks guarantee that none of the
   * arguments is null.
   */
  private ActivityPersonProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView btCreate,
      @NonNull EditText edName, @NonNull ImageView iv, @NonNull ImageView ivBack,
      @NonNull RecyclerView rv, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btCreate = btCreate;
    this.edName = edName;
    this.iv = iv;
    this.ivBack = ivBack;
    this.rv = rv;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lends layout params here; with attachToParent true the root is
    // added by hand afterwards, and a null parent in that case fails at addView.
    View root = inflater.inflate(R.layout.activity_person_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before checking the result, so breaking out of this block leaves
    // id pointing at the first missing view.
    missingId: {
      id = R.id.btCreate;
      TextView btCreate = ViewBindings.findChildViewById(rootView, id);
      if (btCreate == null) {
        break missingId;
      }

      id = R.id.edName;
      EditText edName = ViewBindings.findChildViewById(rootView, id);
      if (edName == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the root cast fails if the layout's top
      // element is not a LinearLayout.
      return new ActivityPersonProfileBinding((LinearLayout) rootView, btCreate, edName, iv, ivBack,
          rv, tvTip);
    }
    // getResourceName turns the integer id into the package-qualified name used in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
