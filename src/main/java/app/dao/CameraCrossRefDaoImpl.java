/*
 * Implements the link-table operations against the Room database passed to the constructor. The
 * constructor builds two insertion adapters that each bind one link row, and two shared delete
 * statements. Every public method runs its work inside its own transaction and marks it successful
 * only after the statement returns. It ends the transaction in a finally block, so an exception
 * rolls back the whole call. The delete methods borrow their shared statement before the
 * transaction and give it back after it ends.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.DeviceCameraCrossRef;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.GroupCameraCrossRef;

import java.util.Collections;
import java.util.List;

public final class CameraCrossRefDaoImpl implements CameraCrossRefDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DeviceCameraCrossRef> __insertionAdapterOfDeviceCameraCrossRef;

  private final EntityInsertionAdapter<GroupCameraCrossRef> __insertionAdapterOfGroupCameraCrossRef;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDeviceCameraRefs;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupCameraRefs;

  public CameraCrossRefDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Binds the device ID as text, or NULL when absent, to slot 1 and the camera ID to slot 2;
    // INSERT OR ABORT makes a constraint conflict throw instead of skipping the row.
    this.__insertionAdapterOfDeviceCameraCrossRef = new EntityInsertionAdapter<DeviceCameraCrossRef>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `device_camera_cross_ref` (`deviceID`,`cameraID`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceCameraCrossRef value) {
        if (value.getDeviceID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceID());
        }
        stmt.bindLong(2, value.getCameraID());
      }
    };
    // Same layout as the device adapter, with the group ID in slot 1.
    this.__insertionAdapterOfGroupCameraCrossRef = new EntityInsertionAdapter<GroupCameraCrossRef>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `group_camera_cross_ref` (`groupID`,`cameraID`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupCameraCrossRef value) {
        if (value.getGroupID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupID());
        }
        stmt.bindLong(2, value.getCameraID());
      }
    };
    // Compiled once and reused: acquire hands out the statement and release returns it, so every
    // acquire must be paired with a release, which the finally blocks below guarantee.
    this.__preparedStmtOfDeleteDeviceCameraRefs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM device_camera_cross_ref WHERE cameraID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroupCameraRefs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM group_camera_cross_ref WHERE cameraId = ?";
        return _query;
      }
    };
  }

  /**
   * Empty because every bound column is plain text or integer, so no type converter is involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertDeviceRefs(final DeviceCameraCrossRef... crossRefs) {
    __db.assertNotSuspendingTransaction();
    // If three refs are passed and the third conflicts, none of the three stay inserted, because
    // setTransactionSuccessful is never reached and endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceCameraCrossRef.insert(crossRefs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertGroupRefs(final GroupCameraCrossRef... crossRefs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupCameraCrossRef.insert(crossRefs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDeviceCameraRefs(final long cameraId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDeviceCameraRefs.acquire();
    int _argIndex = 1;
    // Bound before the transaction starts; the query has a single placeholder, so index 1 is its
    // only slot.
    _stmt.bindLong(_argIndex, cameraId);
    __db.beginTransaction();
    try {
      // A camera with no device links simply changes zero rows and the call still completes
      // normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDeviceCameraRefs.release(_stmt);
    }
  }

  @Override
  public void deleteGroupCameraRefs(final long cameraId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupCameraRefs.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, cameraId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGroupCameraRefs.release(_stmt);
    }
  }
}
