/*
 * Declares Room operations for stored groups: insert, update, delete, and queries that load groups
 * together with their cameras inside a transaction.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.GroupWithCameras;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalGroupEntity;

import java.util.List;

@Dao
public interface LocalGroupDao {
    @Insert
    void insertGroup(LocalGroupEntity entity);

    @Update
    void updateGroup(LocalGroupEntity entity);

    @Delete
    void deleteGroup(LocalGroupEntity entity);

    /**
     * Returns a list that is empty when no group has that ID, rather than returning null.
     */
    @Transaction
    @Query("SELECT * FROM local_group WHERE groupID = :groupId")
    List<GroupWithCameras> findGroupWithCameras(String groupId);

    @Transaction
    @Query("SELECT * FROM local_group")
    List<GroupWithCameras> findAllGroupsWithCameras();
}
