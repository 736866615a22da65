/*
 * View binding that exposes a LinearLayout as its root; getRoot returns the stored rootView field,
 * and the binding holds no other views.
 */
package com.module.device.settings.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IncludeItemDevSettingLoadingSkeletonBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
