/*
 * Room row for one camera, keyed by cameraID, which both cross-ref tables reference. Its deviceID
 * column has no foreign key, so Room does not check it against local_device, and DeviceWithCameras
 * ignores it.
 */
package com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "local_camera")
public class LocalCameraEntity {

    /**
     * The caller supplies the key; Room does not generate it, so inserting a second camera with an
     * ID already stored collides with that row.
     */
    @PrimaryKey
    private long cameraID;
    /**
     * 数字设备ID
     * 对应LocalDeviceEntity 的 id
     */
    private String deviceID;

    private int channel;

    /**
     * 设备名称
     */
    private String cameraN;

    /**
     * 设备昵称
     */
    private String remark;

    public long getCameraID() {
        return cameraID;
    }

    public String getCameraN() {
        return cameraN;
    }

    public int getChannel() {
        return channel;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Changing the ID changes which row a Room update or delete matches, because both locate the
     * row by primary key.
     */
    public void setCameraID(long cameraID) {
        this.cameraID = cameraID;
    }

    public void setCameraN(String cameraN) {
        this.cameraN = cameraN;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
