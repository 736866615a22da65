/*
 * Base binding for an add-method card item that exposes its icon, arrow and method-name views. The
 * subclass supplies these already cast from their mapped slots, and the base keeps them in final
 * public fields.
 */
package com.module.device.add.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemAddMethodLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView methodText;

  protected ItemAddMethodLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, ImageView arrowImage, TextView methodText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.arrowImage = arrowImage;
    this.methodText = methodText;
  }

}
