/*
 * Binds dialog_video_rename: an EditText edRename, an ImageView ivClose and a TextView tvSure
 * beneath a LinearLayout root. Both inflate overloads pass the built tree to bind, which looks up
 * the three children in that order. A caller holding an instance can therefore read edRename
 * without null checks.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdaro.xloader.R;

public final class DialogVideoRenameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same EditText that bind found in the tree, so text entered in the layout can be
   * read from it directly.
   */
  @NonNull
  public final EditText edRename;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvSure;

  private DialogVideoRenameBinding(@NonNull LinearLayout rootView, @NonNull EditText edRename,
      @NonNull ImageView ivClose, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.edRename = edRename;
    this.ivClose = ivClose;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's root view because attaching is handled separately below.
    View root = inflater.inflate(R.layout.dialog_video_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoRenameBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so on a miss the break leaves the failing id behind for the
    // message.
    missingId: {
      id = R.id.edRename;
      EditText edRename = ViewBindings.findChildViewById(rootView, id);
      if (edRename == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // Casts the root, so bind needs the LinearLayout that is the layout's root.
      return new DialogVideoRenameBinding((LinearLayout) rootView, edRename, ivClose, tvSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
