/*
 * Maps a device id and its status code from JSON, keyed by "deviceId" and "status".
 */
package com.ralrevio.sdk.jdmpbase.api.model.devlist;

import com.ralrevio.sdk.jdmpbase.api.support.DMPDevListEnums;
import com.google.gson.annotations.SerializedName;

/**
 * 设备状态结果
 */
public class DMPDeviceStatusResult {
    @SerializedName("deviceId")
    private String deviceID;
    @SerializedName("status")
    private int status; // 详见DMPDevListEnums.DEVICE_STATUS

    public String getDeviceID() {
        return deviceID;
    }

    /**
     * The annotation marks the expected set on the getter only, while setStatus accepts any int.
     */
    public @DMPDevListEnums.DEVICE_STATUS int getStatus() {
        return status;
    }

    public void setDeviceID(String deviceId) {
        this.deviceID = deviceId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
