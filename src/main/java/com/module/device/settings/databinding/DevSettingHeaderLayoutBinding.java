/*
 * Declares the typed view fields and the bindable info property for a device header layout: an
 * image, a next arrow and a name. A generated subclass supplies the views through the constructor
 * and implements setInfo to rebind them.
 */
package com.module.device.settings.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.module.device.settings.bean.DevSettingHeaderInfo;

public abstract class DevSettingHeaderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deviceImage;

  @NonNull
  public final ImageView nextIcon;

  @NonNull
  public final TextView deviceName;

  /**
   * Holds the last value given to setInfo; the subclass reads it when it rebinds.
   */
  @Bindable
  protected DevSettingHeaderInfo info;

  protected DevSettingHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deviceImage, ImageView nextIcon, TextView deviceName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceImage = deviceImage;
    this.nextIcon = nextIcon;
    this.deviceName = deviceName;
  }

  public abstract void setInfo(@Nullable DevSettingHeaderInfo info);
}
