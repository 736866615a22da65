/*
 * Serializable request body carrying one list of device properties to set; the only constructor
 * requires the list, which is stored and returned by reference and can be replaced but is not
 * copied.
 */
package com.ralrevio.sdk.mqtt.internal.pojo;

import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceProperty;

import java.io.Serializable;
import java.util.List;

public class DMPSetPropertyRequestData implements Serializable {

    private List<DMPDeviceProperty> properties;

    public DMPSetPropertyRequestData(List<DMPDeviceProperty> properties) {
        this.properties = properties;
    }

    public List<DMPDeviceProperty> getProperties() {
        return this.properties;
    }

    public void setProperties(List<DMPDeviceProperty> properties) {
        this.properties = properties;
    }

}
