/*
 * Room row for one device group, keyed by the string groupID. Deleting a group cascades to its
 * group_camera_cross_ref links. The camera count and ID list kept here are independent columns
 * that the GroupWithCameras join does not read.
 */
package com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "local_group")
public class LocalGroupEntity {

    /**
     * There is no default value, so groupID must be set before insert or the NOT NULL key column
     * rejects the row.
     */
    @PrimaryKey
    @NonNull
    private String groupID;

    private int cameraCount;

    /**
     * This is a single text column, separate from the junction table. Editing it does not add or
     * remove rows in group_camera_cross_ref.
     */
    private String cameraIDList;

    /**
     * 分组名称
     */
    private String groupN;

    /**
     * This is stored as a 32-bit int, so any value passed in must fit that range.
     */
    private int createTime;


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

    public String getGroupN() {
        return groupN;
    }

    public void setCameraCount(int cameraCount) {
        this.cameraCount = cameraCount;
    }

    public void setCameraIDList(String cameraIDList) {
        this.cameraIDList = cameraIDList;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setGroupN(String groupN) {
        this.groupN = groupN;
    }
}
