/*
 * Room row holding one setting-panel data string per device key. It lives in its own table but has
 * the same shape as the object-model row, and deviceK alone is the primary key, so each device has
 * at most one row.
 */
package com.ralrevio.sdk.objectModel.internal.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;

@Entity(tableName = "setting_panel", primaryKeys = {"deviceK"})
public class SettingPanelEntity {
    @NonNull
    private String deviceK;
    // May be null, since only the key is marked @NonNull.
    private String data;

    public SettingPanelEntity(@NonNull String deviceK, String data) {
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
        return "SettingPanelRoomEntity{" +
                "deviceId='" + deviceK + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
