/*
 * Implements the device setting module interface by forwarding the auto-upgrade and channel-name
 * requests straight to DeviceSettingApi, with null as the last argument. Both initialisation hooks
 * do nothing.
 */
package com.module.device.settings.module;

import android.app.Application;

import com.module.common.moduleManager.IDeviceSettingModule;

import api.DeviceSettingApi;

public class DeviceSettingModule implements IDeviceSettingModule {
    @Override
    public void setDeviceAutoUpgradeByDeviceId(boolean isEnable, String deviceId) {
        DeviceSettingApi.setAutoUpgrade(isEnable, deviceId, null);
    }

    @Override
    public void setDeviceChannelNameByDeviceId(String deviceId, String channelName) {
        DeviceSettingApi.setChannelName(deviceId, channelName, null);
    }

    @Override
    public void init(Application app, boolean isMainProcess) {
    }

    @Override
    public void initSecondSteps(Application app) {

    }
}
