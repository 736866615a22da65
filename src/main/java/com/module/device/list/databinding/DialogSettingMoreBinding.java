/*
 * Base type for the settings sheet's binding. It exposes the sheet's eight views and holds the
 * SettingActionListener that the concrete binding forwards clicks to.
 */
package com.module.device.list.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.module.device.list.devicelist.ui.DeviceSettingMoreDialog;

/**
 * Binding of dialog_setting_more: the card's "more" sheet with the alarm-push switch, settings,
 * rename and delete, over a dimmed frame that closes it.
 */
public abstract class DialogSettingMoreBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView alarmPushText;

  @NonNull
  public final AppCompatTextView closeButton;

  /**
   * Frame mapped into slot 7. The concrete binding attaches no click listener to it, nor to the
   * close button or the push text.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * Mapped from slot 1. Its clicks reach onFirstAction.
   */
  @NonNull
  public final AppCompatTextView deleteIcon;

  /**
   * Shares one callback object with settingText, so a tap on either reaches onSettingClick.
   */
  @NonNull
  public final AppCompatImageView moreIcon;

  @NonNull
  public final AppCompatTextView nameEditText;

  @NonNull
  public final AppCompatImageView settingIcon;

  @NonNull
  public final AppCompatTextView settingText;

  /**
   * Listener the concrete binding reads at each click. While it is null, every handled click is
   * ignored.
   */
  @Bindable
  protected DeviceSettingMoreDialog.SettingActionListener mListener;

  protected DialogSettingMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView alarmPushText, AppCompatTextView closeButton, FrameLayout container,
      AppCompatTextView deleteIcon, AppCompatImageView moreIcon, AppCompatTextView nameEditText,
      AppCompatImageView settingIcon, AppCompatTextView settingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmPushText = alarmPushText;
    this.closeButton = closeButton;
    this.container = container;
    this.deleteIcon = deleteIcon;
    this.moreIcon = moreIcon;
    this.nameEditText = nameEditText;
    this.settingIcon = settingIcon;
    this.settingText = settingText;
  }

  /**
   * The implementation keeps the listener and reports the change under BR.listener, value 36.
   */
  public abstract void setListener(@Nullable DeviceSettingMoreDialog.SettingActionListener listener);
}
