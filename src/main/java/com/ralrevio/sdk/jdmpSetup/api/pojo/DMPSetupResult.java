/*
 * Mutable wrapper around one device info object, which the setup callback's finish method carries
 * on success.
 */
package com.ralrevio.sdk.jdmpSetup.api.pojo;

import devicemodel.DeviceInfo2;

public class DMPSetupResult {

    private DeviceInfo2 deviceInfo;

    public DMPSetupResult(DeviceInfo2 deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public DeviceInfo2 getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo2 deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
