/*
 * Declares Room access to the cloud_video_token table, where rows are found by the pair of k and
 * channel; insert and update both resolve constraint conflicts by replacing the existing row.
 */
package app.calrerio.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.ralrevio.sdk.calrerio.internal.db.entity.CloudVideoTokenEntity;

@Dao
public interface CloudVideoTokenDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CloudVideoTokenEntity cloudVideoTokenEntity);

    @Query("select * from cloud_video_token where k = :k and channel = :channel")
    CloudVideoTokenEntity findByKeyAndChannel(String k, int channel);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(CloudVideoTokenEntity entity);
}
