/*
 * Room junction table that links groups to cameras many-to-many. GroupWithCameras reads these rows
 * to list the cameras in a group.
 */
package com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

/**
 * The composite key allows each group-camera pair once. Deleting either the group or the camera
 * removes its pairing rows through the cascades. Indexing each column keeps lookups and cascade
 * checks from both sides off a full scan.
 */
@Entity(tableName = "group_camera_cross_ref", primaryKeys = {"groupID", "cameraID"},
        indices = {@Index(value = "cameraID"),@Index(value = "groupID")},
        foreignKeys = {@ForeignKey(entity = LocalGroupEntity.class,
                parentColumns = "groupID",
                childColumns = "groupID",
                onDelete = ForeignKey.CASCADE
        ),@ForeignKey(entity = LocalCameraEntity.class,
                parentColumns = "cameraID",
                childColumns = "cameraID",
                onDelete = ForeignKey.CASCADE
        )}
)
public class GroupCameraCrossRef {

    @NonNull
    @ColumnInfo(name = "groupID")
    private String groupID;


    // This is primitive, so the column can never be null; it holds 0 until a value is set.
    @ColumnInfo(name = "cameraID")
    private long cameraID;

    public long getCameraID() {
        return cameraID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setCameraID(long cameraID) {
        this.cameraID = cameraID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }
}
