/*
 * Inflates and binds a toast layout with a FrameLayout root and six required child views. Both
 * inflate overloads inflate the custom_toast layout without attaching it, then hand the root to
 * bind. bind looks up each child by id and throws, naming the first one missing. Only when all six
 * are found does it cast the root to FrameLayout and build the binding.
 */
package com.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.common.R;

public final class CustomToastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView cancelIcon;

  @NonNull
  public final LinearLayout tipLayout;

  @NonNull
  public final View tipBorder;

  @NonNull
  public final AppCompatImageView tipIcon;

  @NonNull
  public final TextView tipInfoTv;

  @NonNull
  public final TextView messageTv;

  private CustomToastBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView cancelIcon,
      @NonNull LinearLayout tipLayout, @NonNull View tipBorder, @NonNull AppCompatImageView tipIcon,
      @NonNull TextView tipInfoTv, @NonNull TextView messageTv) {
    this.rootView = rootView;
    this.cancelIcon = cancelIcon;
    this.tipLayout = tipLayout;
    this.tipBorder = tipBorder;
    this.tipIcon = tipIcon;
    this.tipInfoTv = tipInfoTv;
    this.messageTv = messageTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when the caller asked to attach, so inflate returns the layout root and
    // not the parent; attachment happens on the next line instead.
    View root = inflater.inflate(R.layout.custom_toast, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView, so callers
    // that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    missingId: {
      // Field names differ from their ids: cancelIcon is btnCancel, tipLayout is ll_tip and
      // messageTv is tvMessage.
      id = R.id.btnCancel;
      AppCompatImageView cancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.ll_tip;
      LinearLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.tip_border;
      View tipBorder = ViewBindings.findChildViewById(rootView, id);
      if (tipBorder == null) {
        break missingId;
      }

      id = R.id.tip_icon;
      AppCompatImageView tipIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipIcon == null) {
        break missingId;
      }

      id = R.id.tip_info_tv;
      TextView tipInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (tipInfoTv == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all six lookups succeed, so a wrong root type shows
      // up as ClassCastException, not as a missing-view error.
      return new CustomToastBinding((FrameLayout) rootView, cancelIcon, tipLayout, tipBorder,
          tipIcon, tipInfoTv, messageTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
