/*
 * Implements ViewBinding for a NestedScrollView root, which getRoot returns as held in rootView;
 * no child views are exposed.
 */
package com.module.personal.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class PersonalSettingLoadingSkeletonBinding implements ViewBinding {
  @NonNull
  private NestedScrollView rootView;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
