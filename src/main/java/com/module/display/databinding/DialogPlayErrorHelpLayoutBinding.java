/*
 * Binds the dialog_play_error_help_layout layout to typed fields: a confirm text, five numbered
 * help tip texts, an icon image and a title text under a LinearLayout root. inflate creates the
 * tree and hands its root to bind, the only caller of the private constructor. bind checks ids in
 * alphabetical order, and the first one missing stops the work and throws a NullPointerException
 * carrying that id's resource name. Fields are final and set once, so the binding always refers to
 * the views found at bind time.
 */
package com.module.display.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.display.R;

public final class DialogPlayErrorHelpLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.confirm_tv; the field name does not follow the id.
   */
  @NonNull
  public final TextView confirmTextView;

  /**
   * helpTip1Text to helpTip5Text map to help_tip1_tv through help_tip5_tv with matching numbers.
   */
  @NonNull
  public final TextView helpTip1Text;

  @NonNull
  public final TextView helpTip2Text;

  @NonNull
  public final TextView helpTip3Text;

  @NonNull
  public final TextView helpTip4Text;

  @NonNull
  public final TextView helpTip5Text;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  /**
   * Private so that bind, which has null-checked all eight views, is the only way to construct
   * one.
   */
  private DialogPlayErrorHelpLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView confirmTextView, @NonNull TextView helpTip1Text,
      @NonNull TextView helpTip2Text, @NonNull TextView helpTip3Text,
      @NonNull TextView helpTip4Text, @NonNull TextView helpTip5Text,
      @NonNull ImageView iconImage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.confirmTextView = confirmTextView;
    this.helpTip1Text = helpTip1Text;
    this.helpTip2Text = helpTip2Text;
    this.helpTip3Text = helpTip3Text;
    this.helpTip4Text = helpTip4Text;
    this.helpTip5Text = helpTip5Text;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayErrorHelpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not built from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayErrorHelpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call and the add is done separately below, so the parent only
    // shapes layout params; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_play_error_help_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayErrorHelpLayoutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.confirm_tv;
      TextView confirmTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmTextView == null) {
        break missingId;
      }

      // Tips are checked one to five in turn, so a layout lacking both help_tip3_tv and icon_iv
      // reports help_tip3_tv.
      id = R.id.help_tip1_tv;
      TextView helpTip1Text = ViewBindings.findChildViewById(rootView, id);
      if (helpTip1Text == null) {
        break missingId;
      }

      id = R.id.help_tip2_tv;
      TextView helpTip2Text = ViewBindings.findChildViewById(rootView, id);
      if (helpTip2Text == null) {
        break missingId;
      }

      id = R.id.help_tip3_tv;
      TextView helpTip3Text = ViewBindings.findChildViewById(rootView, id);
      if (helpTip3Text == null) {
        break missingId;
      }

      id = R.id.help_tip4_tv;
      TextView helpTip4Text = ViewBindings.findChildViewById(rootView, id);
      if (helpTip4Text == null) {
        break missingId;
      }

      id = R.id.help_tip5_tv;
      TextView helpTip5Text = ViewBindings.findChildViewById(rootView, id);
      if (helpTip5Text == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new DialogPlayErrorHelpLayoutBinding((LinearLayout) rootView, confirmTextView,
          helpTip1Text, helpTip2Text, helpTip3Text, helpTip4Text, helpTip5Text, iconImage, titleText
          );
    }
    // Turns the numeric id left from the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
