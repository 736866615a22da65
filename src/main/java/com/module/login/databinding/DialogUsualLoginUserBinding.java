/*
 * Implements ViewBinding by returning the held root ConstraintLayout from getRoot; the class holds
 * only that field and its getter.
 */
package com.module.login.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogUsualLoginUserBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
