/*
 * Room query result that holds one local_group row and the cameras whose IDs are paired with it in
 * group_camera_cross_ref. The cameraIDList and cameraCount fields play no part in that join.
 */
package com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity;

import androidx.room.Embedded;
import androidx.room.Junction;
import androidx.room.Relation;

import java.util.List;

public class GroupWithCameras {
    @Embedded
    public LocalGroupEntity group;
    @Relation(parentColumn = "groupID",entityColumn = "cameraID",associateBy = @Junction(value = GroupCameraCrossRef.class,parentColumn = "groupID",entityColumn = "cameraID"))
    public List<LocalCameraEntity> cameras;
}
