/*
 * View binding that exposes a NestedScrollView as its root; getRoot returns the stored rootView
 * field, and the binding holds no other views.
 */
package com.module.device.settings.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class DevSettingLoadingSkeletonBinding implements ViewBinding {
  @NonNull
  private NestedScrollView rootView;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

}
