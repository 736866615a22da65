/*
 * Room data-access contract for saved login accounts. Insert replaces any row with the same key,
 * and deletes match rows by key. Two observable queries return accounts of type 1 or type 0, with
 * the newest updateTime first.
 */
package app.account;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface AccountDao {


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AccountEntity loginAccountEntity);

    @Delete
    void deleteList(List<AccountEntity> deleteList);


    @Query("select * from account where type=1 order by updateTime desc")
    LiveData<List<AccountEntity>> getAccountsByType1();

    @Query("select * from account where type=0 order by updateTime desc")
    LiveData<List<AccountEntity>> getAccountsByType0();

    @Delete
    void delete(AccountEntity accountEntity);
}
