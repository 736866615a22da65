/*
 * Binds the views of the fragment_otp_enter layout, eleven children below a ConstraintLayout root,
 * to final typed fields. A caller either uses inflate, which builds the layout and passes its root
 * to bind, or calls bind on a root view it already has. bind checks every required child in turn
 * and constructs the binding only once all are found; otherwise it throws a NullPointerException
 * naming the first missing id. Each view is found by id once and then held in a final field for
 * the binding's lifetime.
 */
package com.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.common.view.InputCodeView;
import com.module.common.view.LoginEditText;
import com.module.login.R;

public final class FragmentOtpEnterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final LinearLayout alertLayout;

  @NonNull
  public final AppCompatTextView bottomRightTv;

  @NonNull
  public final TextView inputAlertTv;

  @NonNull
  public final InputCodeView inputCodeView;

  @NonNull
  public final AppCompatTextView okButton;

  /**
   * pswEdt and pswEnsureEdt share the LoginEditText type but come from the separate ids psw_edt
   * and psw_ensure_edt.
   */
  @NonNull
  public final LoginEditText pswEdt;

  @NonNull
  public final LoginEditText pswEnsureEdt;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final View titleLine;

  /**
   * Only bind calls this, after every argument has been checked for null.
   */
  private FragmentOtpEnterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alertIcon, @NonNull LinearLayout alertLayout,
      @NonNull AppCompatTextView bottomRightTv, @NonNull TextView inputAlertTv,
      @NonNull InputCodeView inputCodeView, @NonNull AppCompatTextView okButton,
      @NonNull LoginEditText pswEdt, @NonNull LoginEditText pswEnsureEdt,
      @NonNull TextView subTitleTv, @NonNull AppCompatTextView title, @NonNull View titleLine) {
    this.rootView = rootView;
    this.alertIcon = alertIcon;
    this.alertLayout = alertLayout;
    this.bottomRightTv = bottomRightTv;
    this.inputAlertTv = inputAlertTv;
    this.inputCodeView = inputCodeView;
    this.okButton = okButton;
    this.pswEdt = pswEdt;
    this.pswEnsureEdt = pswEnsureEdt;
    this.subTitleTv = subTitleTv;
    this.title = title;
    this.titleLine = titleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtpEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params while the
    // returned view stays the layout's root; attaching is left to the check below.
    View root = inflater.inflate(R.layout.fragment_otp_enter, parent, false);
    // When this is true, parent must not be null even though it is marked Nullable.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpEnterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Ids are tried in alphabetical order of their names, from alert_icon to title_line; if
    // input_alert_tv and title are both missing, id is R.id.input_alert_tv when the block is left,
    // and only that one is reported.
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

      id = R.id.bottom_right_tv;
      AppCompatTextView bottomRightTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightTv == null) {
        break missingId;
      }

      id = R.id.input_alert_tv;
      TextView inputAlertTv = ViewBindings.findChildViewById(rootView, id);
      if (inputAlertTv == null) {
        break missingId;
      }

      id = R.id.input_code_view;
      InputCodeView inputCodeView = ViewBindings.findChildViewById(rootView, id);
      if (inputCodeView == null) {
        break missingId;
      }

      id = R.id.ok_button;
      AppCompatTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.psw_edt;
      LoginEditText pswEdt = ViewBindings.findChildViewById(rootView, id);
      if (pswEdt == null) {
        break missingId;
      }

      id = R.id.psw_ensure_edt;
      LoginEditText pswEnsureEdt = ViewBindings.findChildViewById(rootView, id);
      if (pswEnsureEdt == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_line;
      View titleLine = ViewBindings.findChildViewById(rootView, id);
      if (titleLine == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here even after all children were found.
      return new FragmentOtpEnterBinding((ConstraintLayout) rootView, alertIcon, alertLayout,
          bottomRightTv, inputAlertTv, inputCodeView, okButton, pswEdt, pswEnsureEdt, subTitleTv,
          title, titleLine);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
