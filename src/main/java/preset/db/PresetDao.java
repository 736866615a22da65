package preset.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Rows are keyed by devicePresetKey and presetPosition together, so insert overwrites the preset
 * at the same slot and delete matches on that pair.
 */
@Dao
public interface PresetDao {
    /**
     * 加入预置点数据，有则覆盖
     *
     * @param presetEntity 实体类
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PresetEntity presetEntity);

    /**
     * 通过 devicePresetKey 查找对应预置点数据
     *
     * @param devicePresetKey 设备预置点键
     * @return 预置点数据列表
     */
    @Query("select * from preset where devicePresetKey = :devicePresetKey")
    List<PresetEntity> findByDevicePresetKey(String devicePresetKey);

    /**
     * 删除预置点数据
     *
     * @param presetEntity 实体类
     */
    @Delete
    void delete(PresetEntity presetEntity);
}
