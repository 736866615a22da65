/*
 * Mutable record of a device's identity and login details, exposed only through plain getters and
 * setters. Unlike the neighbouring payload classes it carries no SerializedName annotations.
 */
package com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo;

public class DMPDeviceInfo {

    private String deviceId;
    /**
     * An int code; its setter stores any value without a range check.
     */
    private int devicePasswordSource;
    private String devicePassword;
    private String nickname;
    /**
     * Flag kept as an int, not a boolean, so callers compare it with numbers; nothing here limits
     * its range.
     */
    private int isMonopoly;
    private String deviceUser;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDevicePassword() {
        return devicePassword;
    }

    public int getDevicePasswordSource() {
        return devicePasswordSource;
    }

    public String getDeviceUser() {
        return deviceUser;
    }

    public int getIsMonopoly() {
        return isMonopoly;
    }

    public String getNickname() {
        return nickname;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDevicePassword(String devicePassword) {
        this.devicePassword = devicePassword;
    }

    public void setDevicePasswordSource(int devicePasswordSource) {
        this.devicePasswordSource = devicePasswordSource;
    }

    public void setDeviceUser(String deviceUser) {
        this.deviceUser = deviceUser;
    }

    public void setIsMonopoly(int isMonopoly) {
        this.isMonopoly = isMonopoly;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
