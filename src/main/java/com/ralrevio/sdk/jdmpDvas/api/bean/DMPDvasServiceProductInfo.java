/*
 * Holds the product attributes nested in a service record, mapping JSON keys such as productCode,
 * limit and videoType onto differently named fields, with all codes kept as raw ints.
 */
package com.ralrevio.sdk.jdmpDvas.api.bean;

import com.google.gson.annotations.SerializedName;

/**
 * dvas商品信息
 */
public class DMPDvasServiceProductInfo {
    //商品的ID字段
    @SerializedName("productCode")
    private String productCode;
    //描述商品的开启限额
    @SerializedName("limit")
    private int cloudLimit;
    //描述商品的开启时间长度
    @SerializedName("productLength")
    private int cloudLength;
    //有个字段videoType表示为 1 是事件,2 是周期
    @SerializedName("videoType")
    private int cloudVideoType;
    //有个字段ceil表示云存储套餐分辨率，1:表示标清 2：表示高清 3,表示全高清
    @SerializedName("productCeil")
    private int cloudCeil;
    /**
     * productCycle, channelCount and productKind carry no notes here; DMPDvasProductDetailInfo
     * reads the same keys with code lists on them.
     */
    @SerializedName("productCycle")
    private int cloudCycle;
    @SerializedName("channelCount")
    private int cloudChannelCount;
    @SerializedName("productKind")
    private int cloudKind;

    public int getCloudCeil() {
        return cloudCeil;
    }

    public int getCloudChannelCount() {
        return cloudChannelCount;
    }

    public int getCloudCycle() {
        return cloudCycle;
    }

    public int getCloudKind() {
        return cloudKind;
    }

    public int getCloudLength() {
        return cloudLength;
    }

    /**
     * Read from JSON key limit, not cloudLimit, so renaming the field must keep the annotation.
     */
    public int getCloudLimit() {
        return cloudLimit;
    }

    /**
     * Codes here are 1 for event and 2 for cycle, the reverse order of the productCycle list in
     * DMPDvasProductDetailInfo, so the two fields are not interchangeable.
     */
    public int getCloudVideoType() {
        return cloudVideoType;
    }

    /**
     * productCode is a String id, unlike the int goodsId and productId in order records.
     */
    public String getProductCode() {
        return productCode;
    }

    public void setCloudCeil(int cloudCeil) {
        this.cloudCeil = cloudCeil;
    }

    public void setCloudChannelCount(int cloudChannelCount) {
        this.cloudChannelCount = cloudChannelCount;
    }

    public void setCloudCycle(int cloudCycle) {
        this.cloudCycle = cloudCycle;
    }

    public void setCloudKind(int cloudKind) {
        this.cloudKind = cloudKind;
    }

    public void setCloudLength(int cloudLength) {
        this.cloudLength = cloudLength;
    }

    public void setCloudLimit(int cloudLimit) {
        this.cloudLimit = cloudLimit;
    }

    public void setCloudVideoType(int cloudVideoType) {
        this.cloudVideoType = cloudVideoType;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
