package com.module.common.business;

import android.content.Context;

import app.launcher.AddDeviceLauncher;
import app.route.Navigation;

/**
 * Opens the add-device flow at its first page, the device-type picker, as the device list's add
 * button does.
 */
public class DefaultAppInitializer implements AddDeviceLauncher {

    @Override
    public void start(Context context) {
        Navigation.getPostcard("com.module.device.add.activity.SelectDeviceTypeActivity").navigate(context);
    }
}
