/*
 * Declares the views and bindable variables of a form layout: two edit fields, two image views,
 * two shadow layouts and a container, plus an item and two drawables. The generated subclass
 * supplies the views and implements the three setters, each of which stores its variable and
 * schedules a UI update.
 */
package com.module.device.add.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.module.device.add.pojo.AddDeviceByQrItem;
import com.cydanex.layout.ShadowLayout;

public abstract class FragmentAddDeviceAddNetworkBinding extends ViewDataBinding {
  @NonNull
  public final ShadowLayout completeSl;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ShadowLayout scanWifiLayout;

  @NonNull
  public final ImageView srcIconView;

  @NonNull
  public final EditText selectWifiEdit;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The subclass shows this drawable in iconView when the item is checked. It shows
   * defaultDrawable when the item is unchecked or null.
   */
  @Bindable
  protected Drawable checkedDrawable;

  @Bindable
  protected Drawable defaultDrawable;

  @Bindable
  protected AddDeviceByQrItem item;

  /**
   * Views must be passed in this exact order. The subclass passes one observed object, the item.
   */
  protected FragmentAddDeviceAddNetworkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShadowLayout completeSl, EditText passwordEdit, ImageView iconView,
      ShadowLayout scanWifiLayout, ImageView srcIconView, EditText selectWifiEdit,
      LinearLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.completeSl = completeSl;
    this.passwordEdit = passwordEdit;
    this.iconView = iconView;
    this.scanWifiLayout = scanWifiLayout;
    this.srcIconView = srcIconView;
    this.selectWifiEdit = selectWifiEdit;
    this.contentLayout = contentLayout;
  }

  public abstract void setCheckedDrawable(@Nullable Drawable checkedDrawable);

  public abstract void setDefaultDrawable(@Nullable Drawable defaultDrawable);

  /**
   * The implementation also registers the item for change notifications.
   */
  public abstract void setItem(@Nullable AddDeviceByQrItem item);
}
