/*
 * Declares the insert, update and single-row lookup by userID for local_list_entity rows.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalListEntity;

@Dao
public interface LocalListDao {
    /**
     * 插入、更新、查询 本地数据
     * */
    @Insert
    void insert(LocalListEntity listEntity);

    @Update
    void update(LocalListEntity listEntity);

    /**
     * A userID that no row matches gives back null.
     */
    @Query("SELECT * FROM local_list_entity WHERE userID = :userID")
    LocalListEntity findByUserId(String userID);
}
