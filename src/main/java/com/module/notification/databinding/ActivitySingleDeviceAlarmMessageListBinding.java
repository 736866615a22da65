/*
 * Declares the two FrameLayout containers of the single-device alarm list screen; the layout has
 * no bindable variables.
 */
package com.module.notification.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySingleDeviceAlarmMessageListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomFragmentContainer;

  @NonNull
  public final FrameLayout topContainer;

  /**
   * The subclass must pass the bottom container first and the top container second.
   */
  protected ActivitySingleDeviceAlarmMessageListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout bottomFragmentContainer, FrameLayout topContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomFragmentContainer = bottomFragmentContainer;
    this.topContainer = topContainer;
  }
}
