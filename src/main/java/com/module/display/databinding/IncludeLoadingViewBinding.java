/*
 * Implements ViewBinding with one private LinearLayout root field, which getRoot returns directly.
 */
package com.module.display.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IncludeLoadingViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
