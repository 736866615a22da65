package com.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.personal.R;

/**
 * Typed handle onto the activity_third_part_services_home layout, whose root must be a
 * LinearLayout. Once bind returns, every child field is non-null.
 */
public final class ActivityThirdPartServicesHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout connectionTutorialCl;

  @NonNull
  public final AppCompatTextView diagnosticsBtn;

  @NonNull
  public final ConstraintLayout thirdPartyCl;

  @NonNull
  public final ConstraintLayout thirdPartyGuideCl;

  @NonNull
  public final AppCompatImageView thirdPartyGuideIv;

  @NonNull
  public final AppCompatTextView thirdPartyGuideTitleTv;

  @NonNull
  public final AppCompatTextView thirdPartyGuideTv;

  @NonNull
  public final AppCompatTextView thirdPartyGuideWarnTipTv;

  @NonNull
  public final AppCompatImageView thirdPartyIv;

  @NonNull
  public final AppCompatTextView thirdPartyLoginBtn;

  @NonNull
  public final AppCompatTextView thirdPartyMoreWaysTv;

  @NonNull
  public final AppCompatTextView thirdPartyTv;

  @NonNull
  public final AppCompatTextView thirdPartyUnbindBtn;

  /**
   * Private so that instances come only from bind, which has already checked that every view
   * exists.
   */
  private ActivityThirdPartServicesHomeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout connectionTutorialCl, @NonNull AppCompatTextView diagnosticsBtn,
      @NonNull ConstraintLayout thirdPartyCl, @NonNull ConstraintLayout thirdPartyGuideCl,
      @NonNull AppCompatImageView thirdPartyGuideIv,
      @NonNull AppCompatTextView thirdPartyGuideTitleTv,
      @NonNull AppCompatTextView thirdPartyGuideTv,
      @NonNull AppCompatTextView thirdPartyGuideWarnTipTv, @NonNull AppCompatImageView thirdPartyIv,
      @NonNull AppCompatTextView thirdPartyLoginBtn,
      @NonNull AppCompatTextView thirdPartyMoreWaysTv, @NonNull AppCompatTextView thirdPartyTv,
      @NonNull AppCompatTextView thirdPartyUnbindBtn) {
    this.rootView = rootView;
    this.connectionTutorialCl = connectionTutorialCl;
    this.diagnosticsBtn = diagnosticsBtn;
    this.thirdPartyCl = thirdPartyCl;
    this.thirdPartyGuideCl = thirdPartyGuideCl;
    this.thirdPartyGuideIv = thirdPartyGuideIv;
    this.thirdPartyGuideTitleTv = thirdPartyGuideTitleTv;
    this.thirdPartyGuideTv = thirdPartyGuideTv;
    this.thirdPartyGuideWarnTipTv = thirdPartyGuideWarnTipTv;
    this.thirdPartyIv = thirdPartyIv;
    this.thirdPartyLoginBtn = thirdPartyLoginBtn;
    this.thirdPartyMoreWaysTv = thirdPartyMoreWaysTv;
    this.thirdPartyTv = thirdPartyTv;
    this.thirdPartyUnbindBtn = thirdPartyUnbindBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThirdPartServicesHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, and the caller attaches it
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThirdPartServicesHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToParent false, so it returns the layout root rather than the
    // parent, and bind gets the right view.
    View root = inflater.inflate(R.layout.activity_third_part_services_home, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThirdPartServicesHomeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the error.
    int id;
    // Any failed lookup breaks out to the throw below with id still holding the missing view's id.
    // Only a full set of views returns from inside the block.
    missingId: {
      id = R.id.connection_tutorial_cl;
      // findChildViewById searches the root's descendants, so the lookup order only decides which
      // missing id is reported first.
      ConstraintLayout connectionTutorialCl = ViewBindings.findChildViewById(rootView, id);
      if (connectionTutorialCl == null) {
        break missingId;
      }

      id = R.id.diagnostics_btn;
      AppCompatTextView diagnosticsBtn = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticsBtn == null) {
        break missingId;
      }

      id = R.id.third_party_cl;
      ConstraintLayout thirdPartyCl = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyCl == null) {
        break missingId;
      }

      id = R.id.third_party_guide_cl;
      ConstraintLayout thirdPartyGuideCl = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyGuideCl == null) {
        break missingId;
      }

      id = R.id.third_party_guide_iv;
      AppCompatImageView thirdPartyGuideIv = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyGuideIv == null) {
        break missingId;
      }

      id = R.id.third_party_guide_title_tv;
      AppCompatTextView thirdPartyGuideTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyGuideTitleTv == null) {
        break missingId;
      }

      id = R.id.third_party_guide_tv;
      AppCompatTextView thirdPartyGuideTv = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyGuideTv == null) {
        break missingId;
      }

      id = R.id.third_party_guide_warn_tip_tv;
      AppCompatTextView thirdPartyGuideWarnTipTv = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyGuideWarnTipTv == null) {
        break missingId;
      }

      id = R.id.third_party_iv;
      AppCompatImageView thirdPartyIv = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyIv == null) {
        break missingId;
      }

      id = R.id.third_party_login_btn;
      AppCompatTextView thirdPartyLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyLoginBtn == null) {
        break missingId;
      }

      id = R.id.third_party_more_ways_tv;
      AppCompatTextView thirdPartyMoreWaysTv = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyMoreWaysTv == null) {
        break missingId;
      }

      id = R.id.third_party_tv;
      AppCompatTextView thirdPartyTv = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyTv == null) {
        break missingId;
      }

      id = R.id.third_party_unbind_btn;
      AppCompatTextView thirdPartyUnbindBtn = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyUnbindBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated layout's root is not a LinearLayout.
      return new ActivityThirdPartServicesHomeBinding((LinearLayout) rootView,
          connectionTutorialCl, diagnosticsBtn, thirdPartyCl, thirdPartyGuideCl, thirdPartyGuideIv,
          thirdPartyGuideTitleTv, thirdPartyGuideTv, thirdPartyGuideWarnTipTv, thirdPartyIv,
          thirdPartyLoginBtn, thirdPartyMoreWaysTv, thirdPartyTv, thirdPartyUnbindBtn);
    }
    // getResourceName turns the int id into a "package:type/name" string for the message. It
    // throws if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
