/*
 * Binds the views of the fragment_forgot_password layout to final fields so callers reach them
 * without repeated id lookups. inflate builds the layout and hands its root to bind, and bind can
 * also be called on a root that is already inflated. bind either returns a binding with all five
 * child views set or throws, so a returned binding holds no null view.
 */
package com.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.common.view.LoginEditText;
import com.module.login.R;

public final class FragmentForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoginEditText loginEdt;

  @NonNull
  public final AppCompatTextView okButton;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final View titleLine;

  /**
   * Private, so instances come only from bind after each view has passed its null check.
   */
  private FragmentForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoginEditText loginEdt, @NonNull AppCompatTextView okButton,
      @NonNull TextView subTitleTv, @NonNull AppCompatTextView title, @NonNull View titleLine) {
    this.rootView = rootView;
    this.loginEdt = loginEdt;
    this.okButton = okButton;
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
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params and the call returns the
    // layout's own root, not the parent; attaching happens by hand below.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    // A true attachToParent needs a non-null parent despite the Nullable mark, since addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, so when several views are missing the message names the
    // earliest; for example, if login_edt is found but ok_button is not, the block ends with id
    // equal to R.id.ok_button.
    missingId: {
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

      return new FragmentForgotPasswordBinding((ConstraintLayout) rootView, loginEdt, okButton,
          subTitleTv, title, titleLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
