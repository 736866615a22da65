/*
 * Stores and reads setting_panel rows through Room, each row pairing a deviceK string with a data
 * string. The constructor prepares statement adapters bound to the database. insert and update
 * each run one adapter call inside a transaction, and the write commits only when
 * setTransactionSuccessful runs before endTransaction. find binds one argument, turns at most the
 * first matching row into an entity, and releases the cursor and the pooled statement on every
 * path.
 */
package app.db.settings;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralrevio.sdk.objectModel.internal.db.entity.SettingPanelEntity;

import java.util.Collections;
import java.util.List;

public final class SettingPanelDaoImpl implements SettingPanelDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<SettingPanelEntity> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<SettingPanelEntity> deleteAdapter;

  private final EntityDeletionOrUpdateAdapter<SettingPanelEntity> updateAdapter;

  public SettingPanelDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<SettingPanelEntity>(database) {
      @NonNull
      @Override
      protected String createQuery() {
        // OR REPLACE tells SQLite to delete a row that breaks a uniqueness constraint and write
        // the new one, so the insert does not fail.
        return "INSERT OR REPLACE INTO `setting_panel` (`deviceK`,`data`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull SupportSQLiteStatement statement,
          @NonNull SettingPanelEntity entity) {
        // bindString does not accept null, so a null field is bound as SQL NULL instead.
        if (entity.getDeviceK() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDeviceK());
        }
        if (entity.getData() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getData());
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<SettingPanelEntity>(database) {
      @NonNull
      @Override
      protected String createQuery() {
        return "DELETE FROM `setting_panel` WHERE `deviceK` = ?";
      }

      @Override
      protected void bind(@NonNull SupportSQLiteStatement statement,
          @NonNull SettingPanelEntity entity) {
        if (entity.getDeviceK() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDeviceK());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<SettingPanelEntity>(database) {
      @NonNull
      @Override
      protected String createQuery() {
        // Parameters 1 and 3 both take deviceK, so the row is found by its current key and only
        // data actually changes; OR REPLACE settles constraint conflicts by replacing.
        return "UPDATE OR REPLACE `setting_panel` SET `deviceK` = ?,`data` = ? WHERE `deviceK` = ?";
      }

      @Override
      protected void bind(@NonNull SupportSQLiteStatement statement,
          @NonNull SettingPanelEntity entity) {
        if (entity.getDeviceK() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDeviceK());
        }
        if (entity.getData() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getData());
        }
        // If deviceK is null the WHERE clause becomes deviceK = NULL, which matches no row in SQL,
        // so the update changes nothing.
        if (entity.getDeviceK() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDeviceK());
        }
      }
    };
  }

  /**
   * No other classes are reported as required by this DAO.
   */
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final SettingPanelEntity t) {
    // Fails fast when called from inside a suspending Room transaction, where this blocking call
    // must not run.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and the endTransaction in
      // finally rolls the write back.
      insertAdapter.insert(t);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(final SettingPanelEntity t) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle runs the UPDATE for this entity; the count of affected rows it returns is ignored
      // here.
      updateAdapter.handle(t);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public SettingPanelEntity find(final String deviceK) {
    final String _sql = "select * from setting_panel where deviceK = ?";
    // Takes a pooled statement sized for one argument; it is handed back by release() in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceK == null) {
      _statement.bindNull(_argIndex);
    } else {
      // A null deviceK is bound as NULL, and deviceK = NULL never matches, so find(null) returns
      // null.
      _statement.bindString(_argIndex, deviceK);
    }
    database.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Throws if the result has no such column, so a schema mismatch shows up here rather than as
      // wrong values.
      final int _cursorIndexOfDeviceK = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceK");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final SettingPanelEntity _result;
      // Only the first row is read; an empty result gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpDeviceK;
        if (_cursor.isNull(_cursorIndexOfDeviceK)) {
          _tmpDeviceK = null;
        } else {
          _tmpDeviceK = _cursor.getString(_cursorIndexOfDeviceK);
        }
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        _result = new SettingPanelEntity(_tmpDeviceK,_tmpData);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both return and exception: the cursor is closed before the statement goes back to
      // the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
