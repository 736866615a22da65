package com.ralrevio.sdk.mqtt.api.pojo;

/**
 * One device property as reported by the device or read from the property cache.
 */
public class DMPDeviceProperty {
    /**
     * id and type are primitive ints, so unset values read as 0 rather than null.
     */
    private int id;
    private String propertyName;
    /**
     * This is a primitive long, so a missing report time reads as 0.
     */
    private long reportTime;
    private int type;
    /**
     * value is typed Object, so its runtime class depends on how the message was parsed, and
     * callers must check it before casting.
     */
    private Object value;

    public DMPDeviceProperty() {
    }

    public DMPDeviceProperty(String propertyName, int id, int type, Object value) {
        this.propertyName = propertyName;
        this.id = id;
        this.type = type;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public long getReportTime() {
        return reportTime;
    }

    public int getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
