/*
 * Declares Room access to the cloud_video table: a lookup and a delete matched on mediaCachePath,
 * and an insert and an update that both resolve constraint conflicts by replacing the existing
 * row.
 */
package app.calrerio.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.ralrevio.sdk.calrerio.internal.db.entity.CloudVideoEntity;

@Dao
public interface CloudVideoDao {

    @Query("select * from cloud_video where mediaCachePath = :mediaCachePath")
    CloudVideoEntity findByMediaCachePath(String mediaCachePath);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(CloudVideoEntity cloudVideoEntity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CloudVideoEntity cloudVideoEntity);

    @Query("delete from cloud_video where mediaCachePath = :mediaCachePath")
    void deleteByMediaCachePath(String mediaCachePath);
}
