/*
 * Holds a list of device properties, like DMPGetPropertyListRespData, but it is not Serializable
 * and has only the default constructor, so the list is null until set.
 */
package com.ralrevio.sdk.mqtt.api.pojo;

import java.util.List;

/**
 * 设备属性列表值返回数据
 */
public class DMPPropertyListResp {
    private List<DMPDeviceProperty> properties;



    public List<DMPDeviceProperty> getProperties() {
        return properties;
    }

    public void setProperties(List<DMPDeviceProperty> properties) {
        this.properties = properties;
    }
}
