/*
 * Plain holder, without Room annotations, for a device property: a device id, a function id, a
 * name, an integer type and a string value, plus a boxed numeric _id. The same five values appear
 * in DevicePropertyEntity under the names deviceK, funK, propertyN, type and propertyV.
 */
package com.ralrevio.sdk.objectModel.internal.db.oldentity;

public class OldDevicePropertyEntity {
    /**
     * Boxed, so unlike the int fields it can hold null.
     */
    private Long _id;
    private String deviceID;
    private int funID;
    private String propertyName;
    private int type;
    private String value;

    public OldDevicePropertyEntity(Long _id, String deviceID, int funID, String propertyName, int type, String value) {
        this._id = _id;
        this.deviceID = deviceID;
        this.funID = funID;
        this.propertyName = propertyName;
        this.type = type;
        this.value = value;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public int getFunID() {
        return funID;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public Long get_id() {
        return _id;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setFunID(int funID) {
        this.funID = funID;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
