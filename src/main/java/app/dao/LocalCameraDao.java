/*
 * Declares the Room operations on stored cameras: batch insert and delete, lookup by a list of
 * IDs, and removal of cameras that no link row refers to.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalCameraEntity;

import java.util.List;

@Dao
public interface LocalCameraDao {
    @Insert
    void insertLocalCameras(LocalCameraEntity... rows);

    @Delete
    void deleteLocalCameras(LocalCameraEntity... rows);

    @Query("SELECT * FROM local_camera WHERE cameraID IN (:cameraIds)")
    List<LocalCameraEntity> findCamerasByIds(List<Long> cameraIds);

    /**
     * Removes every camera absent from both link tables, so it is meant to run after the link rows
     * have been deleted.
     */
    @Query("DELETE FROM local_camera WHERE cameraID NOT IN (SELECT cameraId FROM device_camera_cross_ref UNION SELECT cameraId FROM group_camera_cross_ref)")
    void deleteUnlinkedCameras();
}
