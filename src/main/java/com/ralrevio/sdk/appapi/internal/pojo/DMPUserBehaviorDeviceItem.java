/*
 * Serializable holder pairing a device id with a detail string, through plain getters and setters
 * that apply no checks.
 */
package com.ralrevio.sdk.appapi.internal.pojo;

import java.io.Serializable;

public class DMPUserBehaviorDeviceItem implements Serializable{
    private String detail;
    private String deviceId;

    public String getDetail() {
        return detail;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
