/*
 * Implements ViewBinding for a layout whose root is a LinearLayout, returning the private rootView
 * from getRoot.
 */
package com.module.display.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PreviewPresetPopBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

}
