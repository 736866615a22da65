/*
 * Binds the view_login_edittext layout to typed references: inflate builds the view tree and
 * passes its root to bind. bind finds thirteen child views by ID and hands them, with the root, to
 * the private constructor. Every child is required, so the first absent ID stops binding with a
 * NullPointerException that names that resource. Callers then read the public final fields and
 * getRoot, and nothing is looked up again later.
 */
package com.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.common.R;

/**
 * Instances come only from bind because the constructor is private, so every field is non-null
 * once an object exists.
 */
public final class ViewLoginEdittextBinding implements ViewBinding {
  /**
   * The layout root; bind casts the passed view to ConstraintLayout, so any other root type fails
   * there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final LinearLayout alertLayout;

  @NonNull
  public final AppCompatTextView bottomRightActionTv;

  @NonNull
  public final ImageView clearInputView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final FrameLayout historyIv;

  @NonNull
  public final TextView inputAlertTv;

  @NonNull
  public final CheckBox inputBg;

  @NonNull
  public final CheckedTextView label;

  @NonNull
  public final View line;

  @NonNull
  public final TextView mobileAreaTv;

  @NonNull
  public final CheckBox passwordEyeCb;

  /**
   * Stores the root and children exactly as bind found them and checks nothing, so bind's null
   * checks are the only guard.
   */
  private ViewLoginEdittextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionLayout, @NonNull ImageView alertIcon,
      @NonNull LinearLayout alertLayout, @NonNull AppCompatTextView bottomRightActionTv,
      @NonNull ImageView clearInputView, @NonNull EditText editText, @NonNull FrameLayout historyIv,
      @NonNull TextView inputAlertTv, @NonNull CheckBox inputBg, @NonNull CheckedTextView label,
      @NonNull View line, @NonNull TextView mobileAreaTv, @NonNull CheckBox passwordEyeCb) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.alertIcon = alertIcon;
    this.alertLayout = alertLayout;
    this.bottomRightActionTv = bottomRightActionTv;
    this.clearInputView = clearInputView;
    this.editText = editText;
    this.historyIv = historyIv;
    this.inputAlertTv = inputAlertTv;
    this.inputBg = inputBg;
    this.label = label;
    this.line = line;
    this.mobileAreaTv = mobileAreaTv;
    this.passwordEyeCb = passwordEyeCb;
  }

  /**
   * Returns the same root instance that was handed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent forced to false, so the inflater returns the layout root rather
   * than the parent, then attaches it by hand if asked. parent must be non-null when
   * attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ViewLoginEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_login_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the lookups search the finished subtree of root.
    return bind(root);
  }

  /**
   * Checks children in a fixed order and stops at the first missing one. For example, if edit_text
   * is absent, the five IDs before it pass, id holds R.id.edit_text at the break, and the thrown
   * message ends with that resource's full name.
   */
  @NonNull
  public static ViewLoginEdittextBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.action_layout;
      ConstraintLayout actionLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.alert_icon;
      ImageView alertIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.alert_layout;
      LinearLayout alertLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (alertLayout == null) {
        break missingId;
      }

      id = R.id.bottom_right_action_tv;
      AppCompatTextView bottomRightActionTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomRightActionTv == null) {
        break missingId;
      }

      id = R.id.clear_input_view;
      ImageView clearInputView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearInputView == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.history_iv;
      FrameLayout historyIv = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (historyIv == null) {
        break missingId;
      }

      id = R.id.input_alert_tv;
      TextView inputAlertTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputAlertTv == null) {
        break missingId;
      }

      id = R.id.input_bg;
      CheckBox inputBg = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (inputBg == null) {
        break missingId;
      }

      id = R.id.label;
      CheckedTextView label = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.line;
      // No cast is needed because the field is a plain View, so any view type under this ID is
      // accepted.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.mobile_area_tv;
      TextView mobileAreaTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mobileAreaTv == null) {
        break missingId;
      }

      id = R.id.password_eye_cb;
      CheckBox passwordEyeCb = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (passwordEyeCb == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root cast requires rootView to be a
      // ConstraintLayout.
      return new ViewLoginEdittextBinding((ConstraintLayout) rootView, actionLayout, alertIcon,
          alertLayout, bottomRightActionTv, clearInputView, editText, historyIv, inputAlertTv,
          inputBg, label, line, mobileAreaTv, passwordEyeCb);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
