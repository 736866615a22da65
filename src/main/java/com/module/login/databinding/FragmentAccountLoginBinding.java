/*
 * Binds the account-login fragment layout: account and password LoginEditText fields, a protocol
 * checkbox and its text, a confirm button, a bottom action text, a title and a title line. The
 * single inflate overload takes a parent and an attach flag, and inflates
 * R.layout.fragment_account_login. bind then resolves the eight children in order, throwing with
 * the first missing id's name.
 */
package com.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.common.view.LoginEditText;
import com.module.login.R;

public final class FragmentAccountLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoginEditText accountEdt;

  @NonNull
  public final TextView agreeProtocolTv;

  @NonNull
  public final AppCompatTextView bottomActionTv;

  @NonNull
  public final AppCompatTextView okButton;

  @NonNull
  public final CheckBox protocolCb;

  @NonNull
  public final LoginEditText pswEdt;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final View titleLine;

  /**
   * Parameters follow field order with the root first; only bind constructs this, after all eight
   * lookups succeed.
   */
  private FragmentAccountLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoginEditText accountEdt,
      @NonNull TextView agreeProtocolTv, @NonNull AppCompatTextView bottomActionTv,
      @NonNull AppCompatTextView okButton, @NonNull CheckBox protocolCb,
      @NonNull LoginEditText pswEdt, @NonNull AppCompatTextView title, @NonNull View titleLine) {
    this.rootView = rootView;
    this.accountEdt = accountEdt;
    this.agreeProtocolTv = agreeProtocolTv;
    this.bottomActionTv = bottomActionTv;
    this.okButton = okButton;
    this.protocolCb = protocolCb;
    this.pswEdt = pswEdt;
    this.title = title;
    this.titleLine = titleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent can supply layout params while bind still receives
    // the layout's own root. Attaching is done by addView only when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_account_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups go account_edt, agree_protocol_tv, bottom_action_tv, ok_button, protocol_cb,
    // psw_edt, title, title_line. If psw_edt is missing, the first five succeed and the error
    // names psw_edt.
    missingId: {
      id = R.id.account_edt;
      LoginEditText accountEdt = ViewBindings.findChildViewById(rootView, id);
      if (accountEdt == null) {
        break missingId;
      }

      id = R.id.agree_protocol_tv;
      TextView agreeProtocolTv = ViewBindings.findChildViewById(rootView, id);
      if (agreeProtocolTv == null) {
        break missingId;
      }

      id = R.id.bottom_action_tv;
      AppCompatTextView bottomActionTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionTv == null) {
        break missingId;
      }

      id = R.id.ok_button;
      AppCompatTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.protocol_cb;
      CheckBox protocolCb = ViewBindings.findChildViewById(rootView, id);
      if (protocolCb == null) {
        break missingId;
      }

      id = R.id.psw_edt;
      LoginEditText pswEdt = ViewBindings.findChildViewById(rootView, id);
      if (pswEdt == null) {
        break missingId;
      }

      // The lookup result is cast to AppCompatTextView on assignment, so a title view of another
      // class throws ClassCastException rather than reaching the missing-id path.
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

      // The root is cast without a check; a layout whose root is not a ConstraintLayout throws
      // here.
      return new FragmentAccountLoginBinding((ConstraintLayout) rootView, accountEdt,
          agreeProtocolTv, bottomActionTv, okButton, protocolCb, pswEdt, title,
          titleLine);
    }
    // Only reached via a break; id then holds the first failing lookup's id, converted to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
