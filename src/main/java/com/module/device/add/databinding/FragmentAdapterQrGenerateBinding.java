/*
 * Abstract data-binding base for a layout with no named views and no variables. It only forwards
 * its construction arguments to ViewDataBinding.
 */
package com.module.device.add.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentAdapterQrGenerateBinding extends ViewDataBinding {

  protected FragmentAdapterQrGenerateBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
