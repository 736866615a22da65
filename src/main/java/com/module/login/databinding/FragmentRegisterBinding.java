/*
 * Binds the views of the fragment_register layout, twelve children below a ConstraintLayout root,
 * to final typed fields. Callers go through inflate, which builds the layout and passes its root
 * to bind, or call bind themselves on a root already in hand. bind checks the twelve ids one after
 * another and builds the binding only if all are found. The first missing id ends the checks and
 * is reported in a NullPointerException, so a returned binding never carries a null view.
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

public final class FragmentRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreeProtocolTv;

  /**
   * countryAreaTv is looked up second, right after agree_protocol_tv, since lookups follow the
   * alphabetical order of the id names.
   */
  @NonNull
  public final TextView countryAreaTv;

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

  @NonNull
  public final CheckBox protocolCb;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final View titleLine;

  /**
   * Private; bind is its only caller and supplies views already checked for null.
   */
  private FragmentRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreeProtocolTv, @NonNull TextView countryAreaTv,
      @NonNull AppCompatTextView googleLoginTv, @NonNull AppCompatTextView guestLoginTv,
      @NonNull LoginEditText loginEdt, @NonNull AppCompatTextView okButton,
      @NonNull AppCompatTextView orTv, @NonNull LinearLayout otherLoginLayout,
      @NonNull AppCompatTextView otherLoginTv, @NonNull CheckBox protocolCb,
      @NonNull AppCompatTextView title, @NonNull View titleLine) {
    this.rootView = rootView;
    this.agreeProtocolTv = agreeProtocolTv;
    this.countryAreaTv = countryAreaTv;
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
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only provides layout params, and the call returns the
    // layout's own root, which bind needs instead of the parent.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    // A true attachToParent requires a non-null parent despite the Nullable mark, since addView is
    // invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // For example, if agree_protocol_tv and country_area_tv are found but google_login_tv is not,
    // the block is left with id set to R.id.google_login_tv and the remaining nine lookups are
    // skipped.
    missingId: {
      id = R.id.agree_protocol_tv;
      TextView agreeProtocolTv = ViewBindings.findChildViewById(rootView, id);
      if (agreeProtocolTv == null) {
        break missingId;
      }

      id = R.id.country_area_tv;
      TextView countryAreaTv = ViewBindings.findChildViewById(rootView, id);
      if (countryAreaTv == null) {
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
      // Assigning to a CheckBox variable means a view of another type at protocol_cb throws
      // ClassCastException instead of reaching the null check.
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

      // The cast needs the root to be a ConstraintLayout; another root type throws
      // ClassCastException only after all twelve lookups pass.
      return new FragmentRegisterBinding((ConstraintLayout) rootView, agreeProtocolTv,
          countryAreaTv, googleLoginTv, guestLoginTv, loginEdt, okButton, orTv, otherLoginLayout,
          otherLoginTv, protocolCb, title, titleLine);
    }
    // getResourceName maps the int id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
