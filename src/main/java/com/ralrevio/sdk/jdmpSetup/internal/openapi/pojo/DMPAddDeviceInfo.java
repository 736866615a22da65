/*
 * Gson-mapped data of an add-device response, kept in private fields with plain getters and
 * setters. Each field names its JSON key through SerializedName, so the camel-case keys stay fixed
 * if a field is renamed. It holds the same keys as the visitor payload plus an int network-join
 * mode.
 */
package com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo;

import com.google.gson.annotations.SerializedName;

public class DMPAddDeviceInfo {

    /**
     * An absent key leaves this int at 0, so a missing count reads the same as a count of zero.
     */
    @SerializedName("channelCount")
    private int channelCount;
    /**
     * Field and JSON key share the name deviceUuid here, unlike the visitor payload's deviceUUID
     * field.
     */
    @SerializedName("deviceUuid")
    private String deviceUuid;
    @SerializedName("productId")
    private String productId;
    /**
     * 设备密钥
     */
    @SerializedName("deviceSecret")
    private String deviceSecret;
    /**
     * 设备入网模式
     */
    @SerializedName("addMode")
    private int addMode;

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

    /**
     * Raw int mode; no range is checked on read or on write.
     */
    public int getAddMode() {
        return addMode;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public String getDeviceSecret() {
        return deviceSecret;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public String getNgwDomain() {
        return ngwDomain;
    }

    public String getProductId() {
        return productId;
    }

    public String getPushDomain() {
        return pushDomain;
    }

    public void setAddMode(int addMode) {
        this.addMode = addMode;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public void setDeviceSecret(String deviceSecret) {
        this.deviceSecret = deviceSecret;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public void setNgwDomain(String ngwDomain) {
        this.ngwDomain = ngwDomain;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPushDomain(String pushDomain) {
        this.pushDomain = pushDomain;
    }

}
