/*
 * Declares typed fields for a settings row with an icon, a title, description and hint texts, and
 * a radio group holding two options, plus the bindable DevSettingItem it shows. A generated
 * subclass supplies the views through the constructor and implements setItem to store the item and
 * rebind.
 */
package com.module.device.settings.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.module.common.widget.AdjustTextView;
import com.module.device.settings.bean.DevSettingItem;

public abstract class DevSettingItemCheckTimeLapseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final RadioButton firstOption;

  @NonNull
  public final RadioButton secondOption;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final AdjustTextView descText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Set by setItem; the subclass reads it when rebinding.
   */
  @Bindable
  protected DevSettingItem item;

  /**
   * _localFieldCount tells ViewDataBinding how many observable objects the subclass watches; each
   * view is stored as given, in parameter order.
   */
  protected DevSettingItemCheckTimeLapseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView iconImage, RadioButton firstOption,
      RadioButton secondOption, RadioGroup optionGroup, AdjustTextView descText, TextView hintText,
      AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.optionGroup = optionGroup;
    this.descText = descText;
    this.hintText = hintText;
    this.titleText = titleText;
  }

  public abstract void setItem(@Nullable DevSettingItem item);
}
