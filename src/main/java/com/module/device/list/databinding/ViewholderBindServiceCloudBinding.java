/*
 * Declares the data-binding contract for a service-cloud view holder. The constructor fills five
 * view references once, and a concrete subclass receives a BasicDeviceItem state through setState
 * and maps it onto those views.
 */
package com.module.device.list.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cydanex.layout.ShadowLayout;

import app.device.item.BasicDeviceItem;

public abstract class ViewholderBindServiceCloudBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final ShadowLayout cloudContainer;

  @NonNull
  public final AppCompatImageView deviceImage;

  @NonNull
  public final AppCompatTextView nameText;

  @Bindable
  protected BasicDeviceItem state;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to track; the concrete
   * binding passes 2.
   */
  protected ViewholderBindServiceCloudBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView leftIcon, AppCompatImageView rightIcon,
      ShadowLayout cloudContainer, AppCompatImageView deviceImage, AppCompatTextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.cloudContainer = cloudContainer;
    this.deviceImage = deviceImage;
    this.nameText = nameText;
  }

  public abstract void setState(@Nullable BasicDeviceItem state);
}
