/*
 * Exposes the ConstraintLayout root of a layout through the ViewBinding getRoot contract and holds
 * no other views.
 */
package com.module.device.add.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogSearchBleDeviceBinding implements ViewBinding {

  @NonNull
  private ConstraintLayout root;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

}
