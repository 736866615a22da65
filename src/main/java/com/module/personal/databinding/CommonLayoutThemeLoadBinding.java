/*
 * Gives ViewBinding access to a LinearLayout root: getRoot returns the one rootView field this
 * class declares.
 */
package com.module.personal.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CommonLayoutThemeLoadBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
