/*
 * Declares the views and the bindable device item for a selectable device entry. The subclass
 * fills them and maps the item's connection state and address onto the views.
 */
package com.module.device.list.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cydanex.layout.ShadowLayout;

import app.device.item.ConnectStateDeviceItem;

public abstract class ViewholderSelectSingleDeviceBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView selectedIcon;

  @NonNull
  public final AppCompatImageView onlineIcon;

  @NonNull
  public final ShadowLayout selectedBorder;

  @NonNull
  public final ShadowLayout offlineBorder;

  /**
   * Changed only through setDeviceItem, which in the subclass marks it dirty and schedules a
   * rebind.
   */
  @Bindable
  protected ConnectStateDeviceItem deviceItem;

  /**
   * The subclass writes to selectedIcon here. The other three views are only held for outside use.
   */
  protected ViewholderSelectSingleDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView selectedIcon, AppCompatImageView onlineIcon,
      ShadowLayout selectedBorder, ShadowLayout offlineBorder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectedIcon = selectedIcon;
    this.onlineIcon = onlineIcon;
    this.selectedBorder = selectedBorder;
    this.offlineBorder = offlineBorder;
  }

  public abstract void setDeviceItem(@Nullable ConnectStateDeviceItem deviceItem);
}
