/*
 * Describes one service on a device channel: identifiers, package, validity window in
 * milliseconds, status flags, nested product attributes and, under JSON key serviceInfo, the
 * storage bucket details. All statuses are raw ints held in separate fields, so callers check
 * serviceStatus, openStatus and bindStatus one by one; a valid service can still read as closed or
 * unbound. Absent keys leave ints and longs at 0 and strings or objects at null.
 */
package com.ralrevio.sdk.jdmpDvas.api.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 服务详情
 */
public class DMPDvasServiceDetail {
    //设备id
    @SerializedName("deviceId")
    private String deviceID;
    //设备通道号:0:对应服务商定义的多通道预留类型;1_N:对应主通道和对应子通道
    @SerializedName("channel")
    private int deviceChannel;
    //服务单号
    @SerializedName("serviceId")
    private String serviceId;
    //服务订单号
    @SerializedName("orderNum")
    private String orderNum;
    //服务套餐类型的id
    @SerializedName("goodsCode")
    private String goodsCode;
    //套餐名称
    @SerializedName("goodsName")
    private String goodsName;
    //服务套餐的的开始使用时间（单位毫秒）
    @SerializedName("startTime")
    private long startTime;
    //服务套餐的的结束使用时间（单位毫秒）
    @SerializedName("endTime")
    private long endTime;
    //服务套餐的服务组(目前等同于服务订单id)
    @SerializedName("serviceGroup")
    private String serviceGroup;
    //是否免费: 1:免费;0:正常收费
    @SerializedName("isFree")
    private int isFree;
    //云存储商品属性
    @SerializedName("productInfo")
    private DMPDvasServiceProductInfo productInfo;
    //云存储服务状态: 1:有效;2:无效
    @SerializedName("serviceStatus")
    private int serviceStatus;
    //打开状态: 0:关闭状态;1:开启状态
    @SerializedName("openStatus")
    private int openStatus;
    //绑定状态: 0:未绑定; 1:已绑定
    @SerializedName("bindStatus")
    private int bindStatus;
    //返回结构化的存储桶信息，支持STV(实景计算)服务
    @SerializedName("serviceInfo")
    private DMPDvasServiceStsInfo stsServiceInfo;
    //根据不同的情况，返回的用户信息，有时返回userID不是返回userNumber
    @SerializedName("userId")
    private String userId;

    public int getBindStatus() {
        return bindStatus;
    }

    /**
     * Read from the JSON key channel and held as an int here, whereas DMPDvasOrderDetail keeps its
     * channel as a String.
     */
    public int getDeviceChannel() {
        return deviceChannel;
    }

    public String getDeviceID() {
        return deviceID;
    }

    /**
     * Millisecond times need a long because the int maximum of 2147483647 ms covers under 25 days;
     * endTime minus startTime gives the span, so 86400000 equals one day.
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * goodsCode is a String, whereas the goods ids in DMPDvasGoodsInfo and DMPDvasOrderDetail are
     * ints.
     */
    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    /**
     * 1 means free and 0 charged, so an absent key reads as charged.
     */
    public int getIsFree() {
        return isFree;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public DMPDvasServiceProductInfo getProductInfo() {
        return productInfo;
    }

    public String getServiceGroup() {
        return serviceGroup;
    }

    public String getServiceId() {
        return serviceId;
    }

    /**
     * Codes are 1 for valid and 2 for invalid, so 0 means the key was missing rather than either
     * state.
     */
    public int getServiceStatus() {
        return serviceStatus;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Read from JSON key serviceInfo; returns null when the response carries no bucket data.
     */
    public DMPDvasServiceStsInfo getStsServiceInfo() {
        return stsServiceInfo;
    }

    /**
     * Per the field note this can hold either a user id or a user number depending on the
     * response, so its format cannot be assumed.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Each setter only stores its argument without checking codes or times.
     */
    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setDeviceChannel(int deviceChannel) {
        this.deviceChannel = deviceChannel;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setProductInfo(DMPDvasServiceProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public void setServiceGroup(String serviceGroup) {
        this.serviceGroup = serviceGroup;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStsServiceInfo(DMPDvasServiceStsInfo stsServiceInfo) {
        this.stsServiceInfo = stsServiceInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
