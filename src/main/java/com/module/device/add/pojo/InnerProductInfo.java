/*
 * Copies a product description from the SDK's DMPProductInfo into local fields at construction,
 * together with the device ID supplied by the caller. The getters expose the IDs, the image URLs
 * and a 4G-mode check. The no-argument constructor leaves every field at its default.
 */
package com.module.device.add.pojo;

import com.ralrevio.sdk.objectModel.api.pojo.DMPProductInfo;

public class InnerProductInfo {

    private String deviceID;
    /**
     * 设备正面图
     */
    private String frontImgUrl;
    /**
     * 设备侧面图
     */
    private String sideImgUrl;
    /**
     * 设备PID
     */
    private String productId;
    /**
     * 设备支持网络模式
     */
    private int networkMode;

    /**
     * 支持Wi-Fi版本
     */
    private String supportedWifiVersion;

    /**
     * wifi支持频段
     */
    private int supportedWifiBand;

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDeviceID() {
        return deviceID;
    }

    private String deviceCode;

    public String getFrontImgUrl() {
        return frontImgUrl;
    }

    public String getProductId() {
        return productId;
    }

    // network mode 2 is the 4G (LTE) mode
    public boolean isUse4GNetworkType() {
        return networkMode == 2;
    }


    public InnerProductInfo(String deviceID, DMPProductInfo productInfo) {
        // On a null productInfo it returns before anything is assigned, so even the given deviceID
        // is dropped. Every getter then returns null, and isUse4GNetworkType returns false.
        if (productInfo == null) {
            return;
        }
        this.deviceID = deviceID;
        frontImgUrl = productInfo.getFrontImgUrl();
        sideImgUrl = productInfo.getSideImgUrl();
        productId = productInfo.getProductId();
        networkMode = productInfo.getNetworkMode();
        supportedWifiVersion = productInfo.getSupportedWifiVersion();
        supportedWifiBand = productInfo.getSupportedWifiBand();
        deviceCode = productInfo.getDeviceCode();
    }

    public String getSideImgUrl() {
        return sideImgUrl;
    }

    public InnerProductInfo(){

    }
}
