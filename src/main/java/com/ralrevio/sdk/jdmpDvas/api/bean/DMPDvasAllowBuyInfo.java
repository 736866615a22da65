/*
 * Holds one device's purchase permission as Gson reads it, mapping the JSON key deviceId onto the
 * field deviceID and keeping the allow flag as a raw int.
 */
package com.ralrevio.sdk.jdmpDvas.api.bean;

import com.google.gson.annotations.SerializedName;

public class DMPDvasAllowBuyInfo {
    //设备的id(SN码)
    @SerializedName("deviceId")
    private String deviceID;
    //是否允许购买: 1:允许; 0:不允许
    @SerializedName("allow")
    private int allow;

    public int getAllow() {
        return allow;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setAllow(int allow) {
        this.allow = allow;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }
}
