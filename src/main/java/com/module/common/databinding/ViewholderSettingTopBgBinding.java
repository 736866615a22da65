/*
 * Exposes a ShadowLayout root through getRoot for the ViewBinding contract and holds no child
 * views.
 */
package com.module.common.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cydanex.layout.ShadowLayout;

public final class ViewholderSettingTopBgBinding implements ViewBinding {
  @NonNull
  private ShadowLayout rootView;

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }
}
