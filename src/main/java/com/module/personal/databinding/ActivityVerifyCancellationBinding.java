/*
 * Exposes the root ConstraintLayout of a layout through the ViewBinding interface; getRoot returns
 * the rootView field, the class's only state.
 */
package com.module.personal.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityVerifyCancellationBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
