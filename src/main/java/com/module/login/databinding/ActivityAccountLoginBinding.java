/*
 * Binds the views of the account-login layout to typed fields, so callers avoid repeated lookups.
 * inflate builds R.layout.activity_account_login and hands the root to bind. bind looks up each
 * required child by id and fails fast with the resource name of the first one absent. The root
 * must be a ConstraintLayout; it is stored both as the private root and as the public container
 * field.
 */
package com.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.login.R;
import com.cydanex.layout.ShadowLayout;

public final class ActivityAccountLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView commonTitleBackIv;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ShadowLayout layoutLogin;

  @NonNull
  public final ShadowLayout layoutRegister;

  @NonNull
  public final CheckBox loginCb;

  @NonNull
  public final FrameLayout loginContentFl;

  @NonNull
  public final CheckBox registerCb;

  /**
   * Only bind calls this, and only after every view has been found, so every field is non-null
   * once an instance exists.
   */
  private ActivityAccountLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView commonTitleBackIv, @NonNull ShadowLayout layoutLogin,
      @NonNull ShadowLayout layoutRegister, @NonNull CheckBox loginCb,
      @NonNull FrameLayout loginContentFl, @NonNull ConstraintLayout container,
      @NonNull CheckBox registerCb) {
    this.rootView = rootView;
    this.commonTitleBackIv = commonTitleBackIv;
    this.container = container;
    this.layoutLogin = layoutLogin;
    this.layoutRegister = layoutRegister;
    this.loginCb = loginCb;
    this.loginContentFl = loginContentFl;
    this.registerCb = registerCb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; attaching is done explicitly below, so parent can
    // still supply layout params when given. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_account_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so on a break id names the missing view. For
    // example, if login_cb is absent the first three lookups succeed, id holds R.id.login_cb, and
    // the exception reports that name.
    missingId: {
      id = R.id.common_title_back_iv;
      ImageView commonTitleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleBackIv == null) {
        break missingId;
      }

      id = R.id.layout_login;
      ShadowLayout layoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.layout_register;
      ShadowLayout layoutRegister = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegister == null) {
        break missingId;
      }

      id = R.id.login_cb;
      CheckBox loginCb = ViewBindings.findChildViewById(rootView, id);
      if (loginCb == null) {
        break missingId;
      }

      id = R.id.login_content_fl;
      FrameLayout loginContentFl = ViewBindings.findChildViewById(rootView, id);
      if (loginContentFl == null) {
        break missingId;
      }

      // No lookup here: container is the root itself, so a root that is not a ConstraintLayout
      // fails with a ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.register_cb;
      CheckBox registerCb = ViewBindings.findChildViewById(rootView, id);
      if (registerCb == null) {
        break missingId;
      }

      return new ActivityAccountLoginBinding((ConstraintLayout) rootView, commonTitleBackIv,
          layoutLogin, layoutRegister, loginCb, loginContentFl, container, registerCb);
    }
    // Only reached after a break; getResourceName turns the numeric id into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
