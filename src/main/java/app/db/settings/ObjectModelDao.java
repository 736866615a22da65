package app.db.settings;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.ralrevio.sdk.objectModel.internal.db.entity.ObjectModelEntity;

/**
 * The object model JSON of each product, one row per key.
 */
@Dao
public interface ObjectModelDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ObjectModelEntity entity);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(ObjectModelEntity entity);

    /**
     * Returns null when no row has this key.
     */
    @Query("select * from object_model where deviceK = :deviceK")
    ObjectModelEntity find(String deviceK);
}
