/*
 * Plain record for a stored camera group: a groupID, name, camera count, creation time, a String
 * of camera IDs and a nullable Long _id. cameraCount and cameraIDList are set separately and
 * nothing here keeps them in step, so callers must do it.
 */
package com.ralrevio.sdk.jdmpdevlist.internal.db.oldentity;

import java.util.List;

public class LocalGroupEntity {
    private Long _id;
    /**
     * cameraIDList is one String, not a collection, and no format is defined here.
     */
    private String groupID,name,cameraIDList;
    private int cameraCount,createTime;
    /**
     * Has no getter or setter in this class.
     */
    private List<LocalCameraEntity> cameraList;

    public int getCameraCount() {
        return cameraCount;
    }

    public String getCameraIDList() {
        return cameraIDList;
    }

    public int getCreateTime() {
        return createTime;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getName() {
        return name;
    }

    public Long get_id() {
        return _id;
    }

    public void setCameraCount(int cameraCount) {
        this.cameraCount = cameraCount;
    }

    public void setCameraIDList(String cameraIDList) {
        this.cameraIDList = cameraIDList;
    }

    /**
     * createTime is a plain int and is stored without conversion.
     */
    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
