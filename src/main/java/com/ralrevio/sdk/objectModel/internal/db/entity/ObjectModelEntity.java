/*
 * Room row holding one data string per device key. Because deviceK alone is the primary key, each
 * device has at most one stored object model, and a second entity with the same key names the same
 * row.
 */
package com.ralrevio.sdk.objectModel.internal.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;

@Entity(tableName = "object_model", primaryKeys = {"deviceK"})
public class ObjectModelEntity {
    @NonNull
    private String deviceK;
    // May be null, since only deviceK carries @NonNull.
    private String data;

    public ObjectModelEntity(@NonNull String deviceK, String data) {
        this.deviceK = deviceK;
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public String getDeviceK() {
        return deviceK;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDeviceK(String deviceK) {
        this.deviceK = deviceK;
    }

    @NonNull
    @Override
    public String toString() {
        return "ObjectModelRoomEntity{" +
                "deviceId='" + deviceK + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
