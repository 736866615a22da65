/*
 * Wraps a single DMPDeviceProperty so it can be passed as its own object; the only constructor
 * takes that property.
 */
package com.ralrevio.sdk.mqtt.api.pojo;

import java.io.Serializable;

/**
 * 设备属性数据对象
 */
public class DMPPropertyData implements Serializable {
    private DMPDeviceProperty property;

    /**
     * The property is stored unchecked and may be null.
     */
    public DMPPropertyData(DMPDeviceProperty property) {
        this.property = property;
    }



    public DMPDeviceProperty getProperty() {
        return property;
    }

    public void setProperty(DMPDeviceProperty property) {
        this.property = property;
    }
}
