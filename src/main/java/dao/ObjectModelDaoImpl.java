/*
 * Keeps one `data` string per device key in the `object_model` table through Room. insert and
 * update each run their adapter in a separate transaction. find reads back at most one entity for
 * a key. Rows are written with INSERT OR REPLACE and UPDATE OR REPLACE, so a write that clashes on
 * a key overwrites the row it clashes with instead of failing.
 */
package dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralrevio.sdk.objectModel.internal.db.entity.ObjectModelEntity;

import app.db.settings.ObjectModelDao;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the `object_model` table, with columns `deviceK` and `data`, in the form the Room
 * compiler generates. Each write runs in its own transaction.
 */
public final class ObjectModelDaoImpl implements ObjectModelDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<ObjectModelEntity> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<ObjectModelEntity> updateAdapter;

  public ObjectModelDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<ObjectModelEntity>(database) {
      @NonNull
      @Override
      protected String createQuery() {
        // Inserting an entity whose deviceK already exists replaces that row's data.
        return "INSERT OR REPLACE INTO `object_model` (`deviceK`,`data`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull SupportSQLiteStatement statement,
          @NonNull ObjectModelEntity entity) {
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
    // deviceK is bound twice: once as the new value (index 1) and once in the WHERE clause (index
    // 3). Because both come from the same entity, an update never changes the key.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ObjectModelEntity>(database) {
      @NonNull
      @Override
      protected String createQuery() {
        return "UPDATE OR REPLACE `object_model` SET `deviceK` = ?,`data` = ? WHERE `deviceK` = ?";
      }

      @Override
      protected void bind(@NonNull SupportSQLiteStatement statement,
          @NonNull ObjectModelEntity entity) {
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
        // A null deviceK binds NULL into the WHERE clause, and "deviceK = NULL" matches no row in
        // SQL, so such an update changes nothing.
        if (entity.getDeviceK() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDeviceK());
        }
      }
    };
  }

  public static List<Class<?>> typeConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final ObjectModelEntity entity) {
    database.assertNotSuspendingTransaction();
    // If the insert throws, the transaction ends without being marked successful and is rolled
    // back.
    database.beginTransaction();
    try {
      insertAdapter.insert(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(final ObjectModelEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle runs the UPDATE for this entity. The count of affected rows is not returned to the
      // caller.
      updateAdapter.handle(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public ObjectModelEntity find(final String deviceK) {
    final String _sql = "select * from object_model where deviceK = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceK == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceK);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceK = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceK");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final ObjectModelEntity _result;
      // Only the first row is read. When no row has this key, the result is null.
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
        // The arguments follow the constructor's order: key first, then data.
        _result = new ObjectModelEntity(_tmpDeviceK,_tmpData);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released even when reading fails.
      _cursor.close();
      _statement.release();
    }
  }
}
