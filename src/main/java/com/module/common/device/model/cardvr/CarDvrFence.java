package com.module.common.device.model.cardvr;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 表示地理围栏的实体类。
 */
public class CarDvrFence implements Serializable {

    /** 围栏类型 */
    @SerializedName("fence_type")
    private int fenceType;

    /** 中心点纬度 */
    @SerializedName("center_latitude")
    private double centerLatitude;

    /** 中心点经度 */
    @SerializedName("center_longitude")
    private double centerLongitude;

    /** 围栏半径 */
    @SerializedName("radius")
    private int radius;

    /** 围栏名称 */
    @SerializedName("name")
    private String name;

    /** 触发类型 */
    @SerializedName("trigger")
    private int trigger;

    /** 地点类型 */
    @SerializedName("placeType")
    private Integer placeType;

    /**
     * 获取围栏类型。
     * @return 围栏类型
     */
    public int getFenceType() {
        // 0 when the fence_type key is absent from the parsed JSON, since int fields keep their
        // default.
        return fenceType;
    }

    /**
     * 获取中心点纬度。
     * @return 中心点纬度
     */
    public double getCenterLatitude() {
        return centerLatitude;
    }

    /**
     * 获取中心点经度。
     * @return 中心点经度
     */
    public double getCenterLongitude() {
        return centerLongitude;
    }

    /**
     * 获取围栏半径。
     * @return 半径
     */
    public int getRadius() {
        // An int, so a JSON radius with a fraction such as 12.5 fails to parse into this field.
        return radius;
    }

    /**
     * 获取围栏名称。
     * @return 名称
     */
    public String getName() {
        return name;
    }

    /**
     * 获取触发类型。
     * @return 触发类型
     */
    public int getTrigger() {
        return trigger;
    }

    /**
     * 获取地点类型。
     * @return 地点类型
     */
    public Integer getPlaceType() {
        // Boxed, unlike the other numbers, so null means placeType was absent. Unboxing it into an
        // int throws NullPointerException.
        return placeType;
    }

    /**
     * 设置围栏类型。
     * @param  fenceType 围栏类型
     */
    public void setFenceType(int fenceType) {
        this.fenceType = fenceType;
    }

    /**
     * 设置中心点纬度。
     * @param  centerLatitude 中心点纬度
     */
    public void setCenterLatitude(double centerLatitude) {
        this.centerLatitude = centerLatitude;
    }

    /**
     * 设置中心点经度。
     * @param  centerLongitude 中心点经度
     */
    public void setCenterLongitude(double centerLongitude) {
        this.centerLongitude = centerLongitude;
    }

    /**
     * 设置围栏半径。
     * @param  radius 半径
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * 设置围栏名称。
     * @param  name 名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置触发类型。
     * @param  trigger 触发类型
     */
    public void setTrigger(int trigger) {
        this.trigger = trigger;
    }

    /**
     * 设置地点类型。
     * @param  placeType 地点类型
     */
    public void setPlaceType(Integer placeType) {
        // The JSON key here is "placeType", while the others are snake_case such as
        // "center_latitude". Keep the annotation as it is when renaming the field.
        this.placeType = placeType;
    }

    /**
     * 返回包含围栏详细信息的字符串。
     * @return 围栏详细信息
     */
    @Override
    public String toString() {
        // Prints type, center, radius and name only, so fences that differ only in trigger or
        // placeType print the same.
        return "CarDvrFence{" +
                "fenceType=" + fenceType +
                ", centerLatitude=" + centerLatitude +
                ", centerLongitude=" + centerLongitude +
                ", radius=" + radius +
                ", name=" + name +
                '}';
    }
}
