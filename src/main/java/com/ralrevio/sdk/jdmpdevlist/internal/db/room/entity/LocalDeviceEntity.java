/*
 * Room row for one device in local_device, keyed by the string deviceID. It stores account,
 * credential, domain and identity fields as plain columns. Cameras attach to it through
 * device_camera_cross_ref, and deleting a row here cascades to those links. The getters and
 * setters copy values with no checks, so any limits on the values have to come from the code that
 * fills the row.
 */
package com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * deviceID starts as an empty string instead of null, so a new instance already satisfies the
 * non-null key before setDeviceID runs. Two unset instances would share that same key, though.
 */
@Entity(tableName = "local_device")
public class LocalDeviceEntity {

    /**
     * 本地数据库ID
     */
    @PrimaryKey
    @NonNull
    private String deviceID = "";
    private String account;
    private String deviceP;
    private String deviceU;
    private String nickN;
    /**
     * This is a primitive int, so it reads 0 until set and cannot be stored as null.
     */
    private int devicePSource;
    /**
     * 额外参数
     */
    private String extraParam;
    private String extraSource;
    private String token;
    /**
     * The flag defaults to false on a new instance and is stored as a plain column.
     */
    private boolean temp;
    /**
     * 数字设备通道数量
     */
    private int channelCount;
    private String ngwDomain;
    private String pushDomain;

    private String deviceUUID;
    private String deviceSecret;
    private String productID;


    public String getAccount() {
        return account;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getDeviceP() {
        return deviceP;
    }

    public int getDevicePSource() {
        return devicePSource;
    }

    public String getDeviceSecret() {
        return deviceSecret;
    }

    public String getDeviceU() {
        return deviceU;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public String getExtraSource() {
        return extraSource;
    }

    public String getNgwDomain() {
        return ngwDomain;
    }

    public String getNickN() {
        return nickN;
    }

    public String getProductID() {
        return productID;
    }

    public String getPushDomain() {
        return pushDomain;
    }

    public String getToken() {
        return token;
    }

    public boolean isTemp() {
        return temp;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    /**
     * Room updates and deletes locate the row by this key, so changing it retargets them. Passing
     * null breaks the NOT NULL column when the row is written.
     */
    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setDeviceP(String deviceP) {
        this.deviceP = deviceP;
    }

    public void setDevicePSource(int devicePSource) {
        this.devicePSource = devicePSource;
    }

    public void setDeviceSecret(String deviceSecret) {
        this.deviceSecret = deviceSecret;
    }

    public void setDeviceU(String deviceU) {
        this.deviceU = deviceU;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    public void setExtraSource(String extraSource) {
        this.extraSource = extraSource;
    }

    public void setNgwDomain(String ngwDomain) {
        this.ngwDomain = ngwDomain;
    }

    public void setNickN(String nickN) {
        this.nickN = nickN;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setPushDomain(String pushDomain) {
        this.pushDomain = pushDomain;
    }

    public void setTemp(boolean temp) {
        this.temp = temp;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
