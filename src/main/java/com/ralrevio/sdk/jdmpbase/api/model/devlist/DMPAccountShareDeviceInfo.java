/*
 * Maps one share record of the account's device from JSON through Gson's SerializedName keys, with
 * a getter and setter per field. The Java field names differ in case from some keys, such as
 * deviceID from "deviceId", so renaming a field has to keep its annotation. Unlike
 * DMPReceivedShareDeviceInfo, confirmStatus starts at -1 rather than 0.
 */
package com.ralrevio.sdk.jdmpbase.api.model.devlist;

import com.google.gson.annotations.SerializedName;

/**
 * 获取账号分享的信息
 */
public class DMPAccountShareDeviceInfo {
    @SerializedName("confirmStatus")
    private int confirmStatus = -1; // 确认状态, 默认-1表示未知
    /**
     * Held as an int, while shareExpiration is a long.
     */
    @SerializedName("createTime")
    private int createTime;
    @SerializedName("deviceId")
    private String deviceID;
    @SerializedName("permission")
    private int permission; // 权限
    @SerializedName("shareConfirmId")
    private String shareConfirmID; // 为分享ID
    @SerializedName("shareExpiration")
    private long shareExpiration;
    /**
     * The JSON key "username" fills userName; the getter and setter follow the field name.
     */
    @SerializedName("username")
    private String userName;

    public int getConfirmStatus() {
        return confirmStatus;
    }

    public int getCreateTime() {
        return createTime;
    }

    public String getDeviceID() {
        return deviceID;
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

    public String getUserName() {
        return userName;
    }

    public void setConfirmStatus(int confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setDeviceID(String deviceId) {
        this.deviceID = deviceId;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public void setShareConfirmID(String shareConfirmId) {
        this.shareConfirmID = shareConfirmId;
    }

    public void setShareExpiration(long shareExpiration) {
        this.shareExpiration = shareExpiration;
    }

    public void setUserName(String username) {
        this.userName = username;
    }
}
