/*
 * Declares the Room operations on the two link tables that tie cameras to devices and to groups:
 * batch inserts of links, and removal of every link held by one camera.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.DeviceCameraCrossRef;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.GroupCameraCrossRef;

@Dao
public interface CameraCrossRefDao {
    @Insert
    void insertDeviceRefs(DeviceCameraCrossRef... crossRefs);

    @Insert
    void insertGroupRefs(GroupCameraCrossRef... crossRefs);

    @Query("DELETE FROM device_camera_cross_ref WHERE cameraID = :cameraId")
    void deleteDeviceCameraRefs(long cameraId);

    @Query("DELETE FROM group_camera_cross_ref WHERE cameraId = :cameraId")
    void deleteGroupCameraRefs(long cameraId);
}
