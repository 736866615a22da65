/*
 * Implements ViewBinding with a LinearLayout root. getRoot returns that field, and the class
 * declares no child views.
 */
package com.module.common.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CommonLoadingX35LayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
