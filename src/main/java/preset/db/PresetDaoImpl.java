/*
 * Implements the preset DAO on top of a RoomDatabase. Two statement adapters are built once in the
 * constructor and bind a PresetEntity's fields to positional parameters: one for an INSERT OR
 * REPLACE and one for a DELETE keyed on devicePresetKey plus presetPosition. insert and delete
 * each run their adapter inside its own transaction. findByDevicePresetKey takes a pooled query,
 * binds the key and maps each cursor row into a new PresetEntity. All three methods assert that no
 * suspending transaction is open before they touch the database.
 */
package preset.db;

import android.database.Cursor;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class PresetDaoImpl implements PresetDao {
    // Database shared by both adapters and the query; every transaction and cursor in this class
    // goes through it.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<PresetEntity> __insertionAdapterOfPresetEntity;

    private final EntityDeletionOrUpdateAdapter<PresetEntity> __deletionAdapterOfPresetEntity;

    public PresetDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPresetEntity = new EntityInsertionAdapter<PresetEntity>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the parameter indexes used in bind: 1 key, 2
                // position, 3 value, 4 name, 5 magnification. REPLACE overwrites an existing row
                // with the same key and position.
                return "INSERT OR REPLACE INTO `preset` (`devicePresetKey`,`presetPosition`,`presetValue`,`presetName`,`presetMagnification`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PresetEntity value) {
                // A null key is bound as SQL NULL through bindNull instead of being passed to
                // bindString.
                if (value.devicePresetKey == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.devicePresetKey);
                }
                stmt.bindLong(2, value.getPresetPosition());
                stmt.bindLong(3, value.getPresetValue());
                if (value.getPresetName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPresetName());
                }
                // Magnification is bound as a REAL through bindDouble, while position and value go
                // in as integers through bindLong.
                stmt.bindDouble(5, value.getPresetMagnification());
            }
        };
        this.__deletionAdapterOfPresetEntity = new EntityDeletionOrUpdateAdapter<PresetEntity>(__db) {
            @Override
            public String createQuery() {
                // Matches only on the composite primary key, so the passed entity's value, name
                // and magnification are ignored. For example, any entity with key "cam1" and
                // position 3 removes that row.
                return "DELETE FROM `preset` WHERE `devicePresetKey` = ? AND `presetPosition` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PresetEntity value) {
                if (value.devicePresetKey == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.devicePresetKey);
                }
                stmt.bindLong(2, value.getPresetPosition());
            }
        };
    }

    // Returns an empty list because every column is a plain string or number and needs no type
    // converter.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(PresetEntity presetEntity) {
        // If the adapter throws, setTransactionSuccessful is skipped, so endTransaction in the
        // finally block rolls the insert back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPresetEntity.insert(presetEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<PresetEntity> findByDevicePresetKey(String devicePresetKey) {
        final String _sql = "select * from preset where devicePresetKey = ?";
        // Takes a statement with one argument slot from Room's pool. It must be returned through
        // release, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (devicePresetKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devicePresetKey);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop. A missing column makes
            // getColumnIndexOrThrow throw before any row is read.
            final int _cursorIndexOfDevicePresetKey = CursorUtil.getColumnIndexOrThrow(_cursor, "devicePresetKey");
            final int _cursorIndexOfPresetPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "presetPosition");
            final int _cursorIndexOfPresetValue = CursorUtil.getColumnIndexOrThrow(_cursor, "presetValue");
            final int _cursorIndexOfPresetName = CursorUtil.getColumnIndexOrThrow(_cursor, "presetName");
            final int _cursorIndexOfPresetMagnification = CursorUtil.getColumnIndexOrThrow(_cursor, "presetMagnification");
            // Sized to the row count. When nothing matches, the loop never runs and an empty list
            // is returned, never null.
            final List<PresetEntity> _result = new ArrayList<PresetEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PresetEntity _item;
                // Rows are built through the no-argument constructor. The public key field is
                // assigned directly and the other four fields go through setters.
                _item = new PresetEntity();
                if (_cursor.isNull(_cursorIndexOfDevicePresetKey)) {
                    _item.devicePresetKey = null;
                } else {
                    _item.devicePresetKey = _cursor.getString(_cursorIndexOfDevicePresetKey);
                }
                final int _tmpPresetPosition;
                _tmpPresetPosition = _cursor.getInt(_cursorIndexOfPresetPosition);
                _item.setPresetPosition(_tmpPresetPosition);
                final int _tmpPresetValue;
                _tmpPresetValue = _cursor.getInt(_cursorIndexOfPresetValue);
                _item.setPresetValue(_tmpPresetValue);
                final String _tmpPresetName;
                if (_cursor.isNull(_cursorIndexOfPresetName)) {
                    _tmpPresetName = null;
                } else {
                    _tmpPresetName = _cursor.getString(_cursorIndexOfPresetName);
                }
                _item.setPresetName(_tmpPresetName);
                final double _tmpPresetMagnification;
                _tmpPresetMagnification = _cursor.getDouble(_cursorIndexOfPresetMagnification);
                _item.setPresetMagnification(_tmpPresetMagnification);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The finally block closes the cursor and releases the pooled statement even when
            // mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void delete(PresetEntity presetEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle runs the DELETE for this entity. Deleting a key and position that is not
            // stored simply affects no rows.
            __deletionAdapterOfPresetEntity.handle(presetEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
