/*
 * Declares Room operations for stored devices; the three queries load each device together with
 * its cameras in one transaction. A temp flag of 0 marks persistent devices, and 1 marks temporary
 * ones.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.DeviceWithCameras;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalDeviceEntity;

import java.util.List;

@Dao
public interface LocalDeviceDao {
    @Insert
    void insertDevice(LocalDeviceEntity entity);

    @Update
    void updateDevice(LocalDeviceEntity entity);

    @Delete
    void deleteDevice(LocalDeviceEntity entity);

    @Transaction
    @Query("SELECT * FROM local_device WHERE deviceID = :deviceId")
    List<DeviceWithCameras> findDeviceWithCameras(String deviceId);

    @Transaction
    @Query("SELECT * FROM local_device WHERE `temp` = 0")
    List<DeviceWithCameras> findPersistentDevices();

    /**
     * Returns only temporary devices whose account and token both equal the arguments; a null
     * argument matches nothing under SQL equality.
     */
    @Transaction
    @Query("SELECT * FROM local_device WHERE `temp` = 1 AND account = :account AND token = :tokenKey")
    List<DeviceWithCameras> findDevicesByAccount(String account, String tokenKey);
}
