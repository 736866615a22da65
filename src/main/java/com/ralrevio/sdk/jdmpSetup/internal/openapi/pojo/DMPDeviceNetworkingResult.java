package com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo;

import com.ralrevio.sdk.base.model.base.BaseInfo;

/**
 * Result of a networking session: the id of the device that joined with it, empty until one has.
 */
public class DMPDeviceNetworkingResult extends BaseInfo {
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
