/*
 * Declares Room access to local_ip_device_entity rows: insert, update and delete by entity, plus
 * lookups that need a matching token together with either an account, returning every match, or a
 * uniqueKey, returning a single entity.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalIPDeviceEntity;

import java.util.List;

@Dao
public interface LocalIPDeviceDao {
    @Delete
    void delete(LocalIPDeviceEntity ipDevice);

    @Insert
    void insert(LocalIPDeviceEntity ipDevice);

    @Query("SELECT * FROM local_ip_device_entity WHERE account = :account AND token = :token")
    List<LocalIPDeviceEntity> getAllByAccountAndToken(String account, String token);

    @Query("SELECT * FROM local_ip_device_entity WHERE uniqueKey = :uniqueKey AND token = :token")
    LocalIPDeviceEntity getByUniqueKeyAndToken(String uniqueKey, String token);

    @Update
    void update(LocalIPDeviceEntity ipDevice);
}
