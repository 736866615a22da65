/*
 * Implements the ViewBinding contract for a dialog whose root is a ConstraintLayout, with getRoot
 * returning the stored rootView field.
 */
package com.module.common.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogCountryAreaBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
