/*
 * Binds the vp_item_pwd_1 layout, whose root is a LinearLayout, to a typed reference to its one
 * PwdView child, pwd. The inflate overloads produce the root view and delegate to bind, which
 * either returns a complete binding or throws.
 */
package com.galdaro.xloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdaro.xloader.R;
import com.galdaro.xloader.weight.PwdView;

public final class VpItemPwd1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PwdView pwd;

  private VpItemPwd1Binding(@NonNull LinearLayout rootView, @NonNull PwdView pwd) {
    this.rootView = rootView;
    this.pwd = pwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VpItemPwd1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VpItemPwd1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays off during inflation and is done with addView afterwards, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.vp_item_pwd_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VpItemPwd1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pwd;
      PwdView pwd = ViewBindings.findChildViewById(rootView, id);
      if (pwd == null) {
        break missingId;
      }

      // The cast expects the layout's top view to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new VpItemPwd1Binding((LinearLayout) rootView, pwd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
