/*
 * Carries what is needed to share a device with another user: device id and name, an int
 * permission, a validity time string and a forever flag, plus a qrCodeJson string. The JSON string
 * and the separate fields are set independently, so nothing keeps them in agreement.
 */
package com.module.device.settings.bean;

import java.io.Serializable;

/**
 * 设备分享用户信息桥梁
 */
public class DevShareBean implements Serializable {

    private String qrCodeJson;

    private String deviceId;
    private String deviceName;
    private String validTime;
    private int permission;//权限

    /**
     * The field is named isForever, but its accessors are isForever() and setForever(). This is
     * the usual bean naming for a boolean property called forever.
     */
    private boolean isForever;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getPermission() {
        return permission;
    }

    public String getQrCodeJson() {
        return qrCodeJson;
    }

    public String getValidTime() {
        return validTime;
    }

    public boolean isForever() {
        return isForever;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setForever(boolean forever) {
        isForever = forever;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public void setQrCodeJson(String qrCodeJson) {
        this.qrCodeJson = qrCodeJson;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }
}
