package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ralrevio.sdk.objectModel.internal.db.entity.DevicePropertyEntity;

import java.util.List;

/**
 * Cached device property values, one row per device and property name.
 */
@Dao
public interface DevicePropertyDao {

    /**
     * A row with the same device and property name is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<DevicePropertyEntity> entities);

    @Query("select * from device_property where deviceK = :deviceK and propertyN in (:propertyNames)")
    List<DevicePropertyEntity> findByPropertyNames(String deviceK, List<String> propertyNames);
}
