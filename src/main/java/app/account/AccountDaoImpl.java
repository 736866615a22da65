/*
 * Implements AccountDao on top of a RoomDatabase. The insertion adapter holds a fixed INSERT OR
 * REPLACE statement over six columns, and the deletion adapter deletes by the composite key
 * account, areaCode and countryCode. insert, delete and deleteList each run their adapter inside a
 * transaction that is committed only when the statement does not throw. The two queries return
 * LiveData that reruns the same SELECT and maps each cursor row into a new AccountEntity whenever
 * the account table changes.
 */
package app.account;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class AccountDaoImpl implements AccountDao {
  /**
   * The database that every write and query runs against; both adapters are also built on it.
   */
  private final RoomDatabase __db;

  /**
   * Its SQL is prepared from createQuery and reused for each insert.
   */
  private final EntityInsertionAdapter<AccountEntity> __insertionAdapterOfAccountEntity;

  private final EntityDeletionOrUpdateAdapter<AccountEntity> __deletionAdapterOfAccountEntity;

  public AccountDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccountEntity = new EntityInsertionAdapter<AccountEntity>(__db) {
      @Override
      public String createQuery() {
        // REPLACE deletes any row with the same primary key before inserting, so saving the same
        // account, areaCode and countryCode twice keeps one row with the newer password and
        // updateTime.
        return "INSERT OR REPLACE INTO `account` (`countryCode`,`areaCode`,`account`,`type`,`password`,`updateTime`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountEntity value) {
        // Bind positions 1 to 6 must follow the column order in the INSERT; null string fields are
        // bound as SQL NULL.
        if (value.countryCode == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.countryCode);
        }
        if (value.areaCode == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.areaCode);
        }
        if (value.account == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.account);
        }
        // type and updateTime are primitives, so they are always bound as numbers.
        stmt.bindLong(4, value.type);
        if (value.password == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.password);
        }
        stmt.bindLong(6, value.updateTime);
      }
    };
    this.__deletionAdapterOfAccountEntity = new EntityDeletionOrUpdateAdapter<AccountEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the three key columns are compared, so an entity with a matching key but a
        // different password or updateTime still deletes the stored row.
        return "DELETE FROM `account` WHERE `account` = ? AND `areaCode` = ? AND `countryCode` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountEntity value) {
        // The binding order account, areaCode, countryCode must match the placeholder order in the
        // WHERE clause above.
        if (value.account == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.account);
        }
        if (value.areaCode == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.areaCode);
        }
        if (value.countryCode == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.countryCode);
        }
      }
    };
  }

  /**
   * An empty list means no type converters are needed; every column is a String, int or long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final AccountEntity loginAccountEntity) {
    // Room rejects the call when it is made from inside a suspending (coroutine) transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccountEntity.insert(loginAccountEntity);
      // Marking success only after insert returns means an exception skips this, and
      // endTransaction then rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteList(final List<AccountEntity> deleteList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each entity in turn inside the one transaction, so a failure rolls back every
      // delete in the list; an empty list deletes nothing and commits.
      __deletionAdapterOfAccountEntity.handleMultiple(deleteList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<AccountEntity>> getAccountsByType1() {
    final String _sql = "select * from account where type=1 order by updateTime desc";
    // The argument count is 0 because the type filter is written into the SQL rather than bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches the account table and reruns this Callable whenever the table is
    // invalidated while the LiveData has observers; false means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"account"}, false, new Callable<List<AccountEntity>>() {
      @Override
      public List<AccountEntity> call() throws Exception {
        // false keeps the cursor as it is rather than copying it; null passes no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once per run, so the column order of select * does not
          // matter; a missing column throws.
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfAreaCode = CursorUtil.getColumnIndexOrThrow(_cursor, "areaCode");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          // Sized from the row count so the list need not grow while rows are added.
          final List<AccountEntity> _result = new ArrayList<AccountEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AccountEntity _item;
            _item = new AccountEntity();
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _item.countryCode = null;
            } else {
              _item.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            if (_cursor.isNull(_cursorIndexOfAreaCode)) {
              _item.areaCode = null;
            } else {
              _item.areaCode = _cursor.getString(_cursorIndexOfAreaCode);
            }
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _item.account = null;
            } else {
              _item.account = _cursor.getString(_cursorIndexOfAccount);
            }
            // Room stores primitive fields as NOT NULL columns, so type and updateTime are read
            // without a null check.
            _item.type = _cursor.getInt(_cursorIndexOfType);
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _item.password = null;
            } else {
              _item.password = _cursor.getString(_cursorIndexOfPassword);
            }
            _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when mapping a row throws.
          _cursor.close();
        }
      }

      // The pooled statement is reused on every rerun, so it is released only when the Callable
      // itself is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<AccountEntity>> getAccountsByType0() {
    // Same flow as getAccountsByType1, with only the type filter changed to 0.
    final String _sql = "select * from account where type=0 order by updateTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"account"}, false, new Callable<List<AccountEntity>>() {
      @Override
      public List<AccountEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfAreaCode = CursorUtil.getColumnIndexOrThrow(_cursor, "areaCode");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final List<AccountEntity> _result = new ArrayList<AccountEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AccountEntity _item;
            _item = new AccountEntity();
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _item.countryCode = null;
            } else {
              _item.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            if (_cursor.isNull(_cursorIndexOfAreaCode)) {
              _item.areaCode = null;
            } else {
              _item.areaCode = _cursor.getString(_cursorIndexOfAreaCode);
            }
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _item.account = null;
            } else {
              _item.account = _cursor.getString(_cursorIndexOfAccount);
            }
            _item.type = _cursor.getInt(_cursorIndexOfType);
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _item.password = null;
            } else {
              _item.password = _cursor.getString(_cursorIndexOfPassword);
            }
            _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void delete(final AccountEntity accountEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the one row matching the entity's key; if no row matches, nothing changes and the
      // transaction still commits.
      __deletionAdapterOfAccountEntity.handle(accountEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
