/*
 * Implements ViewBinding for a ConstraintLayout-rooted item, exposing only the root through
 * getRoot, with no child view fields or factory methods.
 */
package com.module.login.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemUsualLoginUserBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
