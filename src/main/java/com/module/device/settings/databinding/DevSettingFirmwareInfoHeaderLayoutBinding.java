/*
 * Declares the view references of a firmware header: a state icon, current-version and
 * upgrade-state texts, and an update ShadowLayout. It has no bindable variables, so any content
 * must be set on these views directly.
 */
package com.module.device.settings.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.cydanex.layout.ShadowLayout;

public abstract class DevSettingFirmwareInfoHeaderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final TextView currentVersionText;

  @NonNull
  public final TextView upgradeStateText;

  @NonNull
  public final ShadowLayout updateLayout;

  protected DevSettingFirmwareInfoHeaderLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView stateIcon, TextView currentVersionText,
      TextView upgradeStateText, ShadowLayout updateLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stateIcon = stateIcon;
    this.currentVersionText = currentVersionText;
    this.upgradeStateText = upgradeStateText;
    this.updateLayout = updateLayout;
  }
}
