/*
 * Gson-mapped data of an add-device-by-visitor response, read into private fields and exposed
 * through plain getters and setters. Every field names its JSON key with SerializedName, so fields
 * can be renamed in Java without changing which keys are read.
 */
package com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo;

import com.google.gson.annotations.SerializedName;

public class DMPAddDeviceByVisitorInfo {

    /**
     * Stays 0 when the JSON lacks the key, since Gson leaves an absent int field at its default.
     */
    @SerializedName("channelCount")
    private int channelCount;
    /**
     * The JSON key is deviceUuid with lower-case letters; the field name deviceUUID has no effect
     * on what Gson reads.
     */
    @SerializedName("deviceUuid")
    private String deviceUUID;
    /**
     * Same rule here: the key is productId while the field is productID.
     */
    @SerializedName("productId")
    private String productID;
    /**
     * 设备密钥
     */
    @SerializedName("deviceSecret")
    private String deviceSecret;

    /**
     * ngwDomain 告警
     */
    @SerializedName("ngwDomain")
    private String ngwDomain;
    /**
     * pushDomain 推送
     */
    @SerializedName("pushDomain")
    private String pushDomain;

    public int getChannelCount() {
        return channelCount;
    }

    public String getDeviceSecret() {
        return deviceSecret;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public String getNgwDomain() {
        return ngwDomain;
    }

    public String getProductID() {
        return productID;
    }

    public String getPushDomain() {
        return pushDomain;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public void setDeviceSecret(String deviceSecret) {
        this.deviceSecret = deviceSecret;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public void setNgwDomain(String ngwDomain) {
        this.ngwDomain = ngwDomain;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setPushDomain(String pushDomain) {
        this.pushDomain = pushDomain;
    }
}
