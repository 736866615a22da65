package com.module.common.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the item_viewholder_databinding_test layout, which has no bound views or variables.
 */
public abstract class ItemViewholderDatabindingTestBinding extends ViewDataBinding {

  protected ItemViewholderDatabindingTestBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
