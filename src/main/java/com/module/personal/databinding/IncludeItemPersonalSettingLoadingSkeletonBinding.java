/*
 * Implements ViewBinding by returning its LinearLayout rootView field from getRoot, with no
 * inflate or bind method.
 */
package com.module.personal.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IncludeItemPersonalSettingLoadingSkeletonBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
