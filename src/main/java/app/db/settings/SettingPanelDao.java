package app.db.settings;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.ralrevio.sdk.objectModel.internal.db.entity.SettingPanelEntity;

/**
 * The setting panel JSON of each product, one row per key.
 */
@Dao
public interface SettingPanelDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SettingPanelEntity entity);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(SettingPanelEntity entity);

    /**
     * Returns null when no row has this key.
     */
    @Query("select * from setting_panel where deviceK = :deviceK")
    SettingPanelEntity find(String deviceK);
}
