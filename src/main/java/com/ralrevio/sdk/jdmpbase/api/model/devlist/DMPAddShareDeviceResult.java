/*
 * Maps the JSON result of adding a shared device: the device id and the integer found under
 * "success".
 */
package com.ralrevio.sdk.jdmpbase.api.model.devlist;

import com.google.gson.annotations.SerializedName;

/**
 * 获取分享设备的信息
 */
public class DMPAddShareDeviceResult {
    @SerializedName("deviceId")
    private String deviceID;
    /**
     * Kept as a raw int; this class gives no meaning to its values.
     */
    @SerializedName("success")
    private int success;

    public String getDeviceID() {
        return deviceID;
    }

    public int getSuccess() {
        return success;
    }

    public void setDeviceID(String deviceId) {
        this.deviceID = deviceId;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

}
