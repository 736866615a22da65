/*
 * Implements ViewBinding with one private ConstraintLayout root field, which getRoot returns with
 * no further work.
 */
package com.module.display.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class IncludeDefaultEventTypeSelectLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
