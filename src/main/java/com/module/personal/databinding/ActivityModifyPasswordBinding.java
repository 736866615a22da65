/*
 * Gives typed, non-null access to the views of the activity_modify_password layout, including
 * three PasswordEditText fields, a confirm button, and result and tip texts. inflate builds the
 * tree and delegates to bind, which can also be called on a root inflated elsewhere. bind checks
 * ten children in turn and throws a NullPointerException naming the first one it cannot find;
 * otherwise it builds the binding through the private constructor.
 */
package com.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.personal.R;
import com.module.personal.weidge.PasswordEditText;

public final class ActivityModifyPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to the view with id common_title_back_iv, so this field's name does not follow its id.
   */
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final PasswordEditText newPasswordEdit;

  @NonNull
  public final PasswordEditText newPasswordConfirmEdit;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final PasswordEditText oldPasswordEdit;

  @NonNull
  public final TextView passwordTipText;

  @NonNull
  public final FrameLayout resultLayout;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final TextView verifyTipText;

  private ActivityModifyPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImage, @NonNull TextView titleText,
      @NonNull PasswordEditText newPasswordEdit, @NonNull PasswordEditText newPasswordConfirmEdit,
      @NonNull TextView okButton, @NonNull PasswordEditText oldPasswordEdit,
      @NonNull TextView passwordTipText, @NonNull FrameLayout resultLayout,
      @NonNull TextView resultText, @NonNull TextView verifyTipText) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.titleText = titleText;
    this.newPasswordEdit = newPasswordEdit;
    this.newPasswordConfirmEdit = newPasswordConfirmEdit;
    this.okButton = okButton;
    this.oldPasswordEdit = oldPasswordEdit;
    this.passwordTipText = passwordTipText;
    this.resultLayout = resultLayout;
    this.resultText = resultText;
    this.verifyTipText = verifyTipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that leaves the root detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A true attachToParent adds the root afterward, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_modify_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id pointing at the missing
    // view. If old_password_edit is absent but the five views before it are present, the sixth
    // check breaks and the message carries old_password_edit's resource name, of the form
    // package:id/old_password_edit.
    missingId: {
      id = R.id.common_title_back_iv;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.new_password_edit;
      PasswordEditText newPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEdit == null) {
        break missingId;
      }

      id = R.id.new_password_confirm_edit;
      PasswordEditText newPasswordConfirmEdit = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordConfirmEdit == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.old_password_edit;
      PasswordEditText oldPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordEdit == null) {
        break missingId;
      }

      id = R.id.password_tip_text;
      TextView passwordTipText = ViewBindings.findChildViewById(rootView, id);
      if (passwordTipText == null) {
        break missingId;
      }

      id = R.id.result_layout;
      FrameLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.result_text;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.verify_tip_text;
      TextView verifyTipText = ViewBindings.findChildViewById(rootView, id);
      if (verifyTipText == null) {
        break missingId;
      }

      // The root is cast without a lookup. A layout whose root is not a ConstraintLayout fails
      // here with ClassCastException instead of the missing-view error.
      return new ActivityModifyPasswordBinding((ConstraintLayout) rootView, backImage,
          titleText, newPasswordEdit, newPasswordConfirmEdit, okButton, oldPasswordEdit, passwordTipText,
          resultLayout, resultText, verifyTipText);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
