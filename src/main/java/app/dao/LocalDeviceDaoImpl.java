/*
 * Stores and reads `local_device` rows through a Room database, and loads each device's linked
 * `local_camera` rows through the `device_camera_cross_ref` junction table. Writes go through
 * three adapters built once in the constructor. Each adapter pairs a fixed SQL string with a
 * method that binds one entity's fields to its placeholders, and every write runs in its own
 * transaction. The three finders share one shape: inside a transaction they query devices and walk
 * the cursor once to collect distinct device IDs as keys of a map of empty camera lists.
 * fillCameras then fills those lists in place with a batched IN query, and a second walk of the
 * rewound cursor builds one DeviceWithCameras per device row. The cursor position and that map are
 * the only state passed between the steps, so fillCameras must run between the two passes.
 */
package app.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.DeviceWithCameras;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalCameraEntity;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalDeviceEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Implements LocalDeviceDao over one RoomDatabase. It holds no mutable state beyond the database
 * and three adapters, all set once in the constructor and never reassigned.
 */
public final class LocalDeviceDaoImpl implements LocalDeviceDao {
  /**
   * Every public method begins and ends its transaction on this database. fillCameras queries it
   * too, but opens no transaction of its own, so it runs inside whichever transaction its caller
   * holds.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insertDevice. Its SQL and its placeholder order are fixed by createQuery below.
   */
  private final EntityInsertionAdapter<LocalDeviceEntity> __insertionAdapterOfLocalDeviceEntity;

  /**
   * Used only by deleteDevice; it binds only the deviceID key of the passed entity.
   */
  private final EntityDeletionOrUpdateAdapter<LocalDeviceEntity> __deletionAdapterOfLocalDeviceEntity;

  /**
   * Used only by updateDevice; it binds all sixteen columns plus the key for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<LocalDeviceEntity> __updateAdapterOfLocalDeviceEntity;

  /**
   * Builds the three write adapters against the given database; no query runs here.
   */
  public LocalDeviceDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalDeviceEntity = new EntityInsertionAdapter<LocalDeviceEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder numbers used by bind: deviceID is 1,
        // channelCount 2, and so on to token at 16. Adding or moving a column means renumbering
        // every bind call below to match.
        return "INSERT OR ABORT INTO `local_device` (`deviceID`,`channelCount`,`nickN`,`deviceU`,`deviceP`,`devicePSource`,`productID`,`deviceUUID`,`deviceSecret`,`ngwDomain`,`pushDomain`,`extraParam`,`extraSource`,`temp`,`account`,`token`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalDeviceEntity value) {
        // Each nullable text field follows the same pattern: a null getter result is bound with
        // bindNull, and anything else with bindString. The platform statement rejects a null
        // string, so nulls never go through bindString.
        if (value.getDeviceID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceID());
        }
        // channelCount, and devicePSource at placeholder 6, are bound with no null branch, unlike
        // the text fields. The finders read them back with getInt.
        stmt.bindLong(2, value.getChannelCount());
        if (value.getNickN() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickN());
        }
        if (value.getDeviceU() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceU());
        }
        if (value.getDeviceP() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeviceP());
        }
        stmt.bindLong(6, value.getDevicePSource());
        if (value.getProductID() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProductID());
        }
        if (value.getDeviceUUID() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDeviceUUID());
        }
        if (value.getDeviceSecret() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDeviceSecret());
        }
        if (value.getNgwDomain() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNgwDomain());
        }
        if (value.getPushDomain() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPushDomain());
        }
        if (value.getExtraParam() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getExtraParam());
        }
        if (value.getExtraSource() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getExtraSource());
        }
        // temp is stored as integer 1 or 0. findDevicesByAccount selects only rows with temp = 1
        // and findPersistentDevices only rows with temp = 0, so this flag decides which of those
        // two finders can return the device.
        final int _tmp = value.isTemp() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        if (value.getAccount() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAccount());
        }
        if (value.getToken() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getToken());
        }
      }
    };
    this.__deletionAdapterOfLocalDeviceEntity = new EntityDeletionOrUpdateAdapter<LocalDeviceEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on deviceID alone, and every other field of the passed entity is
        // ignored.
        return "DELETE FROM `local_device` WHERE `deviceID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalDeviceEntity value) {
        // A null deviceID binds NULL, and `deviceID = NULL` is never true in SQL, so such an
        // entity deletes nothing.
        if (value.getDeviceID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceID());
        }
      }
    };
    this.__updateAdapterOfLocalDeviceEntity = new EntityDeletionOrUpdateAdapter<LocalDeviceEntity>(__db) {
      @Override
      public String createQuery() {
        // Rewrites all sixteen columns of the row whose deviceID equals the entity's. Fields the
        // caller left null or zero therefore overwrite the stored values instead of leaving them
        // unchanged.
        return "UPDATE OR ABORT `local_device` SET `deviceID` = ?,`channelCount` = ?,`nickN` = ?,`deviceU` = ?,`deviceP` = ?,`devicePSource` = ?,`productID` = ?,`deviceUUID` = ?,`deviceSecret` = ?,`ngwDomain` = ?,`pushDomain` = ?,`extraParam` = ?,`extraSource` = ?,`temp` = ?,`account` = ?,`token` = ? WHERE `deviceID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalDeviceEntity value) {
        if (value.getDeviceID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceID());
        }
        stmt.bindLong(2, value.getChannelCount());
        if (value.getNickN() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickN());
        }
        if (value.getDeviceU() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceU());
        }
        if (value.getDeviceP() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeviceP());
        }
        stmt.bindLong(6, value.getDevicePSource());
        if (value.getProductID() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProductID());
        }
        if (value.getDeviceUUID() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDeviceUUID());
        }
        if (value.getDeviceSecret() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDeviceSecret());
        }
        if (value.getNgwDomain() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNgwDomain());
        }
        if (value.getPushDomain() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPushDomain());
        }
        if (value.getExtraParam() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getExtraParam());
        }
        if (value.getExtraSource() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getExtraSource());
        }
        final int _tmp = value.isTemp() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        if (value.getAccount() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAccount());
        }
        if (value.getToken() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getToken());
        }
        // Placeholder 17 is the WHERE key. It comes from the same getDeviceID() as placeholder 1,
        // so this path can never change a row's deviceID; it can only rewrite the other columns of
        // the row that already has it.
        if (value.getDeviceID() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDeviceID());
        }
      }
    };
  }

  /**
   * Fills, in place, the camera lists that are the values of _map, keyed by device ID, adding one
   * LocalCameraEntity per junction row whose deviceID is a key. Lists are appended to, not
   * replaced, so callers see the results through the very list objects they put in the map. Keys
   * with no linked cameras keep their empty list.
   */
  private void fillCameras(final ArrayMap<String, ArrayList<LocalCameraEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys the IN clause would have nothing in it, so the method returns before building
    // any SQL.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite caps the number of bound parameters per statement, and each key needs one. Larger
    // maps are copied in order into batches of at most MAX_BIND_PARAMETER_CNT keys, and each batch
    // goes to a recursive call that takes the single-query path below. For example, 2,100 keys
    // with a limit of 999 run as batches of 999, 999 and 102.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // split too big query to smaller queries
      ArrayMap<String, ArrayList<LocalCameraEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<LocalCameraEntity>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Only references are copied. The batch map holds the same ArrayList objects as _map, so
        // filling a batch fills the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          fillCameras(_tmpInnerMap);
          // A new batch map is allocated for the next batch instead of reusing the one just
          // passed, so the next batch starts empty.
          _tmpInnerMap = new ArrayMap<String, ArrayList<LocalCameraEntity>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the final partial batch. When the size is an exact multiple of the limit, _tmpIndex
      // was just reset to 0 and nothing is left over, so no empty call is made.
      if(_tmpIndex > 0) {
        fillCameras(_tmpInnerMap);
      }
      // Returning here keeps the oversized key set from also being queried as a whole.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the five camera columns at cursor positions 0 to 4, then the junction's deviceID at
    // position 5. The fixed indices read below depend on this exact order.
    _stringBuilder.append("SELECT `local_camera`.`cameraID` AS `cameraID`,`local_camera`.`channel` AS `channel`,`local_camera`.`cameraN` AS `cameraN`,`local_camera`.`remark` AS `remark`,`local_camera`.`deviceID` AS `deviceID`");
    _stringBuilder.append(",_junction.`deviceID`");
    // The inner join keeps only junction rows whose cameraID matches an existing camera row, so a
    // link to a missing camera yields no row.
    _stringBuilder.append(" FROM `device_camera_cross_ref` AS _junction INNER JOIN `local_camera` ON (_junction.`cameraID` = `local_camera`.`cameraID`)");
    _stringBuilder.append(" WHERE _junction.`deviceID` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one ? per key, comma separated; three keys give `IN (?,?,?)`.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound argument per key and no others; three keys give an argument count of 3.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set iteration order starting at parameter 1. Order does not matter for
    // IN, only that exactly _inputSize values are bound.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The third argument false asks for no copy of the result; this cursor is read once, front to
    // back.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.deviceID
      final int _itemKeyIndex = 5;
      final int _cursorIndexOfCameraID = 0;
      final int _cursorIndexOfChannel = 1;
      final int _cursorIndexOfCameraN = 2;
      final int _cursorIndexOfRemark = 3;
      final int _cursorIndexOfDeviceID = 4;
      while (_cursor.moveToNext()) {
        // A row whose junction deviceID is NULL has no list to go into and is skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // A lookup miss leaves the row unused; with the IN filter every non-null key found here
          // was one of the requested IDs.
          final ArrayList<LocalCameraEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            // A fresh entity is built for each row, so a camera linked to two requested devices
            // becomes two separate objects, one in each list. The query has no ORDER BY, so the
            // order within a list is whatever order SQLite returns.
            final LocalCameraEntity _item_1 = new LocalCameraEntity();
            final long _tmpCameraID;
            // cameraID and channel are read with no null check, unlike the text columns.
            _tmpCameraID = _cursor.getLong(_cursorIndexOfCameraID);
            _item_1.setCameraID(_tmpCameraID);
            final int _tmpChannel;
            _tmpChannel = _cursor.getInt(_cursorIndexOfChannel);
            _item_1.setChannel(_tmpChannel);
            final String _tmpCameraN;
            // Nullable camera text columns stay null on the entity rather than becoming empty
            // strings.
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
            final String _tmpDeviceID_1;
            if (_cursor.isNull(_cursorIndexOfDeviceID)) {
              _tmpDeviceID_1 = null;
            } else {
              _tmpDeviceID_1 = _cursor.getString(_cursorIndexOfDeviceID);
            }
            _item_1.setDeviceID(_tmpDeviceID_1);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closed in finally, so an exception from a getter or setter above does not leave the cursor
      // open.
      _cursor.close();
    }
  }

  /**
   * Reports no type converters: every column maps to a string, an integer or a boolean stored as 0
   * or 1, all handled directly in this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<DeviceWithCameras> findDeviceWithCameras(final String deviceId) {
    final String _sql = "SELECT * FROM local_device WHERE deviceID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null deviceId binds NULL, and `deviceID = NULL` matches no row, so the result is an empty
    // list.
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    // Throws if called from inside a suspending, coroutine-based Room transaction, where this
    // blocking call is not allowed.
    __db.assertNotSuspendingTransaction();
    // The device query and the camera query inside fillCameras run in this one transaction, so
    // both read the same database state and no concurrent write can land between them.
    __db.beginTransaction();
    try {
      // The third argument true lets DBUtil hand back a copied cursor when needed. The cursor is
      // walked twice, once to gather keys and once to build results.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Columns are found by name because the query uses SELECT *. A missing column throws
        // instead of returning -1.
        final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceID");
        final int _cursorIndexOfChannelCount = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCount");
        final int _cursorIndexOfNickN = CursorUtil.getColumnIndexOrThrow(_cursor, "nickN");
        final int _cursorIndexOfDeviceU = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceU");
        final int _cursorIndexOfDeviceP = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceP");
        final int _cursorIndexOfDevicePSource = CursorUtil.getColumnIndexOrThrow(_cursor, "devicePSource");
        final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
        final int _cursorIndexOfDeviceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUUID");
        final int _cursorIndexOfDeviceSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceSecret");
        final int _cursorIndexOfNgwDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "ngwDomain");
        final int _cursorIndexOfPushDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "pushDomain");
        final int _cursorIndexOfExtraParam = CursorUtil.getColumnIndexOrThrow(_cursor, "extraParam");
        final int _cursorIndexOfExtraSource = CursorUtil.getColumnIndexOrThrow(_cursor, "extraSource");
        final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "temp");
        final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
        final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
        // Maps each distinct device ID to the list that fillCameras will fill.
        final ArrayMap<String, ArrayList<LocalCameraEntity>> _collectionCameras = new ArrayMap<String, ArrayList<LocalCameraEntity>>();
        while (_cursor.moveToNext()) {
          // A row with a NULL deviceID gets no map entry and ends up with an empty camera list.
          if (_cursor.isNull(_cursorIndexOfDeviceID)) {
            continue;
          }
          final String _tmpKey = _cursor.getString(_cursorIndexOfDeviceID);
          // Only the first row with a given ID creates a list; later rows with that ID reuse it,
          // so duplicate IDs share one list object.
          if (_collectionCameras.get(_tmpKey) == null) {
            _collectionCameras.put(_tmpKey, new ArrayList<LocalCameraEntity>());
          }
        }
        // Rewinds to before the first row so the second pass starts at row 0. Without this,
        // moveToNext below would return false at once and the result would be empty.
        _cursor.moveToPosition(-1);
        // Must run before the second pass, which only looks up lists that are already filled.
        fillCameras(_collectionCameras);
        // Sized to the row count, since each row yields exactly one result entry.
        final List<DeviceWithCameras> _result = new ArrayList<DeviceWithCameras>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final LocalDeviceEntity _item;
          // A row with every column NULL yields a null device. A wrapper with an empty camera list
          // is still added to the result for it.
          if (_cursor.isNull(_cursorIndexOfDeviceID) && _cursor.isNull(_cursorIndexOfChannelCount) && _cursor.isNull(_cursorIndexOfNickN) && _cursor.isNull(_cursorIndexOfDeviceU) && _cursor.isNull(_cursorIndexOfDeviceP) && _cursor.isNull(_cursorIndexOfDevicePSource) && _cursor.isNull(_cursorIndexOfProductID) && _cursor.isNull(_cursorIndexOfDeviceUUID) && _cursor.isNull(_cursorIndexOfDeviceSecret) && _cursor.isNull(_cursorIndexOfNgwDomain) && _cursor.isNull(_cursorIndexOfPushDomain) && _cursor.isNull(_cursorIndexOfExtraParam) && _cursor.isNull(_cursorIndexOfExtraSource) && _cursor.isNull(_cursorIndexOfTemp) && _cursor.isNull(_cursorIndexOfAccount) && _cursor.isNull(_cursorIndexOfToken)) {
            _item = null;
          } else {
            _item = new LocalDeviceEntity();
            final String _tmpDeviceID;
            if (_cursor.isNull(_cursorIndexOfDeviceID)) {
              _tmpDeviceID = null;
            } else {
              _tmpDeviceID = _cursor.getString(_cursorIndexOfDeviceID);
            }
            _item.setDeviceID(_tmpDeviceID);
            final int _tmpChannelCount;
            // channelCount, and devicePSource below, are read as ints with no null branch,
            // mirroring how bind writes them.
            _tmpChannelCount = _cursor.getInt(_cursorIndexOfChannelCount);
            _item.setChannelCount(_tmpChannelCount);
            final String _tmpNickN;
            if (_cursor.isNull(_cursorIndexOfNickN)) {
              _tmpNickN = null;
            } else {
              _tmpNickN = _cursor.getString(_cursorIndexOfNickN);
            }
            _item.setNickN(_tmpNickN);
            final String _tmpDeviceU;
            if (_cursor.isNull(_cursorIndexOfDeviceU)) {
              _tmpDeviceU = null;
            } else {
              _tmpDeviceU = _cursor.getString(_cursorIndexOfDeviceU);
            }
            _item.setDeviceU(_tmpDeviceU);
            final String _tmpDeviceP;
            if (_cursor.isNull(_cursorIndexOfDeviceP)) {
              _tmpDeviceP = null;
            } else {
              _tmpDeviceP = _cursor.getString(_cursorIndexOfDeviceP);
            }
            _item.setDeviceP(_tmpDeviceP);
            final int _tmpDevicePSource;
            _tmpDevicePSource = _cursor.getInt(_cursorIndexOfDevicePSource);
            _item.setDevicePSource(_tmpDevicePSource);
            final String _tmpProductID;
            if (_cursor.isNull(_cursorIndexOfProductID)) {
              _tmpProductID = null;
            } else {
              _tmpProductID = _cursor.getString(_cursorIndexOfProductID);
            }
            _item.setProductID(_tmpProductID);
            final String _tmpDeviceUUID;
            if (_cursor.isNull(_cursorIndexOfDeviceUUID)) {
              _tmpDeviceUUID = null;
            } else {
              _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
            }
            _item.setDeviceUUID(_tmpDeviceUUID);
            final String _tmpDeviceSecret;
            if (_cursor.isNull(_cursorIndexOfDeviceSecret)) {
              _tmpDeviceSecret = null;
            } else {
              _tmpDeviceSecret = _cursor.getString(_cursorIndexOfDeviceSecret);
            }
            _item.setDeviceSecret(_tmpDeviceSecret);
            final String _tmpNgwDomain;
            if (_cursor.isNull(_cursorIndexOfNgwDomain)) {
              _tmpNgwDomain = null;
            } else {
              _tmpNgwDomain = _cursor.getString(_cursorIndexOfNgwDomain);
            }
            _item.setNgwDomain(_tmpNgwDomain);
            final String _tmpPushDomain;
            if (_cursor.isNull(_cursorIndexOfPushDomain)) {
              _tmpPushDomain = null;
            } else {
              _tmpPushDomain = _cursor.getString(_cursorIndexOfPushDomain);
            }
            _item.setPushDomain(_tmpPushDomain);
            final String _tmpExtraParam;
            if (_cursor.isNull(_cursorIndexOfExtraParam)) {
              _tmpExtraParam = null;
            } else {
              _tmpExtraParam = _cursor.getString(_cursorIndexOfExtraParam);
            }
            _item.setExtraParam(_tmpExtraParam);
            final String _tmpExtraSource;
            if (_cursor.isNull(_cursorIndexOfExtraSource)) {
              _tmpExtraSource = null;
            } else {
              _tmpExtraSource = _cursor.getString(_cursorIndexOfExtraSource);
            }
            _item.setExtraSource(_tmpExtraSource);
            final boolean _tmpTemp;
            final int _tmp;
            // Any nonzero stored value reads as true, so 1 round-trips to true and 0 to false.
            _tmp = _cursor.getInt(_cursorIndexOfTemp);
            _tmpTemp = _tmp != 0;
            _item.setTemp(_tmpTemp);
            final String _tmpAccount;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmpAccount = null;
            } else {
              _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
            }
            _item.setAccount(_tmpAccount);
            final String _tmpToken;
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _tmpToken = null;
            } else {
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
            }
            _item.setToken(_tmpToken);
          }
          final ArrayList<LocalCameraEntity> _tmpCamerasCollection;
          // The list comes from the map that fillCameras filled. Any non-null ID has an entry
          // here, because the first pass added one for every non-null ID and fillCameras removes
          // none.
          if (!_cursor.isNull(_cursorIndexOfDeviceID)) {
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfDeviceID);
            _tmpCamerasCollection = _collectionCameras.get(_tmpKey_1);
          } else {
            _tmpCamerasCollection = null;
          }
          final DeviceWithCameras _item_1 = new DeviceWithCameras();
          _item_1.device = _item;
          ArrayList<LocalCameraEntity> _tmpCameras;
          if (_tmpCamerasCollection != null) {
            _tmpCameras = _tmpCamerasCollection;
          } else {
            _tmpCameras = new ArrayList<LocalCameraEntity>();
          }
          _item_1.cameras = _tmpCameras;
          _result.add(_item_1);
        }
        // Marks the transaction successful so that endTransaction in the outer finally commits it.
        // If anything above throws, this is skipped and the transaction rolls back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // Returns the query object to Room's shared pool, after which it must not be used again.
        _statement.release();
      }
    } finally {
      // Runs on every path, including exceptions, so the transaction begun above is always ended.
      __db.endTransaction();
    }
  }

  @Override
  public List<DeviceWithCameras> findDevicesByAccount(final String account, final String token) {
    // Both account and token must match exactly. A null argument binds NULL, which equals nothing
    // in SQL, so a null for either gives an empty list.
    final String _sql = "SELECT * FROM local_device WHERE `temp` = 1 AND account = ? AND token = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    // token is parameter 2, matching its placeholder after account in the SQL.
    _argIndex = 2;
    if (token == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, token);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceID");
        final int _cursorIndexOfChannelCount = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCount");
        final int _cursorIndexOfNickN = CursorUtil.getColumnIndexOrThrow(_cursor, "nickN");
        final int _cursorIndexOfDeviceU = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceU");
        final int _cursorIndexOfDeviceP = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceP");
        final int _cursorIndexOfDevicePSource = CursorUtil.getColumnIndexOrThrow(_cursor, "devicePSource");
        final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
        final int _cursorIndexOfDeviceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUUID");
        final int _cursorIndexOfDeviceSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceSecret");
        final int _cursorIndexOfNgwDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "ngwDomain");
        final int _cursorIndexOfPushDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "pushDomain");
        final int _cursorIndexOfExtraParam = CursorUtil.getColumnIndexOrThrow(_cursor, "extraParam");
        final int _cursorIndexOfExtraSource = CursorUtil.getColumnIndexOrThrow(_cursor, "extraSource");
        final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "temp");
        final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
        final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
        // Devices are grouped by deviceID only; account and token play no part in the map key.
        final ArrayMap<String, ArrayList<LocalCameraEntity>> _collectionCameras = new ArrayMap<String, ArrayList<LocalCameraEntity>>();
        while (_cursor.moveToNext()) {
          if (_cursor.isNull(_cursorIndexOfDeviceID)) {
            continue;
          }
          final String _tmpKey = _cursor.getString(_cursorIndexOfDeviceID);
          if (_collectionCameras.get(_tmpKey) == null) {
            _collectionCameras.put(_tmpKey, new ArrayList<LocalCameraEntity>());
          }
        }
        // Rewinds between the key pass and the build pass, for the same reason as in
        // findDeviceWithCameras.
        _cursor.moveToPosition(-1);
        // Fills the lists before any wrapper is built; the wrappers then hold these same list
        // objects.
        fillCameras(_collectionCameras);
        final List<DeviceWithCameras> _result = new ArrayList<DeviceWithCameras>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final LocalDeviceEntity _item;
          if (_cursor.isNull(_cursorIndexOfDeviceID) && _cursor.isNull(_cursorIndexOfChannelCount) && _cursor.isNull(_cursorIndexOfNickN) && _cursor.isNull(_cursorIndexOfDeviceU) && _cursor.isNull(_cursorIndexOfDeviceP) && _cursor.isNull(_cursorIndexOfDevicePSource) && _cursor.isNull(_cursorIndexOfProductID) && _cursor.isNull(_cursorIndexOfDeviceUUID) && _cursor.isNull(_cursorIndexOfDeviceSecret) && _cursor.isNull(_cursorIndexOfNgwDomain) && _cursor.isNull(_cursorIndexOfPushDomain) && _cursor.isNull(_cursorIndexOfExtraParam) && _cursor.isNull(_cursorIndexOfExtraSource) && _cursor.isNull(_cursorIndexOfTemp) && _cursor.isNull(_cursorIndexOfAccount) && _cursor.isNull(_cursorIndexOfToken)) {
            _item = null;
          } else {
            _item = new LocalDeviceEntity();
            final String _tmpDeviceID;
            if (_cursor.isNull(_cursorIndexOfDeviceID)) {
              _tmpDeviceID = null;
            } else {
              _tmpDeviceID = _cursor.getString(_cursorIndexOfDeviceID);
            }
            _item.setDeviceID(_tmpDeviceID);
            final int _tmpChannelCount;
            _tmpChannelCount = _cursor.getInt(_cursorIndexOfChannelCount);
            _item.setChannelCount(_tmpChannelCount);
            final String _tmpNickN;
            if (_cursor.isNull(_cursorIndexOfNickN)) {
              _tmpNickN = null;
            } else {
              _tmpNickN = _cursor.getString(_cursorIndexOfNickN);
            }
            _item.setNickN(_tmpNickN);
            final String _tmpDeviceU;
            if (_cursor.isNull(_cursorIndexOfDeviceU)) {
              _tmpDeviceU = null;
            } else {
              _tmpDeviceU = _cursor.getString(_cursorIndexOfDeviceU);
            }
            _item.setDeviceU(_tmpDeviceU);
            final String _tmpDeviceP;
            if (_cursor.isNull(_cursorIndexOfDeviceP)) {
              _tmpDeviceP = null;
            } else {
              _tmpDeviceP = _cursor.getString(_cursorIndexOfDeviceP);
            }
            _item.setDeviceP(_tmpDeviceP);
            final int _tmpDevicePSource;
            _tmpDevicePSource = _cursor.getInt(_cursorIndexOfDevicePSource);
            _item.setDevicePSource(_tmpDevicePSource);
            final String _tmpProductID;
            if (_cursor.isNull(_cursorIndexOfProductID)) {
              _tmpProductID = null;
            } else {
              _tmpProductID = _cursor.getString(_cursorIndexOfProductID);
            }
            _item.setProductID(_tmpProductID);
            final String _tmpDeviceUUID;
            if (_cursor.isNull(_cursorIndexOfDeviceUUID)) {
              _tmpDeviceUUID = null;
            } else {
              _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
            }
            _item.setDeviceUUID(_tmpDeviceUUID);
            final String _tmpDeviceSecret;
            if (_cursor.isNull(_cursorIndexOfDeviceSecret)) {
              _tmpDeviceSecret = null;
            } else {
              _tmpDeviceSecret = _cursor.getString(_cursorIndexOfDeviceSecret);
            }
            _item.setDeviceSecret(_tmpDeviceSecret);
            final String _tmpNgwDomain;
            if (_cursor.isNull(_cursorIndexOfNgwDomain)) {
              _tmpNgwDomain = null;
            } else {
              _tmpNgwDomain = _cursor.getString(_cursorIndexOfNgwDomain);
            }
            _item.setNgwDomain(_tmpNgwDomain);
            final String _tmpPushDomain;
            if (_cursor.isNull(_cursorIndexOfPushDomain)) {
              _tmpPushDomain = null;
            } else {
              _tmpPushDomain = _cursor.getString(_cursorIndexOfPushDomain);
            }
            _item.setPushDomain(_tmpPushDomain);
            final String _tmpExtraParam;
            if (_cursor.isNull(_cursorIndexOfExtraParam)) {
              _tmpExtraParam = null;
            } else {
              _tmpExtraParam = _cursor.getString(_cursorIndexOfExtraParam);
            }
            _item.setExtraParam(_tmpExtraParam);
            final String _tmpExtraSource;
            if (_cursor.isNull(_cursorIndexOfExtraSource)) {
              _tmpExtraSource = null;
            } else {
              _tmpExtraSource = _cursor.getString(_cursorIndexOfExtraSource);
            }
            _item.setExtraSource(_tmpExtraSource);
            final boolean _tmpTemp;
            final int _tmp;
            // Every row admitted by `temp` = 1 reads back as true here.
            _tmp = _cursor.getInt(_cursorIndexOfTemp);
            _tmpTemp = _tmp != 0;
            _item.setTemp(_tmpTemp);
            final String _tmpAccount;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmpAccount = null;
            } else {
              _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
            }
            _item.setAccount(_tmpAccount);
            final String _tmpToken;
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _tmpToken = null;
            } else {
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
            }
            _item.setToken(_tmpToken);
          }
          final ArrayList<LocalCameraEntity> _tmpCamerasCollection;
          if (!_cursor.isNull(_cursorIndexOfDeviceID)) {
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfDeviceID);
            _tmpCamerasCollection = _collectionCameras.get(_tmpKey_1);
          } else {
            _tmpCamerasCollection = null;
          }
          final DeviceWithCameras _item_1 = new DeviceWithCameras();
          _item_1.device = _item;
          ArrayList<LocalCameraEntity> _tmpCameras;
          if (_tmpCamerasCollection != null) {
            _tmpCameras = _tmpCamerasCollection;
          } else {
            _tmpCameras = new ArrayList<LocalCameraEntity>();
          }
          _item_1.cameras = _tmpCameras;
          _result.add(_item_1);
        }
        // Reached only when every row was built without an exception; endTransaction then commits.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDevice(final LocalDeviceEntity device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses INSERT OR ABORT, so a constraint failure such as a duplicate key aborts the statement
      // and throws. setTransactionSuccessful is then skipped and endTransaction rolls back.
      __insertionAdapterOfLocalDeviceEntity.insert(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DeviceWithCameras> findPersistentDevices() {
    final String _sql = "SELECT * FROM local_device WHERE `temp` = 0";
    // No arguments are bound, so the statement is acquired with zero parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceID");
        final int _cursorIndexOfChannelCount = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCount");
        final int _cursorIndexOfNickN = CursorUtil.getColumnIndexOrThrow(_cursor, "nickN");
        final int _cursorIndexOfDeviceU = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceU");
        final int _cursorIndexOfDeviceP = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceP");
        final int _cursorIndexOfDevicePSource = CursorUtil.getColumnIndexOrThrow(_cursor, "devicePSource");
        final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
        final int _cursorIndexOfDeviceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUUID");
        final int _cursorIndexOfDeviceSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceSecret");
        final int _cursorIndexOfNgwDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "ngwDomain");
        final int _cursorIndexOfPushDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "pushDomain");
        final int _cursorIndexOfExtraParam = CursorUtil.getColumnIndexOrThrow(_cursor, "extraParam");
        final int _cursorIndexOfExtraSource = CursorUtil.getColumnIndexOrThrow(_cursor, "extraSource");
        final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "temp");
        final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
        final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
        final ArrayMap<String, ArrayList<LocalCameraEntity>> _collectionCameras = new ArrayMap<String, ArrayList<LocalCameraEntity>>();
        while (_cursor.moveToNext()) {
          if (_cursor.isNull(_cursorIndexOfDeviceID)) {
            continue;
          }
          final String _tmpKey = _cursor.getString(_cursorIndexOfDeviceID);
          if (_collectionCameras.get(_tmpKey) == null) {
            _collectionCameras.put(_tmpKey, new ArrayList<LocalCameraEntity>());
          }
        }
        _cursor.moveToPosition(-1);
        // Runs while the cursor sits before its first row, after the key pass and rewind above.
        fillCameras(_collectionCameras);
        final List<DeviceWithCameras> _result = new ArrayList<DeviceWithCameras>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final LocalDeviceEntity _item;
          if (_cursor.isNull(_cursorIndexOfDeviceID) && _cursor.isNull(_cursorIndexOfChannelCount) && _cursor.isNull(_cursorIndexOfNickN) && _cursor.isNull(_cursorIndexOfDeviceU) && _cursor.isNull(_cursorIndexOfDeviceP) && _cursor.isNull(_cursorIndexOfDevicePSource) && _cursor.isNull(_cursorIndexOfProductID) && _cursor.isNull(_cursorIndexOfDeviceUUID) && _cursor.isNull(_cursorIndexOfDeviceSecret) && _cursor.isNull(_cursorIndexOfNgwDomain) && _cursor.isNull(_cursorIndexOfPushDomain) && _cursor.isNull(_cursorIndexOfExtraParam) && _cursor.isNull(_cursorIndexOfExtraSource) && _cursor.isNull(_cursorIndexOfTemp) && _cursor.isNull(_cursorIndexOfAccount) && _cursor.isNull(_cursorIndexOfToken)) {
            _item = null;
          } else {
            _item = new LocalDeviceEntity();
            final String _tmpDeviceID;
            if (_cursor.isNull(_cursorIndexOfDeviceID)) {
              _tmpDeviceID = null;
            } else {
              _tmpDeviceID = _cursor.getString(_cursorIndexOfDeviceID);
            }
            _item.setDeviceID(_tmpDeviceID);
            final int _tmpChannelCount;
            _tmpChannelCount = _cursor.getInt(_cursorIndexOfChannelCount);
            _item.setChannelCount(_tmpChannelCount);
            final String _tmpNickN;
            if (_cursor.isNull(_cursorIndexOfNickN)) {
              _tmpNickN = null;
            } else {
              _tmpNickN = _cursor.getString(_cursorIndexOfNickN);
            }
            _item.setNickN(_tmpNickN);
            final String _tmpDeviceU;
            if (_cursor.isNull(_cursorIndexOfDeviceU)) {
              _tmpDeviceU = null;
            } else {
              _tmpDeviceU = _cursor.getString(_cursorIndexOfDeviceU);
            }
            _item.setDeviceU(_tmpDeviceU);
            final String _tmpDeviceP;
            if (_cursor.isNull(_cursorIndexOfDeviceP)) {
              _tmpDeviceP = null;
            } else {
              _tmpDeviceP = _cursor.getString(_cursorIndexOfDeviceP);
            }
            _item.setDeviceP(_tmpDeviceP);
            final int _tmpDevicePSource;
            _tmpDevicePSource = _cursor.getInt(_cursorIndexOfDevicePSource);
            _item.setDevicePSource(_tmpDevicePSource);
            final String _tmpProductID;
            if (_cursor.isNull(_cursorIndexOfProductID)) {
              _tmpProductID = null;
            } else {
              _tmpProductID = _cursor.getString(_cursorIndexOfProductID);
            }
            _item.setProductID(_tmpProductID);
            final String _tmpDeviceUUID;
            if (_cursor.isNull(_cursorIndexOfDeviceUUID)) {
              _tmpDeviceUUID = null;
            } else {
              _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
            }
            _item.setDeviceUUID(_tmpDeviceUUID);
            final String _tmpDeviceSecret;
            if (_cursor.isNull(_cursorIndexOfDeviceSecret)) {
              _tmpDeviceSecret = null;
            } else {
              _tmpDeviceSecret = _cursor.getString(_cursorIndexOfDeviceSecret);
            }
            _item.setDeviceSecret(_tmpDeviceSecret);
            final String _tmpNgwDomain;
            if (_cursor.isNull(_cursorIndexOfNgwDomain)) {
              _tmpNgwDomain = null;
            } else {
              _tmpNgwDomain = _cursor.getString(_cursorIndexOfNgwDomain);
            }
            _item.setNgwDomain(_tmpNgwDomain);
            final String _tmpPushDomain;
            if (_cursor.isNull(_cursorIndexOfPushDomain)) {
              _tmpPushDomain = null;
            } else {
              _tmpPushDomain = _cursor.getString(_cursorIndexOfPushDomain);
            }
            _item.setPushDomain(_tmpPushDomain);
            final String _tmpExtraParam;
            if (_cursor.isNull(_cursorIndexOfExtraParam)) {
              _tmpExtraParam = null;
            } else {
              _tmpExtraParam = _cursor.getString(_cursorIndexOfExtraParam);
            }
            _item.setExtraParam(_tmpExtraParam);
            final String _tmpExtraSource;
            if (_cursor.isNull(_cursorIndexOfExtraSource)) {
              _tmpExtraSource = null;
            } else {
              _tmpExtraSource = _cursor.getString(_cursorIndexOfExtraSource);
            }
            _item.setExtraSource(_tmpExtraSource);
            final boolean _tmpTemp;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTemp);
            // Every row admitted by `temp` = 0 reads back as false here.
            _tmpTemp = _tmp != 0;
            _item.setTemp(_tmpTemp);
            final String _tmpAccount;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmpAccount = null;
            } else {
              _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
            }
            _item.setAccount(_tmpAccount);
            final String _tmpToken;
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _tmpToken = null;
            } else {
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
            }
            _item.setToken(_tmpToken);
          }
          final ArrayList<LocalCameraEntity> _tmpCamerasCollection;
          if (!_cursor.isNull(_cursorIndexOfDeviceID)) {
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfDeviceID);
            _tmpCamerasCollection = _collectionCameras.get(_tmpKey_1);
          } else {
            _tmpCamerasCollection = null;
          }
          final DeviceWithCameras _item_1 = new DeviceWithCameras();
          _item_1.device = _item;
          ArrayList<LocalCameraEntity> _tmpCameras;
          if (_tmpCamerasCollection != null) {
            _tmpCameras = _tmpCamerasCollection;
          } else {
            _tmpCameras = new ArrayList<LocalCameraEntity>();
          }
          _item_1.cameras = _tmpCameras;
          _result.add(_item_1);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDevice(final LocalDeviceEntity device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, and that count is discarded here. An entity
      // whose deviceID matches no row changes nothing and raises no error, while UPDATE OR ABORT
      // throws on a constraint failure and the transaction then rolls back.
      __updateAdapterOfLocalDeviceEntity.handle(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDevice(final LocalDeviceEntity device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A missing row or a null deviceID deletes nothing and goes unreported, since the
      // affected-row count from handle is discarded.
      __deletionAdapterOfLocalDeviceEntity.handle(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
