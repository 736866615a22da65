/*
 * Describes one order as Gson reads it: the device and channel, the goods bought and how many
 * copies, status and payment codes, the price in fen and the nested product attributes. Every code
 * stays a raw int, so callers interpret orderStatus, payType and the promotion flags themselves
 * against the lists noted on the fields. Absent keys leave ints at 0 and strings or objects at
 * null.
 */
package com.ralrevio.sdk.jdmpDvas.api.bean;

import com.google.gson.annotations.SerializedName;

public class DMPDvasOrderDetail {
    //设备id
    @SerializedName("deviceId")
    private String deviceID;
    //订单号
    @SerializedName("orderNum")
    private String orderNum;
    //设备通道号:0:对应服务商定义的多通道预留类型;1_N:对应主通道和对应子通道
    @SerializedName("deviceChannel")
    private String deviceChannel;
    //服务类型套餐的id
    @SerializedName("goodsId")
    private int goodsId;
    //套餐名称
    @SerializedName("goodsName")
    private String goodsName;
    //份数
    @SerializedName("copies")
    private int copies;
    //是否商品活动(赠送、打折等)(0=非活动，1=活动)
    @SerializedName("isSales")
    private int isSales;
    //出厂活动(0=非出厂活动，1=出厂活动)
    @SerializedName("isFactoryPromote")
    private int isFactoryPromote;
    //付款交易时间
    @SerializedName("payTrade")
    private int payTrade;
    //订单产生时间
    @SerializedName("createTime")
    private int createTime;
    //付款时间
    @SerializedName("payTime")
    private int payTime;
    //订单状态 1:初始化;2:待支付;3:支付成功; 4:支付失败;5:订单通知成功；6:订单通知失败;7:退订
    @SerializedName("orderStatus")
    private int orderStatus;
    //支付类型 1:苹果支付;2:安卓支付;3:微信支付;4:支付宝;5:iot,6:jdPay;100:直接免费开启
    @SerializedName("payType")
    private int payType;
    //订单支付价格(单位分)
    @SerializedName("orderPrice")
    private int orderPrice;
    //货币类型: 1RMB
    @SerializedName("currencyType")
    private int currencyType;
    //云存储商品属性
    @SerializedName("productInfo")
    private DMPDvasProductDetailInfo productInfo;
    //商品ID
    @SerializedName("productId")
    private int productId;
    //插卡渠道唯一标识iotCardCode
    @SerializedName("iotCardCode")
    private String iotCardCode;

    public int getCopies() {
        return copies;
    }

    public int getCreateTime() {
        return createTime;
    }

    public int getCurrencyType() {
        return currencyType;
    }

    /**
     * The channel comes back as a String here, unlike the int channel in DMPDvasRecFreeResult and
     * DMPDvasServiceDetail, so parse it before comparing; 0 is the provider's reserved
     * multi-channel type and 1 through N are the main and sub channels.
     */
    public String getDeviceChannel() {
        return deviceChannel;
    }

    public String getDeviceID() {
        return deviceID;
    }

    /**
     * goodsId names the package bought and productId the product; they are two separate ints, so
     * one cannot stand in for the other.
     */
    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getIotCardCode() {
        return iotCardCode;
    }

    public int getIsFactoryPromote() {
        return isFactoryPromote;
    }

    /**
     * Despite the name, the field note gives this flag the promotion meaning (0 none, 1
     * promotion), unlike isSales in DMPDvasGoodsInfo, which marks whether an item is listed.
     */
    public int getIsSales() {
        return isSales;
    }

    public String getOrderNum() {
        return orderNum;
    }

    /**
     * Amount paid in fen: 3990 reads as 39.90 when currencyType is 1.
     */
    public int getOrderPrice() {
        return orderPrice;
    }

    /**
     * Codes run 1 to 7 in the order noted on the field, with 3 for payment success and 7 for
     * unsubscribed; an absent key reads as 0, which lies outside that range.
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    public int getPayTime() {
        return payTime;
    }

    public int getPayTrade() {
        return payTrade;
    }

    /**
     * Codes 1 to 6 name payment channels, while 100 marks a service opened directly for free, so
     * it needs its own branch when grouping by channel.
     */
    public int getPayType() {
        return payType;
    }

    public int getProductId() {
        return productId;
    }

    /**
     * Returns null when the JSON omits productInfo.
     */
    public DMPDvasProductDetailInfo getProductInfo() {
        return productInfo;
    }

    /**
     * Each setter only stores its argument without checking codes or ranges.
     */
    public void setCopies(int copies) {
        this.copies = copies;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setCurrencyType(int currencyType) {
        this.currencyType = currencyType;
    }

    public void setDeviceChannel(String deviceChannel) {
        this.deviceChannel = deviceChannel;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setIotCardCode(String iotCardCode) {
        this.iotCardCode = iotCardCode;
    }

    public void setIsFactoryPromote(int isFactoryPromote) {
        this.isFactoryPromote = isFactoryPromote;
    }

    public void setIsSales(int isSales) {
        this.isSales = isSales;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrderPrice(int orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPayTime(int payTime) {
        this.payTime = payTime;
    }

    public void setPayTrade(int payTrade) {
        this.payTrade = payTrade;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductInfo(DMPDvasProductDetailInfo productInfo) {
        this.productInfo = productInfo;
    }
}
