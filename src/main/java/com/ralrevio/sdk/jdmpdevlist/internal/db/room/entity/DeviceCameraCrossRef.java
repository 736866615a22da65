/*
 * Room junction table that links devices to cameras many-to-many. DeviceWithCameras reads these
 * rows to load the cameras of one device.
 */
package com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

/**
 * The composite primary key allows each device-camera pair only once. Deleting a device or camera
 * row cascades to the pairs that reference it. The two single-column indices let lookups and
 * cascade checks from either side use an index instead of a full scan.
 */
@Entity(tableName = "device_camera_cross_ref", primaryKeys = {"deviceID", "cameraID"},
        indices = {@Index(value = "deviceID"),@Index(value = "cameraID")},
        foreignKeys = {@ForeignKey(entity = LocalDeviceEntity.class,
                parentColumns = "deviceID",
                childColumns = "deviceID",
                onDelete = ForeignKey.CASCADE
        ),@ForeignKey(entity = LocalCameraEntity.class,
                parentColumns = "cameraID",
                childColumns = "cameraID",
                onDelete = ForeignKey.CASCADE
        )}
)
public class DeviceCameraCrossRef {

    @NonNull
    @ColumnInfo(name = "deviceID")
    private String deviceID;


    // This is a primitive, so the column can never hold null, and it reads 0 until setCameraID is
    // called.
    @ColumnInfo(name = "cameraID")
    private long cameraID;


    public long getCameraID() {
        return cameraID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setCameraID(long cameraID) {
        this.cameraID = cameraID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }
}
