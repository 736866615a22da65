/*
 * Exposes the hotspot form's three views as public final fields, assigned once from views the
 * subclass located: two LoginEditText inputs and a TextView used as the confirm button. There are
 * no bindable variables, so page code reads the inputs and handles the button itself.
 */
package com.module.device.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Dash-cam Wi-Fi page: the camera hotspot's name and password and the confirm button.
 */
public abstract class DevSettingCarDvrWifiSettingBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView btnConfirm;
    @NonNull
    public final com.module.common.view.LoginEditText etWifiName;
    @NonNull
    public final com.module.common.view.LoginEditText etWifiPassword;

    protected DevSettingCarDvrWifiSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView btnConfirm
            , com.module.common.view.LoginEditText etWifiName
            , com.module.common.view.LoginEditText etWifiPassword
    ) {
        // Passes the local field count to ViewDataBinding. The subclass gives 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.etWifiName = etWifiName;
        this.etWifiPassword = etWifiPassword;
    }
}
