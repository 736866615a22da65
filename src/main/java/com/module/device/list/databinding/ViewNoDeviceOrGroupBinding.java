/*
 * Binds the no-device-or-group layout to typed view references. inflate builds the view tree from
 * R.layout.view_no_device_or_group and hands its root to bind. bind looks up six required child
 * views by id and wraps them, with the root, in a holder whose references never change. A missing
 * child makes bind throw a NullPointerException that names the absent id, so a layout edit that
 * drops or renames one of these ids fails at bind time rather than on later use.
 */
package com.module.device.list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.device.list.R;
import com.cydanex.layout.ShadowLayout;

/**
 * Fields are final and set once in the private constructor, so a holder always refers to the views
 * it was built with.
 */
public final class ViewNoDeviceOrGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShadowLayout addDeviceContainer;

  @NonNull
  public final AppCompatImageView clickTips;

  @NonNull
  public final AppCompatImageView noDeviceIcon;

  @NonNull
  public final AppCompatTextView pleaseClickTip1;

  @NonNull
  public final AppCompatTextView tvAddDevice;

  @NonNull
  public final AppCompatTextView tvNoDevice;

  /**
   * Private: instances come only from bind, after every lookup has succeeded.
   */
  private ViewNoDeviceOrGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowLayout addDeviceContainer, @NonNull AppCompatImageView clickTips,
      @NonNull AppCompatImageView noDeviceIcon, @NonNull AppCompatTextView pleaseClickTip1,
      @NonNull AppCompatTextView tvAddDevice, @NonNull AppCompatTextView tvNoDevice) {
    this.rootView = rootView;
    this.addDeviceContainer = addDeviceContainer;
    this.clickTips = clickTips;
    this.noDeviceIcon = noDeviceIcon;
    this.pleaseClickTip1 = pleaseClickTip1;
    this.tvAddDevice = tvAddDevice;
    this.tvNoDevice = tvNoDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoDeviceOrGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params for the root. The
    // add is done by hand below so the method returns the inflated root, not the parent. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_no_device_or_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoDeviceOrGroupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is kept for the error message.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // sought; only the path where all six views are found returns from inside it.
    missingId: {
      id = R.id.add_device_container;
      ShadowLayout addDeviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceContainer == null) {
        break missingId;
      }

      id = R.id.click_tips;
      AppCompatImageView clickTips = ViewBindings.findChildViewById(rootView, id);
      if (clickTips == null) {
        break missingId;
      }

      id = R.id.no_device_icon;
      AppCompatImageView noDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (noDeviceIcon == null) {
        break missingId;
      }

      id = R.id.please_click_tip1;
      AppCompatTextView pleaseClickTip1 = ViewBindings.findChildViewById(rootView, id);
      if (pleaseClickTip1 == null) {
        break missingId;
      }

      id = R.id.tv_add_device;
      AppCompatTextView tvAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_no_device;
      AppCompatTextView tvNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDevice == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new ViewNoDeviceOrGroupBinding((ConstraintLayout) rootView, addDeviceContainer,
          clickTips, noDeviceIcon, pleaseClickTip1, tvAddDevice, tvNoDevice);
    }
    // getResourceName gives the full package:type/entry name; for example, a missing click_tips
    // yields a message ending in id/click_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
