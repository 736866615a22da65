/*
 * Room query result that holds one local_device row with its cameras, joined through
 * device_camera_cross_ref rather than through the deviceID column of local_camera.
 */
package com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity;

import androidx.room.Embedded;
import androidx.room.Junction;
import androidx.room.Relation;

import java.util.List;

public class DeviceWithCameras {

    @Embedded
    public LocalDeviceEntity device;

    @Relation(parentColumn = "deviceID",entityColumn = "cameraID",associateBy = @Junction(value = DeviceCameraCrossRef.class,parentColumn = "deviceID",entityColumn = "cameraID"))
    public List<LocalCameraEntity> cameras;

}
