package com.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.personal.R;

/**
 * Holds every view with an id in activity_personal_data. The layout root must be a LinearLayout,
 * because bind casts it to one without checking.
 */
public final class ActivityPersonalDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout circleCard;

  @NonNull
  public final LinearLayout clBasicInfo;

  @NonNull
  public final ConstraintLayout clLinePush;

  @NonNull
  public final ConstraintLayout clTimeZone;

  @NonNull
  public final ConstraintLayout clUserAva;

  @NonNull
  public final RelativeLayout imgItemCard;

  @NonNull
  public final AppCompatImageView ivLinePushArrow;

  @NonNull
  public final AppCompatImageView ivTimezoneArrow;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final AppCompatTextView tvLineSubtitle;

  @NonNull
  public final AppCompatTextView tvLineTitle;

  @NonNull
  public final AppCompatTextView tvTimeZone;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final AppCompatImageView userAva;

  /**
   * The four account rows each get their own ViewPersonalDataBinding over a separate view, so the
   * same child ids can repeat in each row without clashing.
   */
  @NonNull
  public final ViewPersonalDataBinding viewAccount;

  @NonNull
  public final ViewPersonalDataBinding viewEmail;

  @NonNull
  public final ViewPersonalDataBinding viewName;

  @NonNull
  public final ViewPersonalDataBinding viewPhone;

  private ActivityPersonalDataBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout circleCard, @NonNull LinearLayout clBasicInfo,
      @NonNull ConstraintLayout clLinePush, @NonNull ConstraintLayout clTimeZone,
      @NonNull ConstraintLayout clUserAva, @NonNull RelativeLayout imgItemCard,
      @NonNull AppCompatImageView ivLinePushArrow, @NonNull AppCompatImageView ivTimezoneArrow,
      @NonNull LinearLayout llContent, @NonNull AppCompatTextView tvLineSubtitle,
      @NonNull AppCompatTextView tvLineTitle, @NonNull AppCompatTextView tvTimeZone,
      @NonNull TextView tvUserName, @NonNull AppCompatImageView userAva,
      @NonNull ViewPersonalDataBinding viewAccount, @NonNull ViewPersonalDataBinding viewEmail,
      @NonNull ViewPersonalDataBinding viewName, @NonNull ViewPersonalDataBinding viewPhone) {
    this.rootView = rootView;
    this.circleCard = circleCard;
    this.clBasicInfo = clBasicInfo;
    this.clLinePush = clLinePush;
    this.clTimeZone = clTimeZone;
    this.clUserAva = clUserAva;
    this.imgItemCard = imgItemCard;
    this.ivLinePushArrow = ivLinePushArrow;
    this.ivTimezoneArrow = ivTimezoneArrow;
    this.llContent = llContent;
    this.tvLineSubtitle = tvLineSubtitle;
    this.tvLineTitle = tvLineTitle;
    this.tvTimeZone = tvTimeZone;
    this.tvUserName = tvUserName;
    this.userAva = userAva;
    this.viewAccount = viewAccount;
    this.viewEmail = viewEmail;
    this.viewName = viewName;
    this.viewPhone = viewPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the XML layout params of the root are not resolved against any
   * container.
   */
  @NonNull
  public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and then added by hand. parent must be non-null
    // whenever attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.activity_personal_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order. The first absent id stops the
   * lookup and is the only one reported, so reordering the lookups changes which id an error
   * names.
   */
  @NonNull
  public static ActivityPersonalDataBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.circle_card;
      RelativeLayout circleCard = ViewBindings.findChildViewById(rootView, id);
      if (circleCard == null) {
        break missingId;
      }

      id = R.id.cl_basic_info;
      LinearLayout clBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (clBasicInfo == null) {
        break missingId;
      }

      id = R.id.cl_line_push;
      ConstraintLayout clLinePush = ViewBindings.findChildViewById(rootView, id);
      if (clLinePush == null) {
        break missingId;
      }

      id = R.id.cl_time_zone;
      ConstraintLayout clTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (clTimeZone == null) {
        break missingId;
      }

      id = R.id.cl_user_ava;
      ConstraintLayout clUserAva = ViewBindings.findChildViewById(rootView, id);
      if (clUserAva == null) {
        break missingId;
      }

      id = R.id.img_item_card;
      RelativeLayout imgItemCard = ViewBindings.findChildViewById(rootView, id);
      if (imgItemCard == null) {
        break missingId;
      }

      id = R.id.iv_line_push_arrow;
      AppCompatImageView ivLinePushArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLinePushArrow == null) {
        break missingId;
      }

      id = R.id.iv_timezone_arrow;
      AppCompatImageView ivTimezoneArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTimezoneArrow == null) {
        break missingId;
      }

      // llContent is the root itself, not a descendant found by id. The same LinearLayout is
      // returned by getRoot() and exposed as llContent.
      LinearLayout rootView1 = (LinearLayout) rootView;

      id = R.id.tv_line_subtitle;
      AppCompatTextView tvLineSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLineSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_line_title;
      AppCompatTextView tvLineTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLineTitle == null) {
        break missingId;
      }

      id = R.id.tv_time_zone;
      AppCompatTextView tvTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeZone == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.user_ava;
      AppCompatImageView userAva = ViewBindings.findChildViewById(rootView, id);
      if (userAva == null) {
        break missingId;
      }

      id = R.id.view_account;
      View viewAccount = ViewBindings.findChildViewById(rootView, id);
      if (viewAccount == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked. A missing child inside this row
      // throws from ViewPersonalDataBinding first.
      ViewPersonalDataBinding binding_viewAccount = ViewPersonalDataBinding.bind(viewAccount);

      id = R.id.view_email;
      View viewEmail = ViewBindings.findChildViewById(rootView, id);
      if (viewEmail == null) {
        break missingId;
      }
      ViewPersonalDataBinding binding_viewEmail = ViewPersonalDataBinding.bind(viewEmail);

      id = R.id.view_name;
      View viewName = ViewBindings.findChildViewById(rootView, id);
      if (viewName == null) {
        break missingId;
      }
      ViewPersonalDataBinding binding_viewName = ViewPersonalDataBinding.bind(viewName);

      id = R.id.view_phone;
      View viewPhone = ViewBindings.findChildViewById(rootView, id);
      if (viewPhone == null) {
        break missingId;
      }
      ViewPersonalDataBinding binding_viewPhone = ViewPersonalDataBinding.bind(viewPhone);

      return new ActivityPersonalDataBinding((LinearLayout) rootView, circleCard, clBasicInfo,
          clLinePush, clTimeZone, clUserAva, imgItemCard, ivLinePushArrow, ivTimezoneArrow,
          rootView1, tvLineSubtitle, tvLineTitle, tvTimeZone, tvUserName, userAva,
          binding_viewAccount, binding_viewEmail, binding_viewName, binding_viewPhone);
    }
    // getResourceName turns the numeric id into a "package:type/name" string. It throws if the id
    // is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
