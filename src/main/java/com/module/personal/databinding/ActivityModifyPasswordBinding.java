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

/**
 * Binds activity_modify_password. The three password fields use the module's PasswordEditText
 * type, so the layout must declare that class for those ids.
 */
public final class ActivityModifyPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView commonTitleBackIv;

  @NonNull
  public final TextView commonTitleTv;

  @NonNull
  public final PasswordEditText newPswEdt;

  @NonNull
  public final PasswordEditText newPswEnsureEdt;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final PasswordEditText oldPswEdt;

  @NonNull
  public final TextView passwordTipTv;

  @NonNull
  public final FrameLayout resultLayout;

  @NonNull
  public final TextView resultView;

  @NonNull
  public final TextView verifyTipTv;

  private ActivityModifyPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView commonTitleBackIv, @NonNull TextView commonTitleTv,
      @NonNull PasswordEditText newPswEdt, @NonNull PasswordEditText newPswEnsureEdt,
      @NonNull TextView okButton, @NonNull PasswordEditText oldPswEdt,
      @NonNull TextView passwordTipTv, @NonNull FrameLayout resultLayout,
      @NonNull TextView resultView, @NonNull TextView verifyTipTv) {
    this.rootView = rootView;
    this.commonTitleBackIv = commonTitleBackIv;
    this.commonTitleTv = commonTitleTv;
    this.newPswEdt = newPswEdt;
    this.newPswEnsureEdt = newPswEnsureEdt;
    this.okButton = okButton;
    this.oldPswEdt = oldPswEdt;
    this.passwordTipTv = passwordTipTv;
    this.resultLayout = resultLayout;
    this.resultView = resultView;
    this.verifyTipTv = verifyTipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and then attaches by hand, so that bind always receives the layout's own
   * root rather than the parent. attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_modify_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first absent view. Only that one id is reported,
    // even when several are missing.
    missingId: {
      id = R.id.common_title_back_iv;
      ImageView commonTitleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleBackIv == null) {
        break missingId;
      }

      id = R.id.common_title_tv;
      TextView commonTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleTv == null) {
        break missingId;
      }

      id = R.id.new_psw_edt;
      // The lookup result is cast to the declared type on assignment. A view with this id but of
      // another class throws ClassCastException rather than taking the missing-view path.
      PasswordEditText newPswEdt = ViewBindings.findChildViewById(rootView, id);
      if (newPswEdt == null) {
        break missingId;
      }

      id = R.id.new_psw_ensure_edt;
      PasswordEditText newPswEnsureEdt = ViewBindings.findChildViewById(rootView, id);
      if (newPswEnsureEdt == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.old_psw_edt;
      PasswordEditText oldPswEdt = ViewBindings.findChildViewById(rootView, id);
      if (oldPswEdt == null) {
        break missingId;
      }

      id = R.id.password_tip_tv;
      TextView passwordTipTv = ViewBindings.findChildViewById(rootView, id);
      if (passwordTipTv == null) {
        break missingId;
      }

      id = R.id.result_layout;
      FrameLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.result_view;
      TextView resultView = ViewBindings.findChildViewById(rootView, id);
      if (resultView == null) {
        break missingId;
      }

      id = R.id.verify_tip_tv;
      TextView verifyTipTv = ViewBindings.findChildViewById(rootView, id);
      if (verifyTipTv == null) {
        break missingId;
      }

      // The root is cast, not looked up. If the layout's root stops being a ConstraintLayout, this
      // cast throws even though all children were found.
      return new ActivityModifyPasswordBinding((ConstraintLayout) rootView, commonTitleBackIv,
          commonTitleTv, newPswEdt, newPswEnsureEdt, okButton, oldPswEdt, passwordTipTv,
          resultLayout, resultView, verifyTipTv);
    }
    // Turns the numeric id into its "package:type/entry" resource name, so the message is readable
    // without mapping ids by hand.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
