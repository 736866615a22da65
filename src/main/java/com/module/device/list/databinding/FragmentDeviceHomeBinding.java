/*
 * Holds typed references to the device home screen's views so callers reach them without lookups.
 * A subclass finds each view once and passes it to the protected constructor, which only stores
 * it.
 */
package com.module.device.list.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_device_home: the account bar (avatar and name), the no-network banner and
 * the frame the device list goes in.
 */
public abstract class FragmentDeviceHomeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Close control for the no-network banner held in networkTipsLayout.
   */
  @NonNull
  public final AppCompatImageView networkTipsCloseView;

  @NonNull
  public final ConstraintLayout networkTipsLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final AppCompatImageView userIcon;

  @NonNull
  public final AppCompatTextView userNameText;

  /**
   * Subclasses must pass the views in this parameter order; each is kept in a final field, so the
   * references never change after construction.
   */
  protected FragmentDeviceHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer, AppCompatImageView networkTipsCloseView,
      ConstraintLayout networkTipsLayout, ConstraintLayout topLayout, AppCompatImageView userIcon,
      AppCompatTextView userNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.networkTipsCloseView = networkTipsCloseView;
    this.networkTipsLayout = networkTipsLayout;
    this.topLayout = topLayout;
    this.userIcon = userIcon;
    this.userNameText = userNameText;
  }
}
