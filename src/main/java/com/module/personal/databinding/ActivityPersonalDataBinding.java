/*
 * Wraps the personal-data layout so its views can be used as typed fields instead of repeated id
 * lookups. A caller either inflates the layout through one of the two inflate methods or passes an
 * already inflated root to bind. Both paths end in bind, which looks up every required view under
 * the root, binds the four account rows through ViewPersonalDataItemBinding, and hands everything
 * to the private constructor. The result holds fixed references and no other state. A required
 * view that cannot be found stops construction with an exception naming that view's id.
 */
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

public final class ActivityPersonalDataBinding implements ViewBinding {
  /**
   * The root this binding was built from, returned by getRoot. bind casts the incoming root to
   * LinearLayout, so a layout whose top view has another type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout circleCard;

  @NonNull
  public final LinearLayout clBasicInfo;

  @NonNull
  public final ConstraintLayout clLinePush;

  @NonNull
  public final ConstraintLayout timeZoneLayout;

  @NonNull
  public final ConstraintLayout clUserAva;

  @NonNull
  public final RelativeLayout imgItemCard;

  @NonNull
  public final AppCompatImageView ivLinePushArrow;

  @NonNull
  public final AppCompatImageView ivTimezoneArrow;

  /**
   * Holds the same object as the root: bind passes the cast root in this slot, so anything done
   * through llContent also affects the view getRoot returns.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final AppCompatTextView tvLineSubtitle;

  @NonNull
  public final AppCompatTextView tvLineTitle;

  @NonNull
  public final AppCompatTextView timeZoneText;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final AppCompatImageView userAvatar;

  /**
   * The four account rows each get their own ViewPersonalDataItemBinding over a separate view, so the
   * same child ids can repeat in each row without clashing.
   */
  @NonNull
  public final ViewPersonalDataItemBinding accountView;

  @NonNull
  public final ViewPersonalDataItemBinding emailView;

  @NonNull
  public final ViewPersonalDataItemBinding nameView;

  @NonNull
  public final ViewPersonalDataItemBinding phoneView;

  /**
   * Being private, it is reached only through bind, which has already checked every view for null;
   * each argument is stored unchanged.
   */
  private ActivityPersonalDataBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout circleCard, @NonNull LinearLayout clBasicInfo,
      @NonNull ConstraintLayout clLinePush, @NonNull ConstraintLayout timeZoneLayout,
      @NonNull ConstraintLayout clUserAva, @NonNull RelativeLayout imgItemCard,
      @NonNull AppCompatImageView ivLinePushArrow, @NonNull AppCompatImageView ivTimezoneArrow,
      @NonNull LinearLayout llContent, @NonNull AppCompatTextView tvLineSubtitle,
      @NonNull AppCompatTextView tvLineTitle, @NonNull AppCompatTextView timeZoneText,
      @NonNull TextView userNameText, @NonNull AppCompatImageView userAvatar,
      @NonNull ViewPersonalDataItemBinding accountView, @NonNull ViewPersonalDataItemBinding emailView,
      @NonNull ViewPersonalDataItemBinding nameView, @NonNull ViewPersonalDataItemBinding phoneView) {
    this.rootView = rootView;
    this.circleCard = circleCard;
    this.clBasicInfo = clBasicInfo;
    this.clLinePush = clLinePush;
    this.timeZoneLayout = timeZoneLayout;
    this.clUserAva = clUserAva;
    this.imgItemCard = imgItemCard;
    this.ivLinePushArrow = ivLinePushArrow;
    this.ivTimezoneArrow = ivTimezoneArrow;
    this.llContent = llContent;
    this.tvLineSubtitle = tvLineSubtitle;
    this.tvLineTitle = tvLineTitle;
    this.timeZoneText = timeZoneText;
    this.userNameText = userNameText;
    this.userAvatar = userAvatar;
    this.accountView = accountView;
    this.emailView = emailView;
    this.nameView = nameView;
    this.phoneView = phoneView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with
   * parent.addView.
   */
  @NonNull
  public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, and parent is passed only so its layout params are
    // generated for the root. Attaching happens separately below, so bind runs on the same root
    // either way.
    View root = inflater.inflate(R.layout.activity_personal_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the descendants of rootView for each required id in a fixed order and returns a
   * binding only if every one is found.
   */
  @NonNull
  public static ActivityPersonalDataBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is updated before each lookup, so when a lookup returns null and the block is left, id
    // still names that view. For example, if circle_card is present but cl_basic_info is absent,
    // the break happens with id equal to R.id.cl_basic_info, and no later view is searched.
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

      id = R.id.time_zone_layout;
      ConstraintLayout timeZoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneLayout == null) {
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

      // No lookup is made for llContent: the root itself fills that slot, cast here once.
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

      id = R.id.time_zone_text;
      AppCompatTextView timeZoneText = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneText == null) {
        break missingId;
      }

      id = R.id.user_name_text;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      AppCompatImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.account_view;
      View accountView = ViewBindings.findChildViewById(rootView, id);
      if (accountView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked. A missing child inside this row
      // throws from ViewPersonalDataItemBinding first.
      ViewPersonalDataItemBinding binding_viewAccount = ViewPersonalDataItemBinding.bind(accountView);

      id = R.id.email_view;
      View emailView = ViewBindings.findChildViewById(rootView, id);
      if (emailView == null) {
        break missingId;
      }
      ViewPersonalDataItemBinding binding_viewEmail = ViewPersonalDataItemBinding.bind(emailView);

      id = R.id.name_view;
      View nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }
      ViewPersonalDataItemBinding binding_viewName = ViewPersonalDataItemBinding.bind(nameView);

      id = R.id.phone_view;
      View phoneView = ViewBindings.findChildViewById(rootView, id);
      if (phoneView == null) {
        break missingId;
      }
      ViewPersonalDataItemBinding binding_viewPhone = ViewPersonalDataItemBinding.bind(phoneView);

      // The root and rootView1 are the same view, cast twice. The four row bindings are passed in
      // the order account, email, name, phone to match the constructor parameters.
      return new ActivityPersonalDataBinding((LinearLayout) rootView, circleCard, clBasicInfo,
          clLinePush, timeZoneLayout, clUserAva, imgItemCard, ivLinePushArrow, ivTimezoneArrow,
          rootView1, tvLineSubtitle, tvLineTitle, timeZoneText, userNameText, userAvatar,
          binding_viewAccount, binding_viewEmail, binding_viewName, binding_viewPhone);
    }
    // Turns the numeric id into its full resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a caller that does not catch it fails at the point where the
    // layout is inflated or bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
