/*
 * Describes one named output value of a device action and is the element type of the outputParams
 * list in DMPDeviceActionRespData. Unlike DMPInputParams, the value is always a String, so numbers
 * and flags arrive as text next to their numeric type.
 */
package com.ralrevio.sdk.mqtt.api.pojo;

import java.io.Serializable;

/**
 * 设备操作结果对象
 */
public class DMPOutputParams implements Serializable {

    /**
     * 操作输出参数名称
     */
    private String paramsName;

    /**
     * 操作输出参数类型
     */
    private Integer type;

    /**
     * 操作输出参数值
     */
    private String value;


    /**
     * Copies the three values in without validation, the same as the input counterpart.
     */
    public DMPOutputParams(String paramsName, Integer type, String value) {
        this.paramsName = paramsName;
        this.type = type;
        this.value = value;
    }

    public String getParamsName() {
        return paramsName;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Returns the raw text; no parsing by type happens here.
     */
    public String getValue() {
        return value;
    }

    public void setParamsName(String paramsName) {
        this.paramsName = paramsName;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
