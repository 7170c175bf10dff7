/*
 * Holds the close image view and the tvDownloadFile text view of the dialog_download_files layout.
 * Inflation always passes through bind, which checks that both ids resolve before constructing the
 * object, so neither field is ever null.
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

public final class DialogDownloadFilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDownloadFile;

  /**
   * Private so that construction is limited to bind's success path.
   */
  private DialogDownloadFilesBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvDownloadFile) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvDownloadFile = tvDownloadFile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attach is false; when attachToParent is true the root is
    // added to parent explicitly, so parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_download_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadFilesBinding bind(@NonNull View rootView) {
    int id;
    // Two lookups: a missing ivClose breaks out before tvDownloadFile is searched for.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvDownloadFile;
      TextView tvDownloadFile = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadFile == null) {
        break missingId;
      }

      // The cast requires the dialog's top element to be a LinearLayout.
      return new DialogDownloadFilesBinding((LinearLayout) rootView, ivClose, tvDownloadFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
