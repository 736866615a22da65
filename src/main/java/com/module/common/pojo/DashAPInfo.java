package com.module.common.pojo;

/**
 * The dash cam's own Wi-Fi access point, as the device reports it in its Wi-Fi account property
 * (JSON {"ssid": …, "passwd": …}).
 */
public class DashAPInfo {
    private String ssid;
    private String passwd;

    public String getSsid() {
        return ssid;
    }

    public String getPasswd() {
        return passwd;
    }
}
