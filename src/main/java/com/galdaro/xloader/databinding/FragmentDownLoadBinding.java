/*
 * Binds fragment_down_load, whose LinearLayout root holds a DanMuView dmv, a DanMuParentView dpv,
 * two ImageViews ivMenu and ivPrivate, a TabLayout tab and a TextView tvSend. The class inflates
 * the layout, finds the six children in a fixed order and exposes them as final fields. Any child
 * missing from the layout stops construction with an exception that names it.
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

import com.anbetter.danmuku.DanMuParentView;
import com.anbetter.danmuku.DanMuView;
import com.google.android.material.tabs.TabLayout;
import com.galdaro.xloader.R;

public final class FragmentDownLoadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A view type from the com.anbetter.danmuku library; the layout must declare it under the id
   * dmv, or bind fails.
   */
  @NonNull
  public final DanMuView dmv;

  @NonNull
  public final DanMuParentView dpv;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivPrivate;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TextView tvSend;

  private FragmentDownLoadBinding(@NonNull LinearLayout rootView, @NonNull DanMuView dmv,
      @NonNull DanMuParentView dpv, @NonNull ImageView ivMenu, @NonNull ImageView ivPrivate,
      @NonNull TabLayout tab, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.dmv = dmv;
    this.dpv = dpv;
    this.ivMenu = ivMenu;
    this.ivPrivate = ivPrivate;
    this.tab = tab;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToParent is false here. Attaching is done
    // below, so bind still receives the root.
    View root = inflater.inflate(R.layout.fragment_down_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownLoadBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run dmv, dpv, ivMenu, ivPrivate, tab, tvSend. For example, if only tab is
    // missing, the first four succeed and the error names tab.
    missingId: {
      id = R.id.dmv;
      DanMuView dmv = ViewBindings.findChildViewById(rootView, id);
      if (dmv == null) {
        break missingId;
      }

      id = R.id.dpv;
      DanMuParentView dpv = ViewBindings.findChildViewById(rootView, id);
      if (dpv == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.ivPrivate;
      ImageView ivPrivate = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivate == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. ivMenu and ivPrivate are both ImageViews, so
      // swapping them would still compile.
      return new FragmentDownLoadBinding((LinearLayout) rootView, dmv, dpv, ivMenu, ivPrivate, tab,
          tvSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
