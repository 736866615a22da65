package com.module.common.device.model.cardvr;

import com.google.gson.annotations.SerializedName;

/**
 * WiFiSettings
 */
public class CarDvrWiFiSettings {
    /** wifi ssid */
    @SerializedName("wifi.ssid")
    private String ssid;
    /** wifi passwd */
    @SerializedName("wifi.passwd")
    private String password;

    /** 获取 wifi password
     * @return password */
    public String getPassword() {
        // Mapped from the "wifi.passwd" key, so renaming the field leaves the JSON key unchanged.
        return password;
    }

    /** 获取 wifi ssid
     * @return ssid */
    public String getSsid() {
        return ssid;
    }

    /** 设置 password
     * @param password password */
    public void setPassword(String password) {
        this.password = password;
    }

    /** 设置 ssid
     * @param ssid ssid */
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public String toString() {
        // A null value prints as 'null' inside the quotes, the same as the literal text.
        return "WiFiSettings{" +
                "ssid='" + ssid + '\'' +
                ", password='" + password + '\'' +
                '}';
    }
}
