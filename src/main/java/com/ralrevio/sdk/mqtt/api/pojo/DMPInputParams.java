/*
 * Describes one named input argument of a device action as a name, a numeric type and a value. The
 * value is typed as Object, so it can hold any kind of value, while DMPOutputParams stores its
 * values as strings.
 */
package com.ralrevio.sdk.mqtt.api.pojo;

import java.io.Serializable;

public class DMPInputParams implements Serializable {

    /**
     * 操作输入参数名称
     */
    private String paramsName;

    /**
     * 操作输入参数类型
     */
    private Integer type;

    /**
     * 操作输入参数值
     */
    private Object value;

    /**
     * Stores the three arguments as given with no checks, so any of them may be null.
     */
    public DMPInputParams(String paramsName, Integer type, Object value) {
        this.paramsName = paramsName;
        this.type = type;
        this.value = value;
    }

    public String getParamsName() {
        return paramsName;
    }

    /**
     * type is a boxed Integer and may be null.
     */
    public Integer getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    public void setParamsName(String paramsName) {
        this.paramsName = paramsName;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
