/*
 * Plain record for a stored device: the owning account, the device ID and nickname, the login user
 * and password with their source, extra parameter and source strings, product, UUID and secret
 * values, push and other domains, a token, a temp flag and a channel count. Getters and setters
 * only store and return values, with no checks. The int fields default to 0 when never set, not to
 * the -1 the builder items use.
 */
package com.ralrevio.sdk.jdmpdevlist.internal.db.oldentity;

import java.util.List;

public class LocalDeviceEntity {
    /**
     * Each String stays null until its setter is called.
     */
    private String account,deviceID,devicePassword,deviceUser,extraParam,extraSource,nickname,productID,
            pushDomain,deviceSecret,deviceUUID,ngwDomain,token;
    /**
     * Read through getTemp, not isTemp.
     */
    private boolean temp;
    private int channelCount;
    /**
     * Holds a plain int that is stored and returned unchanged; no values are defined here.
     */
    private int devicePasswordSource;
    private Long _id;
    /**
     * Has no getter or setter in this class.
     */
    private List<LocalCameraEntity> cameraList;

    public String getAccount() {
        return account;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getDevicePassword() {
        return devicePassword;
    }

    public int getDevicePasswordSource() {
        return devicePasswordSource;
    }

    public String getDeviceSecret() {
        return deviceSecret;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public String getDeviceUser() {
        return deviceUser;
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

    public String getNickname() {
        return nickname;
    }

    public String getProductID() {
        return productID;
    }

    public String getPushDomain() {
        return pushDomain;
    }

    public boolean getTemp() {
        return temp;
    }

    public String getToken() {
        return token;
    }


    /**
     * Boxed Long, so it can be null, unlike the primitive fields.
     */
    public Long get_id() {
        return _id;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setDevicePassword(String devicePassword) {
        this.devicePassword = devicePassword;
    }

    public void setDevicePasswordSource(int devicePasswordSource) {
        this.devicePasswordSource = devicePasswordSource;
    }

    public void setDeviceSecret(String deviceSecret) {
        this.deviceSecret = deviceSecret;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public void setDeviceUser(String deviceUser) {
        this.deviceUser = deviceUser;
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

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public void set_id(Long _id) {
        this._id = _id;
    }
}
