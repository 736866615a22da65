/*
 * Implements camera storage against the Room database passed to the constructor. The constructor
 * prepares an insertion adapter, a deletion adapter keyed on the camera ID, and a shared statement
 * for the unlinked-camera cleanup. Writes run inside their own transaction, which ends in finally,
 * so a thrown exception undoes the whole batch. The lookup builds its SQL fresh on each call,
 * because the number of placeholders depends on the list size, and then maps every cursor row back
 * into a new entity.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalCameraEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocalCameraDaoImpl implements LocalCameraDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocalCameraEntity> __insertionAdapterOfLocalCameraEntity;

  private final EntityDeletionOrUpdateAdapter<LocalCameraEntity> __deletionAdapterOfLocalCameraEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUnlinkedCameras;

  public LocalCameraDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Binds all five columns in declared order, writing NULL for an absent name, remark or device
    // ID; the numeric camera ID and channel always get a value.
    this.__insertionAdapterOfLocalCameraEntity = new EntityInsertionAdapter<LocalCameraEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `local_camera` (`cameraID`,`channel`,`cameraN`,`remark`,`deviceID`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalCameraEntity value) {
        stmt.bindLong(1, value.getCameraID());
        stmt.bindLong(2, value.getChannel());
        if (value.getCameraN() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCameraN());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRemark());
        }
        if (value.getDeviceID() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeviceID());
        }
      }
    };
    // Only the camera ID is bound, so a row is removed by that ID alone, whatever the entity's
    // other fields hold.
    this.__deletionAdapterOfLocalCameraEntity = new EntityDeletionOrUpdateAdapter<LocalCameraEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `local_camera` WHERE `cameraID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalCameraEntity value) {
        stmt.bindLong(1, value.getCameraID());
      }
    };
    // The query has no parameters, so the shared statement is executed without any binding.
    this.__preparedStmtOfDeleteUnlinkedCameras = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM local_camera WHERE cameraID NOT IN (SELECT cameraId FROM device_camera_cross_ref UNION SELECT cameraId FROM group_camera_cross_ref)";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertLocalCameras(final LocalCameraEntity... rows) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A conflicting row throws out of insert before setTransactionSuccessful, so earlier rows of
      // the same call are rolled back as well.
      __insertionAdapterOfLocalCameraEntity.insert(rows);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLocalCameras(final LocalCameraEntity... rows) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once per entity; an entity whose ID matches no row changes nothing and
      // raises no error.
      __deletionAdapterOfLocalCameraEntity.handleMultiple(rows);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUnlinkedCameras() {
    __db.assertNotSuspendingTransaction();
    // Acquired outside the try but released in finally after endTransaction, so the statement is
    // returned even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUnlinkedCameras.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUnlinkedCameras.release(_stmt);
    }
  }

  @Override
  public List<LocalCameraEntity> findCamerasByIds(final List<Long> cameraIds) {
    // Builds one placeholder per ID, e.g. [5, 9] becomes "IN (?,?)" with 5 bound to slot 1 and 9
    // to slot 2; an empty list leaves "IN ()", which SQLite evaluates as false, so no rows are
    // returned.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM local_camera WHERE cameraID IN (");
    final int _inputSize = cameraIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : cameraIds) {
      // A null element is bound as NULL, which IN never matches, so it adds no row to the result.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    // Reads with no cancellation signal and outside an explicit transaction; result order is
    // whatever SQLite returns, since the query has no ORDER BY.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once before the loop, and a missing column throws before any
      // row is read.
      final int _cursorIndexOfCameraID = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraID");
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfCameraN = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraN");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceID");
      final List<LocalCameraEntity> _result = new ArrayList<LocalCameraEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocalCameraEntity _item_1;
        _item_1 = new LocalCameraEntity();
        final long _tmpCameraID;
        _tmpCameraID = _cursor.getLong(_cursorIndexOfCameraID);
        _item_1.setCameraID(_tmpCameraID);
        final int _tmpChannel;
        _tmpChannel = _cursor.getInt(_cursorIndexOfChannel);
        _item_1.setChannel(_tmpChannel);
        final String _tmpCameraN;
        // Nullable text columns are checked with isNull first, so an absent value maps back to
        // null in the entity.
        if (_cursor.isNull(_cursorIndexOfCameraN)) {
          _tmpCameraN = null;
        } else {
          _tmpCameraN = _cursor.getString(_cursorIndexOfCameraN);
        }
        _item_1.setCameraN(_tmpCameraN);
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        _item_1.setRemark(_tmpRemark);
        final String _tmpDeviceID;
        if (_cursor.isNull(_cursorIndexOfDeviceID)) {
          _tmpDeviceID = null;
        } else {
          _tmpDeviceID = _cursor.getString(_cursorIndexOfDeviceID);
        }
        _item_1.setDeviceID(_tmpDeviceID);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
