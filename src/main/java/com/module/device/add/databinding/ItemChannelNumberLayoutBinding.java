/*
 * Implements ViewBinding for a channel-number item, and getRoot returns whatever ConstraintLayout
 * the rootView field holds.
 */
package com.module.device.add.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemChannelNumberLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
