/*
 * Binds the OTP-entry layout: a back icon, a ConstraintLayout Group named groupLogo, the content
 * frame, a logo view and welcome text, with the root reused as container. inflate creates
 * R.layout.activity_otp_enter and defers to bind. bind checks each id in sequence and throws a
 * NullPointerException naming the first missing resource.
 */
package com.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.login.R;

public final class ActivityOtpEnterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView commonTitleBackIv;

  @NonNull
  public final ConstraintLayout container;

  /**
   * A ConstraintLayout Group applies visibility and elevation to all the views it references, so
   * changing it affects them together.
   */
  @NonNull
  public final Group groupLogo;

  @NonNull
  public final FrameLayout loginContentFl;

  @NonNull
  public final View loginLogo;

  @NonNull
  public final TextView titleWelcome;

  private ActivityOtpEnterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView commonTitleBackIv, @NonNull Group groupLogo,
      @NonNull FrameLayout loginContentFl, @NonNull View loginLogo,
      @NonNull ConstraintLayout container, @NonNull TextView titleWelcome) {
    this.rootView = rootView;
    this.commonTitleBackIv = commonTitleBackIv;
    this.container = container;
    this.groupLogo = groupLogo;
    this.loginContentFl = loginContentFl;
    this.loginLogo = loginLogo;
    this.titleWelcome = titleWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtpEnterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtpEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; an explicit addView follows only when attachToParent is true, and
    // in that case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_otp_enter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtpEnterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is overwritten before each lookup, so after a break it holds exactly the id that failed.
    // With group_logo absent, the back icon is found, the Group lookup returns null, and the
    // message names group_logo.
    missingId: {
      id = R.id.common_title_back_iv;
      ImageView commonTitleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleBackIv == null) {
        break missingId;
      }

      id = R.id.group_logo;
      Group groupLogo = ViewBindings.findChildViewById(rootView, id);
      if (groupLogo == null) {
        break missingId;
      }

      id = R.id.login_content_fl;
      FrameLayout loginContentFl = ViewBindings.findChildViewById(rootView, id);
      if (loginContentFl == null) {
        break missingId;
      }

      id = R.id.login_logo;
      View loginLogo = ViewBindings.findChildViewById(rootView, id);
      if (loginLogo == null) {
        break missingId;
      }

      // Reuses the root as container instead of searching for it.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.title_welcome;
      TextView titleWelcome = ViewBindings.findChildViewById(rootView, id);
      if (titleWelcome == null) {
        break missingId;
      }

      return new ActivityOtpEnterBinding((ConstraintLayout) rootView, commonTitleBackIv, groupLogo,
          loginContentFl, loginLogo, container, titleWelcome);
    }
    // getResourceName turns the failing id into package:type/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
