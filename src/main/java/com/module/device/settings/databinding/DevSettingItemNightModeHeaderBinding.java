/*
 * Abstract binding for the night-mode header: it exposes headerImage and a bindable
 * DevSettingNightModeVM, which the generated subclass binds through setViewModel. Its static
 * inflate methods create the binding from R.layout.dev_setting_item_night_mode_header.
 */
package com.module.device.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.module.device.settings.R;
import com.module.device.settings.viewmodel.DevSettingNightModeVM;

public abstract class DevSettingItemNightModeHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView headerImage;

  @Bindable
  protected DevSettingNightModeVM mViewModel;

  protected DevSettingItemNightModeHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView headerImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerImage = headerImage;
  }

  public abstract void setViewModel(@Nullable DevSettingNightModeVM viewModel);

  /**
   * Uses the app's default DataBindingComponent, then passes on to the four-argument overload.
   */
  @NonNull
  public static DevSettingItemNightModeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the header layout through inflateInternal with an explicit binding component;
   * attachToRoot decides whether the view is added to root.
   */
  @NonNull
  @Deprecated
  public static DevSettingItemNightModeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<DevSettingItemNightModeHeaderBinding>inflateInternal(inflater, R.layout.dev_setting_item_night_mode_header, root, attachToRoot, bindingComponent);
  }
}
