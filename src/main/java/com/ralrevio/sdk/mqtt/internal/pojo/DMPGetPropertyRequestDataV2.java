/*
 * Serializable wrapper holding one list of property name beans; the list must be passed to the
 * only constructor and can later be replaced through the setter, with the reference stored as
 * given.
 */
package com.ralrevio.sdk.mqtt.internal.pojo;

import java.io.Serializable;
import java.util.List;

public class DMPGetPropertyRequestDataV2 implements Serializable {

    private List<DMPPropertyNameBean> propertyNames;

    public DMPGetPropertyRequestDataV2(List<DMPPropertyNameBean> propertyNames) {
        this.propertyNames = propertyNames;
    }

    public List<DMPPropertyNameBean> getPropertyNames() {
        return propertyNames;
    }

    public void setPropertyNames(List<DMPPropertyNameBean> propertyNames) {
        this.propertyNames = propertyNames;
    }
}
