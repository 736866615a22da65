/*
 * Maps, through Gson's SerializedName keys, one device that another user shared to this account.
 * Unlike DMPAccountShareDeviceInfo, it also carries the device name, and confirmStatus starts at 0
 * instead of -1. Each field has a getter and setter that copy values without checks.
 */
package com.ralrevio.sdk.jdmpbase.api.model.devlist;

import com.google.gson.annotations.SerializedName;

/**
 * 获取被分享过来的设备信息
 */
public class DMPReceivedShareDeviceInfo {
    @SerializedName("confirmStatus")
    private int confirmStatus;
    /**
     * Held as an int, while shareExpiration is a long.
     */
    @SerializedName("createTime")
    private int createTime;
    @SerializedName("deviceId")
    private String deviceID;
    @SerializedName("deviceName")
    private String deviceName;
    @SerializedName("permission")
    private int permission;
    @SerializedName("shareConfirmId")
    private String shareConfirmID; // 为分享ID
    @SerializedName("shareExpiration")
    private long shareExpiration;
    /**
     * Filled from the JSON key "username"; the getter and setter use the same spelling.
     */
    @SerializedName("username")
    private String username; // 分给我设备的人的用户名(分享人)

    public int getConfirmStatus() {
        return confirmStatus;
    }

    public int getCreateTime() {
        return createTime;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getPermission() {
        return permission;
    }

    public String getShareConfirmID() {
        return shareConfirmID;
    }

    public long getShareExpiration() {
        return shareExpiration;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Stores its argument straight into confirmStatus.
     */
    public void setConfirmStatus(int allowed) {
        this.confirmStatus = allowed;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setDeviceID(String deviceId) {
        this.deviceID = deviceId;
    }

    public void setDeviceName(String devicename) {
        this.deviceName = devicename;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public void setShareConfirmID(String shareConfirmID) {
        this.shareConfirmID = shareConfirmID;
    }

    public void setShareExpiration(long shareExpiration) {
        this.shareExpiration = shareExpiration;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
