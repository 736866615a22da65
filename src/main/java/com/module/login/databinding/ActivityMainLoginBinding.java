/*
 * Holds typed references to the main-login layout's content frame, logo view and welcome text,
 * with the root ConstraintLayout also exposed as container. inflate creates
 * R.layout.activity_main_login and passes the root to bind. bind resolves each id in turn and
 * throws with the first missing id's resource name.
 */
package com.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.login.R;

public final class ActivityMainLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout loginContentFl;

  @NonNull
  public final View loginLogo;

  @NonNull
  public final TextView titleWelcome;

  /**
   * Parameter order differs from field order: container comes fourth here, though it is assigned
   * second, so check positions when adding a view.
   */
  private ActivityMainLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout loginContentFl, @NonNull View loginLogo,
      @NonNull ConstraintLayout container, @NonNull TextView titleWelcome) {
    this.rootView = rootView;
    this.container = container;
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
  public static ActivityMainLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by addView rather than by the inflater; passing true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_main_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order login_content_fl, login_logo, title_welcome. If both the logo and
    // the welcome text are missing, only login_logo is reported, because the block exits at the
    // first null.
    missingId: {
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

      // container is the root cast, not a child lookup, so it can never trigger the missing-view
      // exception.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.title_welcome;
      TextView titleWelcome = ViewBindings.findChildViewById(rootView, id);
      if (titleWelcome == null) {
        break missingId;
      }

      return new ActivityMainLoginBinding((ConstraintLayout) rootView, loginContentFl, loginLogo,
          container, titleWelcome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
