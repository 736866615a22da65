/*
 * Meets the ViewBinding contract by returning a LinearLayoutCompat root from getRoot; it
 * references no child views.
 */
package com.module.common.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class X35MainDialogDevSettingPicktime01Binding implements ViewBinding {
  @NonNull
  private LinearLayoutCompat rootView;

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
