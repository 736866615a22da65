/*
 * Implements ViewBinding for a layout rooted at a LinearLayout; getRoot returns whatever the
 * private rootView field holds.
 */
package com.module.display.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MainLayoutDisplayFloatCloudBuyTipBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

}
