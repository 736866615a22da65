/*
 * Maps, through Gson's SerializedName keys, one record of a device being shared to another user:
 * the receiving user's id and name, the share id, permission, creation and expiry times, and the
 * share channel. Getters and setters copy values without checks, and DMPShareDeviceList holds
 * these records as its list.
 */
package com.ralrevio.sdk.jdmpbase.api.model.devlist;

import com.google.gson.annotations.SerializedName;

/**
 * 获取设备被分享的信息
 */
public class DMPShareDeviceInfo {
    @SerializedName("createTime")
    private int createTime;
    @SerializedName("deviceId")
    private String deviceID;
    @SerializedName("permission")
    private int permission;
    @SerializedName("shareExpiration")
    private long shareExpiration; // 分享到期时间
    /**
     * Filled from the JSON key "shareId"; the accessors are getShareID and setShareID.
     */
    @SerializedName("shareId")
    private String shareID; // 为分享ID
    @SerializedName("userId")
    private String userID; // 被分享用户的ID
    @SerializedName("username")
    private String userName; // 被分享设备的账号
    /**
     * Starts at -1 instead of 0, unlike permission and createTime.
     */
    @SerializedName("shareChannel")
    private int shareChannel = -1; // 获取设备被分享的方式, -1表示未知

    public int getCreateTime() {
        return createTime;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public int getPermission() {
        return permission;
    }

    public int getShareChannel() {
        return shareChannel;
    }

    public long getShareExpiration() {
        return shareExpiration;
    }

    public String getShareID() {
        return shareID;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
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
    public void setShareChannel(int shareChannel) {
        this.shareChannel = shareChannel;
    }
    public void setShareExpiration(long shareExpiration) {
        this.shareExpiration = shareExpiration;
    }

    /**
     * Stores its argument into shareID.
     */
    public void setShareID(String shareConfirmID) {
        this.shareID = shareConfirmID;
    }

    public void setUserID(String userId) {
        this.userID = userId;
    }

    public void setUserName(String username) {
        this.userName = username;
    }
}
