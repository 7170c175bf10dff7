/*
 * Binds the fragment_home_page layout, a LinearLayout root with nine required children, among them
 * a DanMuView and a DanMuParentView from com.anbetter.danmuku, an EditText, a RecyclerView and
 * text views. inflate builds the tree, and bind resolves each child by id in a fixed order,
 * stopping at the first one missing. Only when all nine are found does the private constructor
 * store them in final fields, so every field of a returned binding is non-null. Callers use
 * getRoot as the fragment's view and the fields to wire up listeners.
 */
package com.galdaro.xloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anbetter.danmuku.DanMuParentView;
import com.anbetter.danmuku.DanMuView;
import com.galdaro.xloader.R;

public final class FragmentHomePageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DanMuView dmv;

  @NonNull
  public final DanMuParentView dpv;

  @NonNull
  public final EditText edSearch;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvFeedBack;

  @NonNull
  public final TextView tvSend;

  private FragmentHomePageBinding(@NonNull LinearLayout rootView, @NonNull DanMuView dmv,
      @NonNull DanMuParentView dpv, @NonNull EditText edSearch, @NonNull FrameLayout flAd,
      @NonNull ImageView ivSetting, @NonNull LinearLayout llSearch, @NonNull RecyclerView rv,
      @NonNull TextView tvFeedBack, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.dmv = dmv;
    this.dpv = dpv;
    this.edSearch = edSearch;
    this.flAd = flAd;
    this.ivSetting = ivSetting;
    this.llSearch = llSearch;
    this.rv = rv;
    this.tvFeedBack = tvFeedBack;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the code below, so bind gets the layout root rather than parent.
    View root = inflater.inflate(R.layout.fragment_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePageBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the constructor's argument order. When one returns null, the block breaks
    // with id still set to it, so if both dmv and rv are absent, only the id of dmv is reported.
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

      // The ids ed_search and ll_search map to the fields edSearch and llSearch; the other ids
      // match their field names.
      id = R.id.ed_search;
      EditText edSearch = ViewBindings.findChildViewById(rootView, id);
      if (edSearch == null) {
        break missingId;
      }

      id = R.id.flAd;
      FrameLayout flAd = ViewBindings.findChildViewById(rootView, id);
      if (flAd == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvFeedBack;
      TextView tvFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedBack == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new FragmentHomePageBinding((LinearLayout) rootView, dmv, dpv, edSearch, flAd,
          ivSetting, llSearch, rv, tvFeedBack, tvSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
