/*
 * Gson-mapped pair of a device id and an integer status; the JSON key deviceId fills the field
 * deviceID.
 */
package com.ralrevio.sdk.jdmppush.api.pojo;

import com.google.gson.annotations.SerializedName;

public class DMPDevicePushStatusInfo {
    @SerializedName("deviceId")
    String deviceID;
    /**
     * The status stays 0 when the JSON has no status key.
     */
    @SerializedName("status")
    int status;

    public String getDeviceID() {
        return deviceID;
    }

    public int getStatus() {
        return status;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
