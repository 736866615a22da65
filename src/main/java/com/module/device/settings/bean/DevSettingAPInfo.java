/*
 * Holds one hotspot entry, identified only by its SSID, which is null until set.
 */
package com.module.device.settings.bean;

/**
 * 热点
 */
public class DevSettingAPInfo {
    private String SSID;

    public DevSettingAPInfo() {
    }

    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }
}
