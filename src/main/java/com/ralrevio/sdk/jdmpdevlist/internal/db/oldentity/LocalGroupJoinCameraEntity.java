/*
 * Join record that links one group to one camera. It keeps both the group's String groupID and the
 * camera's long cameraID, plus the nullable Long keys groupKey and cameraKey. Nothing here checks
 * that a key and its ID point to the same row.
 */
package com.ralrevio.sdk.jdmpdevlist.internal.db.oldentity;

public class LocalGroupJoinCameraEntity {
    private Long _id;
    /**
     * Primitive long, so it is 0 when never set, while the Long key fields are null.
     */
    private long cameraID;
    private Long cameraKey;
    private String groupID;
    private Long groupKey;

    public long getCameraID() {
        return cameraID;
    }

    /**
     * Can return null when the key was never set.
     */
    public Long getCameraKey() {
        return cameraKey;
    }

    public String getGroupID() {
        return groupID;
    }

    public Long getGroupKey() {
        return groupKey;
    }

    public Long get_id() {
        return _id;
    }

    public void setCameraID(long cameraID) {
        this.cameraID = cameraID;
    }

    public void setCameraKey(Long cameraKey) {
        this.cameraKey = cameraKey;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setGroupKey(Long groupKey) {
        this.groupKey = groupKey;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
