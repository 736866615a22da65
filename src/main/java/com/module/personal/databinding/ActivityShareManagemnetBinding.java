/*
 * Gives typed access to a layout under a ConstraintLayout root: a content container, a back
 * button, two alternative title-bar layouts, two tab radio buttons with an icon, a title and a tip
 * text. A caller gets an instance from inflate or bind. bind finds all ten views by id in a fixed
 * order and either builds the binding or throws naming the first id it cannot find. The binding
 * keeps only these references and contains no logic of its own.
 */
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

public final class ActivityShareManagemnetBinding implements ViewBinding {
  /**
   * Returned by getRoot. Because bind casts the root to ConstraintLayout, the layout's top view
   * must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentFl;

  @NonNull
  public final AppCompatImageView backButton;

  /** The title bar's views in list mode and in the share-management mode a tapped share opens. */
  @NonNull
  public final View listModeLayout;

  /**
   * Typed as a plain View, like listModeLayout, so only View methods such as visibility are
   * available without a cast.
   */
  @NonNull
  public final View manageModeLayout;

  @NonNull
  public final ConstraintLayout llSwitchTag;

  @NonNull
  public final ImageView newTipIcon;

  /**
   * The two tabs are independent fields, and this class does not enforce that only one of them is
   * checked.
   */
  @NonNull
  public final RadioButton friendShareTab;

  @NonNull
  public final RadioButton myShareTab;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView userShareTipTv;

  private ActivityShareManagemnetBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentFl, @NonNull AppCompatImageView backButton,
      @NonNull View listModeLayout, @NonNull View manageModeLayout,
      @NonNull ConstraintLayout llSwitchTag, @NonNull ImageView newTipIcon,
      @NonNull RadioButton friendShareTab, @NonNull RadioButton myShareTab,
      @NonNull AppCompatTextView titleText, @NonNull TextView userShareTipTv) {
    this.rootView = rootView;
    this.contentFl = contentFl;
    this.backButton = backButton;
    this.listModeLayout = listModeLayout;
    this.manageModeLayout = manageModeLayout;
    this.llSwitchTag = llSwitchTag;
    this.newTipIcon = newTipIcon;
    this.friendShareTab = friendShareTab;
    this.myShareTab = myShareTab;
    this.titleText = titleText;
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

  /**
   * When attachToParent is true, parent must be non-null. The root is inflated without attaching
   * and added afterwards, so bind runs on it in both cases.
   */
  @NonNull
  public static ActivityShareManagemnetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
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
    missingId: {
      // Each id is assigned before its lookup, so a break leaves id naming the missing view. For
      // example, with list_mode_layout absent the search stops there, and manage_mode_layout and
      // the later views are never looked up.
      id = R.id.content_fl;
      FrameLayout contentFl = ViewBindings.findChildViewById(rootView, id);
      if (contentFl == null) {
        break missingId;
      }

      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Both title-bar mode layouts are required, not just the one currently shown, or bind
      // throws.
      id = R.id.list_mode_layout;
      View listModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (listModeLayout == null) {
        break missingId;
      }

      id = R.id.manage_mode_layout;
      View manageModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (manageModeLayout == null) {
        break missingId;
      }

      id = R.id.ll_switch_tag;
      ConstraintLayout llSwitchTag = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchTag == null) {
        break missingId;
      }

      id = R.id.new_tip_icon;
      ImageView newTipIcon = ViewBindings.findChildViewById(rootView, id);
      if (newTipIcon == null) {
        break missingId;
      }

      id = R.id.friend_share_tab;
      RadioButton friendShareTab = ViewBindings.findChildViewById(rootView, id);
      if (friendShareTab == null) {
        break missingId;
      }

      id = R.id.my_share_tab;
      RadioButton myShareTab = ViewBindings.findChildViewById(rootView, id);
      if (myShareTab == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.user_share_tip_tv;
      TextView userShareTipTv = ViewBindings.findChildViewById(rootView, id);
      if (userShareTipTv == null) {
        break missingId;
      }

      return new ActivityShareManagemnetBinding((ConstraintLayout) rootView, contentFl,
          backButton, listModeLayout, manageModeLayout, llSwitchTag, newTipIcon, friendShareTab, myShareTab, titleText, userShareTipTv);
    }
    // getResourceName gives the package-qualified name, so the message identifies the view by its
    // layout id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
