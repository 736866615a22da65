/*
 * Maps, for one device id, the int read from the "allowed" key. It starts at 0, unlike the -1
 * default of DMPSetupInfo.
 */
package com.ralrevio.sdk.jdmpbase.api.model.devlist;

import com.google.gson.annotations.SerializedName;

/**
 * 该设备是否允许被别人使用-->设备级别
 */
public class DMPVisitorAllowUseInfo {
    @SerializedName("allowed")
    private int allowed; // 此设备是否禁止被别人使用
    @SerializedName("deviceId")
    private String deviceID;

    public int getAllowed() {
        return allowed;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setAllowed(int allowed) {
        this.allowed = allowed;
    }

    public void setDeviceID(String deviceId) {
        this.deviceID = deviceId;
    }
}
