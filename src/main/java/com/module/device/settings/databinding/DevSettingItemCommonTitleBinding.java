/*
 * Abstract binding for a section title row: it holds the title and right-hand TextViews and the
 * bindable DevSettingItem, and leaves setItem to the generated subclass, which pushes the item's
 * values into the views.
 */
package com.module.device.settings.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.module.device.settings.bean.DevSettingItem;

/**
 * The base constructor's local field count sets how many observable objects the subclass can
 * register.
 */
public abstract class DevSettingItemCommonTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView rightTextView;

  @NonNull
  public final TextView titleView;

  @Bindable
  protected DevSettingItem mItem;

  protected DevSettingItemCommonTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView rightTextView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rightTextView = rightTextView;
    this.titleView = titleView;
  }

  public abstract void setItem(@Nullable DevSettingItem item);
}
