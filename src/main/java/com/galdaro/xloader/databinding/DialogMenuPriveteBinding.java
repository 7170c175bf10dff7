/*
 * Binds dialog_menu_privete, whose LinearLayout root holds an ImageView ivClose and six TextViews:
 * tvDelete, tvName, tvOpen, tvRename, tvToDownloadPage and tvToPrivate. inflate creates the tree
 * and passes it to bind, which resolves the seven children one after another and stops at the
 * first absent one. The binding only stores the references; listeners and text are left to its
 * callers.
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

public final class DialogMenuPriveteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvRename;

  @NonNull
  public final TextView tvToDownloadPage;

  @NonNull
  public final TextView tvToPrivate;

  /**
   * Takes the views bind has already found. The argument order must match the order bind passes
   * them in, since several share the TextView type and a swap would still compile.
   */
  private DialogMenuPriveteBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvDelete, @NonNull TextView tvName, @NonNull TextView tvOpen,
      @NonNull TextView tvRename, @NonNull TextView tvToDownloadPage,
      @NonNull TextView tvToPrivate) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvDelete = tvDelete;
    this.tvName = tvName;
    this.tvOpen = tvOpen;
    this.tvRename = tvRename;
    this.tvToDownloadPage = tvToDownloadPage;
    this.tvToPrivate = tvToPrivate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMenuPriveteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMenuPriveteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_menu_privete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMenuPriveteBinding bind(@NonNull View rootView) {
    int id;
    // With seven lookups, the reported id is the first missing one in this order. For example, if
    // tvName and tvToPrivate are both gone, tvName is reported and tvToPrivate is never searched.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOpen;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tvRename;
      TextView tvRename = ViewBindings.findChildViewById(rootView, id);
      if (tvRename == null) {
        break missingId;
      }

      id = R.id.tvToDownloadPage;
      TextView tvToDownloadPage = ViewBindings.findChildViewById(rootView, id);
      if (tvToDownloadPage == null) {
        break missingId;
      }

      id = R.id.tvToPrivate;
      TextView tvToPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvToPrivate == null) {
        break missingId;
      }

      // Reached only when all seven lookups have succeeded, so the constructor never receives
      // null.
      return new DialogMenuPriveteBinding((LinearLayout) rootView, ivClose, tvDelete, tvName,
          tvOpen, tvRename, tvToDownloadPage, tvToPrivate);
    }
    // The resource name of the missing id is appended to a fixed message and thrown as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
