/*
 * Product details: device code, front and side image URLs, network mode, product id, and the Wi-Fi
 * band and version it supports. DMPProductInfoResp carries it as the payload. The class implements
 * Serializable, so an instance can be passed whole through Java serialization. The only
 * constraints are the WIFI_BAND annotations on the band getter and setter. The int fields default
 * to 0 until they are set.
 */
package com.ralrevio.sdk.objectModel.api.pojo;

import com.ralrevio.sdk.objectModel.api.DMPProductConstants;

import java.io.Serializable;

public class DMPProductInfo implements Serializable {

    private String deviceCode;

    private String frontImgUrl;

    /**
     * Neither getNetworkMode nor setNetworkMode here is annotated with NET_WORK_MODE, so no range
     * hint applies to this field in this class.
     */
    private int networkMode;

    private String productId;

    private String sideImgUrl;

    private int supportedWifiBand;

    /**
     * Kept as free text, unlike the band, which is an annotated int.
     */
    private String supportedWifiVersion;

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getFrontImgUrl() {
        return frontImgUrl;
    }

    public int getNetworkMode() {
        return networkMode;
    }

    public String getProductId() {
        return productId;
    }

    public String getSideImgUrl() {
        return sideImgUrl;
    }

    /**
     * The getter and the setter both carry WIFI_BAND, so the band value is limited to the
     * constants in DMPProductConstants.
     */
    @DMPProductConstants.WIFI_BAND
    public int getSupportedWifiBand() {
        return supportedWifiBand;
    }

    public String getSupportedWifiVersion() {
        return supportedWifiVersion;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setFrontImgUrl(String frontImgUrl) {
        this.frontImgUrl = frontImgUrl;
    }

    public void setNetworkMode(int networkMode) {
        this.networkMode = networkMode;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSideImgUrl(String sideImgUrl) {
        this.sideImgUrl = sideImgUrl;
    }

    public void setSupportedWifiBand(@DMPProductConstants.WIFI_BAND int supportedWifiBand) {
        this.supportedWifiBand = supportedWifiBand;
    }

    public void setSupportedWifiVersion(String supportedWifiVersion) {
        this.supportedWifiVersion = supportedWifiVersion;
    }
}
