/*
 * Declares typed fields for a checkable settings row (a title, a subtitle, right-hand text and a
 * check icon) plus the bindable DevSettingItem that drives them. A generated subclass passes in
 * the views and implements setItem to store the item and rebind the row.
 */
package com.module.device.settings.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.module.common.widget.AdjustTextView;
import com.module.device.settings.bean.DevSettingItem;

public abstract class DevSettingItemCheckBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView checkIcon;

  @NonNull
  public final AdjustTextView rightText;

  @NonNull
  public final TextView subTitleText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Last item given to setItem; the subclass reads it on each rebind.
   */
  @Bindable
  protected DevSettingItem item;

  protected DevSettingItemCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView checkIcon, AdjustTextView rightText, TextView subTitleText,
      AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkIcon = checkIcon;
    this.rightText = rightText;
    this.subTitleText = subTitleText;
    this.titleText = titleText;
  }

  public abstract void setItem(@Nullable DevSettingItem item);
}
