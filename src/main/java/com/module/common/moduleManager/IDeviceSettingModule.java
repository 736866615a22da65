/*
 * Module contract, set up through ModuleInitializer's init and initSecondSteps, for changing a
 * device's auto-upgrade flag and channel nickname, each addressed by device serial.
 */
package com.module.common.moduleManager;

import android.app.Application;

import modules.ModuleInitializer;

public interface IDeviceSettingModule extends ModuleInitializer {

    @Override
    void init(Application application, boolean isDebug);

    @Override
    void initSecondSteps(Application application);

    void setDeviceAutoUpgradeByDeviceId(boolean autoUpgradeDevice, String deviceSerial);

    void setDeviceChannelNameByDeviceId(String deviceSerial, String nickname);
}
