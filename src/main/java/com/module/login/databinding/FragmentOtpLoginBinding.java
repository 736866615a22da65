/*
 * Binds the views of the fragment_otp_login layout, eleven children under a ConstraintLayout root,
 * to final typed fields. Among them are a CheckBox and a LinearLayout. inflate builds the layout
 * and forwards its root to bind, and callers holding an inflated root can call bind directly. bind
 * looks each child up by id, stops at the first one absent, and throws a NullPointerException
 * naming it. Only when all eleven are present does it build the binding, so its fields are never
 * null.
 */
package com.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.common.view.LoginEditText;
import com.module.login.R;

public final class FragmentOtpLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreeProtocolTv;

  @NonNull
  public final AppCompatTextView googleLoginTv;

  @NonNull
  public final AppCompatTextView guestLoginTv;

  @NonNull
  public final LoginEditText loginEdt;

  @NonNull
  public final AppCompatTextView okButton;

  @NonNull
  public final AppCompatTextView orTv;

  @NonNull
  public final LinearLayout otherLoginLayout;

  @NonNull
  public final AppCompatTextView otherLoginTv;

  /**
   * bind assigns the protocol_cb view to a CheckBox variable, so a view of another type at that id
   * fails with ClassCastException rather than reaching the null check.
   */
  @NonNull
  public final CheckBox protocolCb;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final View titleLine;

  /**
   * Private; bind is the only caller and passes views it has already null-checked.
   */
  private FragmentOtpLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreeProtocolTv, @NonNull AppCompatTextView googleLoginTv,
      @NonNull AppCompatTextView guestLoginTv, @NonNull LoginEditText loginEdt,
      @NonNull AppCompatTextView okButton, @NonNull AppCompatTextView orTv,
      @NonNull LinearLayout otherLoginLayout, @NonNull AppCompatTextView otherLoginTv,
      @NonNull CheckBox protocolCb, @NonNull AppCompatTextView title, @NonNull View titleLine) {
    this.rootView = rootView;
    this.agreeProtocolTv = agreeProtocolTv;
    this.googleLoginTv = googleLoginTv;
    this.guestLoginTv = guestLoginTv;
    this.loginEdt = loginEdt;
    this.okButton = okButton;
    this.orTv = orTv;
    this.otherLoginLayout = otherLoginLayout;
    this.otherLoginTv = otherLoginTv;
    this.protocolCb = protocolCb;
    this.title = title;
    this.titleLine = titleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtpLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root rather than parent, and
    // parent only contributes layout params.
    View root = inflater.inflate(R.layout.fragment_otp_login, parent, false);
    // A true attachToParent with a null parent fails at addView, despite the Nullable mark.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpLoginBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The order follows the id names alphabetically; for example, with google_login_tv present but
    // guest_login_tv absent, the block exits holding R.id.guest_login_tv and no later lookup runs.
    missingId: {
      id = R.id.agree_protocol_tv;
      TextView agreeProtocolTv = ViewBindings.findChildViewById(rootView, id);
      if (agreeProtocolTv == null) {
        break missingId;
      }

      id = R.id.google_login_tv;
      AppCompatTextView googleLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (googleLoginTv == null) {
        break missingId;
      }

      id = R.id.guest_login_tv;
      AppCompatTextView guestLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (guestLoginTv == null) {
        break missingId;
      }

      id = R.id.login_edt;
      LoginEditText loginEdt = ViewBindings.findChildViewById(rootView, id);
      if (loginEdt == null) {
        break missingId;
      }

      id = R.id.ok_button;
      AppCompatTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.or_tv;
      AppCompatTextView orTv = ViewBindings.findChildViewById(rootView, id);
      if (orTv == null) {
        break missingId;
      }

      id = R.id.other_login_layout;
      // The lookup finds the id anywhere beneath rootView, so where the view is nested inside the
      // layout does not change the result.
      LinearLayout otherLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherLoginLayout == null) {
        break missingId;
      }

      id = R.id.other_login_tv;
      AppCompatTextView otherLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (otherLoginTv == null) {
        break missingId;
      }

      id = R.id.protocol_cb;
      CheckBox protocolCb = ViewBindings.findChildViewById(rootView, id);
      if (protocolCb == null) {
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

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // after every child was found.
      return new FragmentOtpLoginBinding((ConstraintLayout) rootView, agreeProtocolTv,
          googleLoginTv, guestLoginTv, loginEdt, okButton, orTv, otherLoginLayout, otherLoginTv,
          protocolCb, title, titleLine);
    }
    // getResourceName converts the int id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
