/*
 * Holds storage bucket details and temporary access credentials for a service: platform, region,
 * endpoint, bucket, path prefix, key id, secret key, session token and two expiry ints. Most
 * fields bind to same-named JSON keys through @SerializedName; userID and channel have none.
 */
package com.ralrevio.sdk.jdmpDvas.api.bean;

import com.google.gson.annotations.SerializedName;

/**
 * dvas服务存储桶信息
 */

public class DMPDvasServiceStsInfo {
    /**
     * storagePlatform is an int code with no list given here; 0 means the key was absent.
     */
    @SerializedName("storagePlatform")
    private int storagePlatform; //存储平台
    @SerializedName("region")
    private String region;// 地区
    @SerializedName("endpoint")
    private String endpoint;
    @SerializedName("bucket")
    private String bucket;//文件桶名
    @SerializedName("prefix")
    private String prefix;//文件路径
    private String userID;// 用户id
    private int channel;//通道id
    /**
     * accessKeyId, secretAccessKey and sessionToken together form one set of temporary
     * credentials.
     */
    @SerializedName("accessKeyId")
    private String accessKeyId;
    @SerializedName("secretAccessKey")
    private String secretAccessKey;
    @SerializedName("sessionToken")
    private String sessionToken;
    /**
     * Neither expires nor expiration states a unit in this class, so any deadline drawn from them
     * needs the unit settled first.
     */
    @SerializedName("expires")
    private int expires;
    @SerializedName("expiration")
    private int expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getBucket() {
        return bucket;
    }

    public int getChannel() {
        return channel;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public int getExpiration() {
        return expiration;
    }

    public int getExpires() {
        return expires;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getRegion() {
        return region;
    }

    public String getSecretAccessKey() {
        return secretAccessKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public int getStoragePlatform() {
        return storagePlatform;
    }

    public String getUserID() {
        return userID;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setExpiration(int expiration) {
        this.expiration = expiration;
    }

    public void setExpires(int expires) {
        this.expires = expires;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSecretAccessKey(String secretAccessKey) {
        this.secretAccessKey = secretAccessKey;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setStoragePlatform(int storagePlatform) {
        this.storagePlatform = storagePlatform;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
