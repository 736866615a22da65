/*
 * Binds the view_password_edittext layout. Its ConstraintLayout root holds an edit field with a
 * label, a clear icon and a password_eye_check_box checkbox, plus an alert layout with an icon and
 * a text. inflate creates the tree and passes it to bind, which looks up all eight children in
 * field order. The binding is built only when every child is found; otherwise the first absent id
 * is reported in a NullPointerException. Callers can therefore rely on each public field being
 * non-null.
 */
package com.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.personal.R;

public final class ViewPasswordEdittextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final LinearLayout alertLayout;

  @NonNull
  public final TextView editLabel;

  /**
   * editRoot is a ConstraintLayout found by the edit_root id among the root's descendants, while
   * rootView is held separately and returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout editRoot;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView inputAlertText;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final CheckBox passwordEyeCheckBox;

  private ViewPasswordEdittextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alertIcon, @NonNull LinearLayout alertLayout,
      @NonNull TextView editLabel, @NonNull ConstraintLayout editRoot, @NonNull EditText editText,
      @NonNull TextView inputAlertText, @NonNull ImageView clearIcon,
      @NonNull CheckBox passwordEyeCheckBox) {
    this.rootView = rootView;
    this.alertIcon = alertIcon;
    this.alertLayout = alertLayout;
    this.editLabel = editLabel;
    this.editRoot = editRoot;
    this.editText = editText;
    this.inputAlertText = inputAlertText;
    this.clearIcon = clearIcon;
    this.passwordEyeCheckBox = passwordEyeCheckBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPasswordEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_password_edittext, parent, false);
    // attachToParent true needs a non-null parent, since the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPasswordEdittextBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so after a break id names the failing view; for
    // example, with alert_layout absent the search stops after alert_icon and the message names
    // alert_layout.
    missingId: {
      id = R.id.alert_icon;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.alert_layout;
      LinearLayout alertLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertLayout == null) {
        break missingId;
      }

      id = R.id.edit_label;
      TextView editLabel = ViewBindings.findChildViewById(rootView, id);
      if (editLabel == null) {
        break missingId;
      }

      id = R.id.edit_root;
      ConstraintLayout editRoot = ViewBindings.findChildViewById(rootView, id);
      if (editRoot == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.input_alert_text;
      TextView inputAlertText = ViewBindings.findChildViewById(rootView, id);
      if (inputAlertText == null) {
        break missingId;
      }

      id = R.id.clear_icon;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      // This is the final lookup; reaching the return below means all eight views were found.
      id = R.id.password_eye_check_box;
      CheckBox passwordEyeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (passwordEyeCheckBox == null) {
        break missingId;
      }

      // Casting the root requires it to be a ConstraintLayout, or ClassCastException is thrown.
      return new ViewPasswordEdittextBinding((ConstraintLayout) rootView, alertIcon, alertLayout,
          editLabel, editRoot, editText, inputAlertText, clearIcon, passwordEyeCheckBox);
    }
    // The message is built from the resource name of id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
