package com.module.common.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the fragment_empty_test layout, which has no bound views or variables.
 */
public abstract class FragmentEmptyTestBinding extends ViewDataBinding {

  protected FragmentEmptyTestBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
