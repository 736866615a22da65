/*
 * Binds the persoanl_activity_gesture_lock_setting layout: a logo container, a GestureLockView, a
 * logo view, a welcome title and two tip labels, all under a LinearLayout root. The one-argument
 * inflate delegates with no parent. The three-argument form inflates the root detached, optionally
 * attaches it, and passes it to bind. bind resolves six children in declaration order and throws
 * at the first missing id.
 */
package com.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.common.view.GestureLockView;
import com.module.personal.R;

public final class PersoanlActivityGestureLockSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clLogo;

  @NonNull
  public final GestureLockView gestureLockView;

  /**
   * Typed as plain View, so any view kind carrying login_logo satisfies the lookup.
   */
  @NonNull
  public final View loginLogo;

  @NonNull
  public final TextView titleWelcome;

  @NonNull
  public final AppCompatTextView tvForgotPasswordTips;

  @NonNull
  public final AppCompatTextView tvTips;

  /**
   * Only bind calls this, after all six children have been found.
   */
  private PersoanlActivityGestureLockSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clLogo, @NonNull GestureLockView gestureLockView,
      @NonNull View loginLogo, @NonNull TextView titleWelcome,
      @NonNull AppCompatTextView tvForgotPasswordTips, @NonNull AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.clLogo = clLogo;
    this.gestureLockView = gestureLockView;
    this.loginLogo = loginLogo;
    this.titleWelcome = titleWelcome;
    this.tvForgotPasswordTips = tvForgotPasswordTips;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersoanlActivityGestureLockSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root gets no container layout params and is placed by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersoanlActivityGestureLockSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root, which bind casts to LinearLayout; true would
    // return parent instead.
    View root = inflater.inflate(R.layout.persoanl_activity_gesture_lock_setting, parent, false);
    // Needs a non-null parent; the one-argument overload never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersoanlActivityGestureLockSettingBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out and is reported below.
    int id;
    missingId: {
      id = R.id.cl_logo;
      ConstraintLayout clLogo = ViewBindings.findChildViewById(rootView, id);
      if (clLogo == null) {
        break missingId;
      }

      // The view under gesture_lock_view must be a GestureLockView or this assignment throws
      // ClassCastException.
      id = R.id.gesture_lock_view;
      GestureLockView gestureLockView = ViewBindings.findChildViewById(rootView, id);
      if (gestureLockView == null) {
        break missingId;
      }

      id = R.id.login_logo;
      View loginLogo = ViewBindings.findChildViewById(rootView, id);
      if (loginLogo == null) {
        break missingId;
      }

      id = R.id.title_welcome;
      TextView titleWelcome = ViewBindings.findChildViewById(rootView, id);
      if (titleWelcome == null) {
        break missingId;
      }

      // With six lookups, order matters for reporting: a missing tv_forgot_password_tips is named
      // even if tv_tips is missing too.
      id = R.id.tv_forgot_password_tips;
      AppCompatTextView tvForgotPasswordTips = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPasswordTips == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout for this cast to succeed.
      return new PersoanlActivityGestureLockSettingBinding((LinearLayout) rootView, clLogo,
          gestureLockView, loginLogo, titleWelcome, tvForgotPasswordTips, tvTips);
    }
    // The message names the id from the failed lookup, e.g. title_welcome when cl_logo through
    // login_logo were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
