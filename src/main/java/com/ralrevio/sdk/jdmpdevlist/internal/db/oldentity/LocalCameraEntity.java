/*
 * Plain record for a stored camera: its number, channel, owning deviceID, name and remark, with a
 * nullable Long _id. The int fields default to 0 until set. Only plain getters and setters are
 * shown, and they neither check nor convert values.
 */
package com.ralrevio.sdk.jdmpdevlist.internal.db.oldentity;

import java.util.List;

public class LocalCameraEntity {
    /**
     * cameraID is an int here, while LocalGroupJoinCameraEntity keeps cameraID as a long.
     */
    private int cameraID,channel;
    private String deviceID,name,remark;
    /**
     * Has no getter or setter in this class.
     */
    private List<LocalGroupEntity> grouplist;
    private Long _id;

    public int getCameraID() {
        return cameraID;
    }

    public int getChannel() {
        return channel;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }


    /**
     * Boxed Long, so it can return null, unlike the int getters.
     */
    public Long get_id() {
        return _id;
    }

    public void setCameraID(int cameraID) {
        this.cameraID = cameraID;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
