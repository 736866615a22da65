/*
 * Holds the views of a password entry layout under a LinearLayout root: tip texts, a label, an
 * edit field with a separate background view, a checkbox and an OK button. A caller gets an
 * instance from inflate, which creates the layout, or from bind on an existing root. bind finds
 * all seven views by id in a fixed order and either builds the binding or throws naming the first
 * id it cannot find. The binding keeps only these references and has no behaviour of its own.
 */
package com.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.personal.R;

public final class ActivityPswCancellationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountSecurityTip;

  /**
   * Typed as a plain View, so any view type placed under this id in the layout is accepted.
   */
  @NonNull
  public final View editBgView;

  /**
   * The only input field. No listener or text handling is attached here, so that is left to
   * whoever holds the binding.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView okButton;

  /**
   * Bound as a CheckBox, so if the layout used another widget type under this id, the assignment
   * in bind would fail with a ClassCastException.
   */
  @NonNull
  public final CheckBox passwordEyeCheckBox;

  @NonNull
  public final TextView passwordTv;

  @NonNull
  public final TextView verifyTip;

  private ActivityPswCancellationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountSecurityTip, @NonNull View editBgView, @NonNull EditText editText,
      @NonNull TextView okButton, @NonNull CheckBox passwordEyeCheckBox, @NonNull TextView passwordTv,
      @NonNull TextView verifyTip) {
    this.rootView = rootView;
    this.accountSecurityTip = accountSecurityTip;
    this.editBgView = editBgView;
    this.editText = editText;
    this.okButton = okButton;
    this.passwordEyeCheckBox = passwordEyeCheckBox;
    this.passwordTv = passwordTv;
    this.verifyTip = verifyTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPswCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root to parent only when asked, so parent must be non-null in
   * that case.
   */
  @NonNull
  public static ActivityPswCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_psw_cancellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPswCancellationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, and the first absent view ends the search and is the one named
      // in the exception. For example, if both edit_text and verify_tip are missing, only
      // edit_text is reported.
      id = R.id.account_security_tip;
      TextView accountSecurityTip = ViewBindings.findChildViewById(rootView, id);
      if (accountSecurityTip == null) {
        break missingId;
      }

      id = R.id.edit_bg_view;
      View editBgView = ViewBindings.findChildViewById(rootView, id);
      if (editBgView == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.password_eye_check_box;
      CheckBox passwordEyeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (passwordEyeCheckBox == null) {
        break missingId;
      }

      id = R.id.password_tv;
      TextView passwordTv = ViewBindings.findChildViewById(rootView, id);
      if (passwordTv == null) {
        break missingId;
      }

      id = R.id.verify_tip;
      TextView verifyTip = ViewBindings.findChildViewById(rootView, id);
      if (verifyTip == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every lookup has passed, so a wrong root
      // type shows up after the missing-view checks.
      return new ActivityPswCancellationBinding((LinearLayout) rootView, accountSecurityTip,
          editBgView, editText, okButton, passwordEyeCheckBox, passwordTv, verifyTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
