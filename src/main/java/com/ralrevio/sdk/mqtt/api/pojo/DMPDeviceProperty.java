package com.ralrevio.sdk.mqtt.api.pojo;

/**
 * One device property as reported by the device or read from the property cache.
 */
public class DMPDeviceProperty {
    /**
     * id and type are boxed: a report without them reads as null.
     */
    private Integer id;
    private String propertyName;
    /**
     * This is a primitive long, so a missing report time reads as 0.
     */
    private long reportTime;
    private Integer type;
    /**
     * value is typed Object, so its runtime class depends on how the message was parsed, and
     * callers must check it before casting.
     */
    private Object value;

    public DMPDeviceProperty() {
    }

    public DMPDeviceProperty(String propertyName, Integer id, Integer type, Object value) {
        this.propertyName = propertyName;
        this.id = id;
        this.type = type;
        this.value = value;
    }

    public Integer getId() {
        return id;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public long getReportTime() {
        return reportTime;
    }

    public Integer getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
