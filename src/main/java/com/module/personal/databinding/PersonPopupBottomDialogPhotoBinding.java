/*
 * Implements ViewBinding for a ConstraintLayout root; getRoot returns whatever view is held in
 * rootView, and no child views are exposed.
 */
package com.module.personal.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PersonPopupBottomDialogPhotoBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
