/*
 * Caches device property rows in the `device_property` table through Room. insertAll binds each
 * entity to one prepared INSERT OR REPLACE statement inside a transaction. findByPropertyNames
 * builds an IN clause sized to the list of names it is given, binds the device key and then each
 * name, and turns every cursor row into a new entity. Both methods assert that no suspending
 * transaction is active before they touch the database.
 */
package dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralrevio.sdk.objectModel.internal.db.entity.DevicePropertyEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the `device_property` table, in the form the Room compiler generates. The batch
 * insert runs in one transaction.
 */
public final class DevicePropertyDaoImpl implements DevicePropertyDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<DevicePropertyEntity> insertAdapter;

  public DevicePropertyDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<DevicePropertyEntity>(database) {
      @NonNull
      @Override
      protected String createQuery() {
        // The columns run deviceK, propertyN, funK, type, propertyV, and bind must fill indices 1
        // to 5 in that same order. OR REPLACE means a row that clashes with the table's key is
        // replaced instead of failing.
        return "INSERT OR REPLACE INTO `device_property` (`deviceK`,`propertyN`,`funK`,`type`,`propertyV`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull SupportSQLiteStatement statement,
          @NonNull DevicePropertyEntity entity) {
        // A null string is bound as SQL NULL, because bindString is never called with null here.
        if (entity.getDeviceK() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDeviceK());
        }
        if (entity.getPropertyN() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPropertyN());
        }
        // funK and type are ints, so they are bound as longs without a null check.
        statement.bindLong(3, entity.getFunK());
        statement.bindLong(4, entity.getType());
        if (entity.getPropertyV() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPropertyV());
        }
      }
    };
  }

  /**
   * This DAO needs no type converters, since every column maps to a String or an int.
   */
  public static List<Class<?>> typeConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<DevicePropertyEntity> entities) {
    database.assertNotSuspendingTransaction();
    // If the insert throws, endTransaction runs without setTransactionSuccessful and rolls the
    // batch back, so either all entities are written or none are.
    database.beginTransaction();
    try {
      insertAdapter.insert(entities);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<DevicePropertyEntity> findByPropertyNames(final String deviceK,
      final List<String> propertyNames) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from device_property where deviceK = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and propertyN in (");
    // Example: the names ["a","b","c"] give "... propertyN in (?,?,?)" and an argument count of 1
    // + 3 = 4.
    final int _inputSize = propertyNames.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    // The query object comes from Room's pool and goes back to it in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (deviceK == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceK);
    }
    // Names are bound from index 2 onward because index 1 holds deviceK. Their order matches the
    // order of the placeholders.
    _argIndex = 2;
    for (String _item : propertyNames) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Each column index is looked up once by name before the loop. A missing column throws.
      final int _cursorIndexOfDeviceK = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceK");
      final int _cursorIndexOfPropertyN = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyN");
      final int _cursorIndexOfFunK = CursorUtil.getColumnIndexOrThrow(_cursor, "funK");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPropertyV = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyV");
      final List<DevicePropertyEntity> _result = new ArrayList<DevicePropertyEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpDeviceK;
        if (_cursor.isNull(_cursorIndexOfDeviceK)) {
          _tmpDeviceK = null;
        } else {
          _tmpDeviceK = _cursor.getString(_cursorIndexOfDeviceK);
        }
        final String _tmpPropertyN;
        if (_cursor.isNull(_cursorIndexOfPropertyN)) {
          _tmpPropertyN = null;
        } else {
          _tmpPropertyN = _cursor.getString(_cursorIndexOfPropertyN);
        }
        final int _tmpFunK = _cursor.getInt(_cursorIndexOfFunK);
        final int _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpPropertyV;
        if (_cursor.isNull(_cursorIndexOfPropertyV)) {
          _tmpPropertyV = null;
        } else {
          _tmpPropertyV = _cursor.getString(_cursorIndexOfPropertyV);
        }
        // The constructor takes deviceK, funK, propertyN, type, propertyV, which is not the column
        // order, so the arguments are arranged here to match it.
        _result.add(new DevicePropertyEntity(_tmpDeviceK, _tmpFunK, _tmpPropertyN, _tmpType, _tmpPropertyV));
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
