/*
 * Base binding for a device-model item that keeps the model image and model name views in final
 * public fields. The subclass fills them through this constructor, along with the component, the
 * root and the observable slot count.
 */
package com.module.device.add.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemDeviceModelLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView modelImage;

  @NonNull
  public final TextView modelName;

  protected ItemDeviceModelLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView modelImage, TextView modelName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.modelImage = modelImage;
    this.modelName = modelName;
  }

}
