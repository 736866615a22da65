/*
 * Carries the property list for a get-properties request and is the data type
 * IDMPGetPropertyCallback.onResult receives. The only constructor takes the list, so it must be
 * supplied at creation.
 */
package com.ralrevio.sdk.mqtt.api.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 获取设备属性返回数据
 */
public class DMPGetPropertyListRespData implements Serializable {
    /**
     * 设备属性列表
     */
    private List<DMPDeviceProperty> properties;

    public DMPGetPropertyListRespData(List<DMPDeviceProperty> properties) {
        this.properties = properties;
    }

    /**
     * Returns the stored list, so changes made through it show in this object.
     */
    public List<DMPDeviceProperty> getProperties() {
        return properties;
    }

    public void setProperties(List<DMPDeviceProperty> properties) {
        this.properties = properties;
    }
}
