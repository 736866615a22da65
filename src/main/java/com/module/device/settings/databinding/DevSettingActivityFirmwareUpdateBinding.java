/*
 * Gives the firmware update page typed access to its seven views; a subclass finds them and passes
 * them through the protected constructor, which keeps each in a final field. Nothing here holds
 * data or triggers a rebind.
 */
package com.module.device.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Firmware update page: the device icon and versions, the upgrade button and the progress row
 * shown while the device upgrades.
 */
public abstract class DevSettingActivityFirmwareUpdateBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView deviceIcon;
    @NonNull
    public final android.widget.LinearLayout progressLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatSeekBar progressBar;
    @NonNull
    public final android.widget.TextView tipText;
    @NonNull
    public final android.widget.TextView upgradeButton;
    @NonNull
    public final android.widget.TextView progressText;
    @NonNull
    public final android.widget.TextView versionText;

    /**
     * Parameter order must match the casts in the implementing subclass; tipText, upgradeButton,
     * progressText and versionText share a type, so a swap would compile and bind the wrong view.
     */
    protected DevSettingActivityFirmwareUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView deviceIcon
            , android.widget.LinearLayout progressLayout
            , androidx.appcompat.widget.AppCompatSeekBar progressBar
            , android.widget.TextView tipText
            , android.widget.TextView upgradeButton
            , android.widget.TextView progressText
            , android.widget.TextView versionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceIcon = deviceIcon;
        this.progressLayout = progressLayout;
        this.progressBar = progressBar;
        this.tipText = tipText;
        this.upgradeButton = upgradeButton;
        this.progressText = progressText;
        this.versionText = versionText;
    }
}
