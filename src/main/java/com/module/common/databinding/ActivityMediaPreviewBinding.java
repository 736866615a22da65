/*
 * Implements ViewBinding for a layout with a RelativeLayout root. getRoot returns that field, and
 * the class exposes no child views.
 */
package com.module.common.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityMediaPreviewBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
