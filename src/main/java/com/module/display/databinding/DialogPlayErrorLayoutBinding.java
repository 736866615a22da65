/*
 * Binds the dialog_play_error_layout layout to typed fields: a confirm text, an icon, one tip
 * text, a tips container and a title, under a LinearLayout root. inflate builds the tree and
 * passes its root to bind, the only caller of the private constructor. bind resolves ids in
 * alphabetical order, and the first null lookup ends the block and throws a NullPointerException
 * naming that id.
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

public final class DialogPlayErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmTextView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView tip1Text;

  /**
   * Held as the container at R.id.tips_ll, separate from tip1Text at R.id.tip1_tv.
   */
  @NonNull
  public final LinearLayout tipsLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Private; instances come only from bind after every lookup succeeded.
   */
  private DialogPlayErrorLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView confirmTextView, @NonNull ImageView iconImage, @NonNull TextView tip1Text,
      @NonNull LinearLayout tipsLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.confirmTextView = confirmTextView;
    this.iconImage = iconImage;
    this.tip1Text = tip1Text;
    this.tipsLayout = tipsLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here and addView below does the attaching, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_play_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayErrorLayoutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.confirm_tv;
      TextView confirmTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmTextView == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.tip1_tv;
      TextView tip1Text = ViewBindings.findChildViewById(rootView, id);
      if (tip1Text == null) {
        break missingId;
      }

      id = R.id.tips_ll;
      // findChildViewById is generic, so a non-LinearLayout view at tips_ll fails with
      // ClassCastException on this assignment rather than with the missing-view error.
      LinearLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout.
      return new DialogPlayErrorLayoutBinding((LinearLayout) rootView, confirmTextView, iconImage,
          tip1Text, tipsLayout, titleText);
    }
    // id is the last one assigned, which is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
