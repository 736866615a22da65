/*
 * Room row for one named property of one device, keyed on the pair of device key and property
 * name, so a device holds at most one row per property name. The function number, the integer type
 * and the string value are plain columns and are not part of the key.
 */
package com.ralrevio.sdk.objectModel.internal.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;

@Entity(tableName = "device_property", primaryKeys = {"deviceK", "propertyN"})
public class DevicePropertyEntity {
    @NonNull
    private String deviceK;
    private int funK;
    @NonNull
    private String propertyN;
    private int type;
    // This is the only non-key string column without @NonNull, so a property can be stored with a
    // null value.
    private String propertyV;

    public DevicePropertyEntity(@NonNull String deviceK, int funK, @NonNull String propertyN, int type, String propertyV) {
        this.deviceK = deviceK;
        this.funK = funK;
        this.propertyN = propertyN;
        this.type = type;
        this.propertyV = propertyV;
    }

    public String getDeviceK() {
        return deviceK;
    }

    public int getFunK() {
        return funK;
    }

    public String getPropertyN() {
        return propertyN;
    }

    public String getPropertyV() {
        return propertyV;
    }

    public int getType() {
        return type;
    }

    public void setDeviceK(String deviceK) {
        this.deviceK = deviceK;
    }

    public void setFunK(int funK) {
        this.funK = funK;
    }

    public void setPropertyN(String propertyN) {
        this.propertyN = propertyN;
    }

    public void setPropertyV(String propertyV) {
        this.propertyV = propertyV;
    }

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        // The labels differ from the field names: funK prints as funID and propertyV prints as
        // value.
        return "MessagePropertyRoomEntity{" +
                "deviceK='" + deviceK + '\'' +
                ", funID=" + funK +
                ", propertyN='" + propertyN + '\'' +
                ", type=" + type +
                ", value='" + propertyV + '\'' +
                '}';
    }
}
