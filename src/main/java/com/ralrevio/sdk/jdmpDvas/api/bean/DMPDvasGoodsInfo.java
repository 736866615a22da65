/*
 * Carries one purchasable goods entry as Gson reads it, with flags, prices, limits and codes kept
 * as raw ints and the cloud-storage attributes nested in a DMPDvasProductDetailInfo. Callers
 * compare the ints against the code lists noted on each field, and nothing here validates them. A
 * key missing from the JSON leaves its int at 0 and its object or string at null.
 */
package com.ralrevio.sdk.jdmpDvas.api.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 云存储-获取某个设备可以购买的所有商品信息包装返回信息
 */
public class DMPDvasGoodsInfo {
    //商品的唯一id
    @SerializedName("goodsId")
    private int goodsId;
    //服务套餐的名称,如全天云存储、7天云存储
    @SerializedName("goodsName")
    private String goodsName;
    //商品类型1:STS-STV;2:JD-CLOUD
    @SerializedName("goodsType")
    private int goodsType;
    //是否商品活动(赠送、打折等)(0=非活动，1=活动)
    @SerializedName("isPromo")
    private int isPromo;
    //出厂活动(0=非出厂活动，1=出厂活动)
    @SerializedName("isFactoryPromote")
    private int isFactoryPromote;
    //是否在售(0=未上架，1=上架)
    @SerializedName("isSales")
    private int isSales;
    //商品原售价(单位分);如果有活动，返回参考价
    @SerializedName("originPrice")
    private int originPrice;
    //商品的售价(单位分)
    @SerializedName("salePrice")
    private int salePrice;
    //是否显示原价:1:显示;0:不显示
    @SerializedName("isShowOrigin")
    private int isShowOrigin;
    //商品上架时间
    @SerializedName("putTime")
    private int putTime;
    //商品超期时间
    @SerializedName("outTime")
    private int outTime;
    //购买限额
    @SerializedName("buyLimit")
    private int buyLimit;
    //服务来源:1:通过控制台下发;2:通过支付渠道创建;3:IOT服务渠道创建;4:IOT插卡服务通道创建
    @SerializedName("serviceFromSource")
    private int serviceFromSource;
    //货币类型: 1RMB
    @SerializedName("currencyType")
    private int currencyType;
    //云存储商品属性（goodsType=1 时使用）
    @SerializedName("productInfo")
    private DMPDvasProductDetailInfo productInfo;

    public int getBuyLimit() {
        return buyLimit;
    }

    public int getCurrencyType() {
        return currencyType;
    }

    /**
     * goodsId is an int here, while DMPDvasServiceDetail carries its goods identifier as the
     * String goodsCode, so comparing the two needs a conversion.
     */
    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public int getIsFactoryPromote() {
        return isFactoryPromote;
    }

    public int getIsPromo() {
        return isPromo;
    }

    /**
     * An absent isSales key yields 0, which is the code for not on sale, so a missing field reads
     * as not listed.
     */
    public int getIsSales() {
        return isSales;
    }

    /**
     * When this is 1 both prices can be shown side by side, for example originPrice 2990 and
     * salePrice 1990 display as 29.90 and 19.90.
     */
    public int getIsShowOrigin() {
        return isShowOrigin;
    }

    /**
     * Prices are whole fen in an int, so divide by 100 for display: 1990 becomes 19.90. When
     * isPromo is 1 this holds a reference price rather than an earlier charge.
     */
    public int getOriginPrice() {
        return originPrice;
    }

    public int getOutTime() {
        return outTime;
    }

    /**
     * Returns null when the JSON omits productInfo, so check before reading its fields; per the
     * field note the attributes apply when goodsType is 1.
     */
    public DMPDvasProductDetailInfo getProductInfo() {
        return productInfo;
    }

    public int getPutTime() {
        return putTime;
    }

    /**
     * salePrice is the amount charged, also in fen; currencyType 1 marks RMB, and other codes are
     * not listed here.
     */
    public int getSalePrice() {
        return salePrice;
    }

    public int getServiceFromSource() {
        return serviceFromSource;
    }

    /**
     * Each setter only stores its argument; none checks codes, ranges or that salePrice fits
     * against originPrice.
     */
    public void setBuyLimit(int buyLimit) {
        this.buyLimit = buyLimit;
    }

    public void setCurrencyType(int currencyType) {
        this.currencyType = currencyType;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setIsFactoryPromote(int isFactoryPromote) {
        this.isFactoryPromote = isFactoryPromote;
    }

    public void setIsPromo(int isPromo) {
        this.isPromo = isPromo;
    }

    public void setIsSales(int isSales) {
        this.isSales = isSales;
    }

    public void setIsShowOrigin(int isShowOrigin) {
        this.isShowOrigin = isShowOrigin;
    }

    public void setOriginPrice(int originPrice) {
        this.originPrice = originPrice;
    }

    public void setOutTime(int outTime) {
        this.outTime = outTime;
    }

    public void setProductInfo(DMPDvasProductDetailInfo productInfo) {
        this.productInfo = productInfo;
    }

    public void setPutTime(int putTime) {
        this.putTime = putTime;
    }

    public void setSalePrice(int salePrice) {
        this.salePrice = salePrice;
    }

    public void setServiceFromSource(int serviceFromSource) {
        this.serviceFromSource = serviceFromSource;
    }
}
