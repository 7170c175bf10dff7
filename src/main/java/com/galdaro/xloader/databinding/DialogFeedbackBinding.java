/*
 * Binds the dialog_feedback layout, giving direct access to an EditText, an ImageView ivClose, a
 * LinearLayout llGroup and a TextView tvSubmit beneath a LinearLayout root. Callers get an
 * instance from inflate or bind. bind resolves the four children in declaration order and throws
 * when one is missing, so every public field is set once and is never null.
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

public final class DialogFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llGroup;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Private, so only bind can create an instance, and only after it has found every child.
   */
  private DialogFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText editText,
      @NonNull ImageView ivClose, @NonNull LinearLayout llGroup, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.editText = editText;
    this.ivClose = ivClose;
    this.llGroup = llGroup;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false keeps this call returning the layout root itself. With true it would return
    // parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.dialog_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llGroup;
      LinearLayout llGroup = ViewBindings.findChildViewById(rootView, id);
      if (llGroup == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new DialogFeedbackBinding((LinearLayout) rootView, editText, ivClose, llGroup,
          tvSubmit);
    }
    // getResourceName turns the int id into its full resource name. For example, a missing
    // tvSubmit is reported by name rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
