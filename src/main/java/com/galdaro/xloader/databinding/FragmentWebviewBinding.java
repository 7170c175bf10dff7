/*
 * Binds fragment_webview, a LinearLayout root holding nine required children: a WebView, an
 * EditText, a ProgressBar, three ImageViews, a FrameLayout, a LinearLayout and a RelativeLayout.
 * inflate builds the views, and bind finds each by id, passing them all to the private constructor
 * only when none is missing. A returned binding therefore always has every field non-null. Callers
 * reach the views through those final fields and use getRoot as the fragment's view.
 */
package com.galdaro.xloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdaro.xloader.R;

public final class FragmentWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edUrl;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout rlDownload;

  @NonNull
  public final WebView webView;

  private FragmentWebviewBinding(@NonNull LinearLayout rootView, @NonNull EditText edUrl,
      @NonNull FrameLayout fl, @NonNull ImageView ivCollect, @NonNull ImageView ivHome,
      @NonNull ImageView ivRefresh, @NonNull LinearLayout llSearch, @NonNull ProgressBar progress,
      @NonNull RelativeLayout rlDownload, @NonNull WebView webView) {
    this.rootView = rootView;
    this.edUrl = edUrl;
    this.fl = fl;
    this.ivCollect = ivCollect;
    this.ivHome = ivHome;
    this.ivRefresh = ivRefresh;
    this.llSearch = llSearch;
    this.progress = progress;
    this.rlDownload = rlDownload;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes get no params until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root rather than parent, which is
    // what bind needs. Attaching is then done here, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search and kept when a search fails. The break skips the rest, so only
    // the first missing view is named, for example progress when every view before it was found.
    missingId: {
      id = R.id.edUrl;
      EditText edUrl = ViewBindings.findChildViewById(rootView, id);
      if (edUrl == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      // The ids iv_collect, iv_home, iv_refresh, ll_search, rl_download and web_view use
      // underscores and map to camel-case fields; edUrl, fl and progress keep the same name.
      id = R.id.iv_collect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_home;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_download;
      RelativeLayout rlDownload = ViewBindings.findChildViewById(rootView, id);
      if (rlDownload == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentWebviewBinding((LinearLayout) rootView, edUrl, fl, ivCollect, ivHome,
          ivRefresh, llSearch, progress, rlDownload, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
