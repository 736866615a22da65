package com.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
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
 * Binding for activity_share_managemnet. Unlike the other bindings here, its root must be a
 * ConstraintLayout, because bind casts it to one.
 */
public final class ActivityShareManagemnetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentFl;

  @NonNull
  public final AppCompatImageView ivTitleBack;

  /**
   * Typed as ConstraintLayout despite the ll prefix. A LinearLayout under this id would fail with
   * ClassCastException inside bind.
   */
  @NonNull
  public final ConstraintLayout llSwitchTag;

  @NonNull
  public final ImageView newTipIv;

  @NonNull
  public final RadioButton tabFriendShare;

  @NonNull
  public final RadioButton tabMyShare;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final TextView userShareTipTv;

  private ActivityShareManagemnetBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentFl, @NonNull AppCompatImageView ivTitleBack,
      @NonNull ConstraintLayout llSwitchTag, @NonNull ImageView newTipIv,
      @NonNull RadioButton tabFriendShare, @NonNull RadioButton tabMyShare,
      @NonNull AppCompatTextView tvTitle, @NonNull TextView userShareTipTv) {
    this.rootView = rootView;
    this.contentFl = contentFl;
    this.ivTitleBack = ivTitleBack;
    this.llSwitchTag = llSwitchTag;
    this.newTipIv = newTipIv;
    this.tabFriendShare = tabFriendShare;
    this.tabMyShare = tabMyShare;
    this.tvTitle = tvTitle;
    this.userShareTipTv = userShareTipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareManagemnetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareManagemnetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_share_managemnet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareManagemnetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups go from content_fl to user_share_tip_tv. Only the first absent id is reported.
    missingId: {
      id = R.id.content_fl;
      FrameLayout contentFl = ViewBindings.findChildViewById(rootView, id);
      if (contentFl == null) {
        break missingId;
      }

      id = R.id.iv_title_back;
      AppCompatImageView ivTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBack == null) {
        break missingId;
      }

      id = R.id.ll_switch_tag;
      ConstraintLayout llSwitchTag = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchTag == null) {
        break missingId;
      }

      id = R.id.new_tip_iv;
      ImageView newTipIv = ViewBindings.findChildViewById(rootView, id);
      if (newTipIv == null) {
        break missingId;
      }

      id = R.id.tab_friend_share;
      RadioButton tabFriendShare = ViewBindings.findChildViewById(rootView, id);
      if (tabFriendShare == null) {
        break missingId;
      }

      id = R.id.tab_my_share;
      RadioButton tabMyShare = ViewBindings.findChildViewById(rootView, id);
      if (tabMyShare == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.user_share_tip_tv;
      TextView userShareTipTv = ViewBindings.findChildViewById(rootView, id);
      if (userShareTipTv == null) {
        break missingId;
      }

      // The root cast happens only after every child has been found. A non-ConstraintLayout root
      // therefore fails here, not at the first lookup.
      return new ActivityShareManagemnetBinding((ConstraintLayout) rootView, contentFl,
          ivTitleBack, llSwitchTag, newTipIv, tabFriendShare, tabMyShare, tvTitle, userShareTipTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
