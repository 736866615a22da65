/*
 * Holds cloud-storage package attributes, mapping the JSON keys productKind, productLength,
 * productCycle, channelCount, productCeil, productArea and videoType onto differently named cloud
 * fields, so searching for a JSON key finds the annotation rather than the getter.
 */
package com.ralrevio.sdk.jdmpDvas.api.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 云存储-商品(套餐)详情
 */
public class DMPDvasProductDetailInfo {
    //云存储产品的种类-云存储、sd卡存储、冷云存储或主子设备专属云存储包:1:云存储;2:本地sd卡存储;3:冷云存储 商品属性
    @SerializedName("productKind")
    private int cloudKind;
    //云存储套餐的时间长度(单位天)-该字段仅在商品属性为云存储时有意义
    @SerializedName("productLength")
    private int cloudLength;
    //云存储套餐视频的周期：1:循环周期;2:事件周期
    @SerializedName("productCycle")
    private int cloudCycle;
    //云存储套餐的通道数(某设备通道数)
    @SerializedName("channelCount")
    private int cloudChannelCount;
    //有个字段ceil 表示云存储套餐分辨率，1:表示标清 2：表示高清 3,表示全高清
    @SerializedName("productCeil")
    private int cloudCeil;
    //服务套餐区域:1:国内;2:国外;
    @SerializedName("productArea")
    private int cloudArea;
    /**
     * videoType has no code list here; DMPDvasServiceProductInfo's note gives 1 as event and 2 as
     * cycle for the same key.
     */
    @SerializedName("videoType")
    private int cloudVideoType;

    public int getCloudArea() {
        return cloudArea;
    }

    /**
     * Resolution code from 1 for standard up to 3 for full high definition; 0 means the key was
     * absent.
     */
    public int getCloudCeil() {
        return cloudCeil;
    }

    public int getCloudChannelCount() {
        return cloudChannelCount;
    }

    public int getCloudCycle() {
        return cloudCycle;
    }

    /**
     * Read the kind first: cloudLength counts days and is meaningful only when kind is 1, so a
     * length of 30 on an sd-card package gives no duration.
     */
    public int getCloudKind() {
        return cloudKind;
    }

    public int getCloudLength() {
        return cloudLength;
    }

    public int getCloudVideoType() {
        return cloudVideoType;
    }

    public void setCloudArea(int cloudArea) {
        this.cloudArea = cloudArea;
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

    public void setCloudVideoType(int cloudVideoType) {
        this.cloudVideoType = cloudVideoType;
    }
}
