package com.module.common.device.model.cardvr;

import com.google.gson.annotations.SerializedName;

/**
 * OSDConfig
 */
public class CarDvrOSDConfig {
    /** osd.date */
    @SerializedName("osd.date")
    private int date;
    /** osd.speed */
    @SerializedName("osd.speed")
    private int speed;
    /** osd.gps */
    @SerializedName("osd.gps")
    private int gps;
    /** osd.logo */
    @SerializedName("osd.logo")
    private int logo;

    /**
     * This is the only constructor and it needs all four values. JSON uses the dotted keys
     * osd.date, osd.speed, osd.gps and osd.logo, not the field names.
     */
    public CarDvrOSDConfig(int date, int speed, int gps, int logo) {
        this.date = date;
        this.speed = speed;
        this.gps = gps;
        this.logo = logo;
    }

    /**
     * 获取 osd.date
     *
     * @return 日期
     */
    public int getDate() {
        // Returns the raw int as received; this class gives no meaning to particular values.
        return date;
    }

    /** 获取 osd.speed
     *
     * @return 速度
     */
    public int getSpeed() {
        return speed;
    }

    /**
     * 获取 osd.gps
     *
     * @return GPS
     */
    public int getGps() {
        return gps;
    }

    /**
     * 获取 osd.logo
     *
     * @return 标志
     */
    public int getLogo() {
        return logo;
    }

    /**
     * 设置 osd.date
     *
     * @param  date 日期
     */
    public void setDate(int date) {
        this.date = date;
    }

    /** 设置 osd.speed
     *
     * @param  speed 速度
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /** 设置 osd.gps
     *
     * @param  gps GPS
     */
    public void setGps(int gps) {
        this.gps = gps;
    }

    /** 设置 osd.logo
     *
     * @param  logo 标志
     */
    public void setLogo(int logo) {
        this.logo = logo;
    }

}
