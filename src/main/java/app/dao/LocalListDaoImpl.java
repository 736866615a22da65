/*
 * Stores and reads rows of local_list_entity, keyed on the numeric _id and looked up by userID,
 * through the Room database handle passed to the constructor. The constructor prepares statement
 * adapters whose bind methods copy _id, userID, deviceList, groupList and privateStore into
 * numbered placeholders. insert and update each run their adapter inside a transaction that rolls
 * back if the adapter throws. findByUserId binds its argument into a pooled query, copies the
 * first matching row into a new entity, and closes the cursor and releases the query in finally.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalListEntity;

import java.util.Collections;
import java.util.List;

/**
 * The column order in each SQL string must match its bind method's placeholder numbers, and
 * findByUserId reads columns by name. A new column needs changes in the SQL strings, the bind
 * methods and the read block.
 */
public final class LocalListDaoImpl implements LocalListDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<LocalListEntity> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<LocalListEntity> deletionAdapter;

    private final EntityDeletionOrUpdateAdapter<LocalListEntity> updateAdapter;

    public LocalListDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<LocalListEntity>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw from insert, and the transaction in
                // insert then rolls back.
                return "INSERT OR ABORT INTO `local_list_entity` (`_id`,`userID`,`deviceList`,`groupList`,`privateStore`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalListEntity value) {
                // _id is a boxed Long. Null binds SQL NULL; any other value binds as a 64-bit
                // integer.
                if (value.get_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.get_id());
                }
                if (value.getUserID() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserID());
                }
                if (value.getDeviceList() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDeviceList());
                }
                if (value.getGroupList() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getGroupList());
                }
                if (value.getPrivateStore() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPrivateStore());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<LocalListEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `local_list_entity` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalListEntity value) {
                if (value.get_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.get_id());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<LocalListEntity>(database) {
            @Override
            public String createQuery() {
                // The WHERE clause at placeholder 6 reuses get_id, so an entity with a null _id
                // matches no row and nothing is written. For example, if findByUserId returns an
                // entity with _id 7, changing its deviceList and calling update rewrites row 7
                // only.
                return "UPDATE OR ABORT `local_list_entity` SET `_id` = ?,`userID` = ?,`deviceList` = ?,`groupList` = ?,`privateStore` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalListEntity value) {
                if (value.get_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.get_id());
                }
                if (value.getUserID() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserID());
                }
                if (value.getDeviceList() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDeviceList());
                }
                if (value.getGroupList() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getGroupList());
                }
                if (value.getPrivateStore() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPrivateStore());
                }
                if (value.get_id() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.get_id());
                }
            }
        };
    }

    /**
     * No type converters are needed because every column is a String or a Long that SQLite stores
     * directly.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(LocalListEntity listEntity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Runs inside a transaction. If the insert throws, setTransactionSuccessful is skipped
            // and endTransaction rolls the insert back.
            insertionAdapter.insert(listEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(LocalListEntity listEntity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The affected-row count from handle is discarded, so an entity whose _id is not
            // stored changes nothing and raises no error.
            updateAdapter.handle(listEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LocalListEntity findByUserId(String userID) {
        // A null userID binds NULL, which no stored userID equals, so the method returns null.
        final String _sql = "SELECT * FROM local_list_entity WHERE userID = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userID);
        }
        database.assertNotSuspendingTransaction();
        RoomDatabase _db = database;
        final Cursor _cursor = DBUtil.query(_db, _statement, false,null );
        try {
            // Columns are found by name once, before any row is read. getColumnIndexOrThrow fails
            // immediately if a column is absent.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
            final int _cursorIndexOfDeviceList = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceList");
            final int _cursorIndexOfGroupList = CursorUtil.getColumnIndexOrThrow(_cursor, "groupList");
            final int _cursorIndexOfPrivateStore = CursorUtil.getColumnIndexOrThrow(_cursor, "privateStore");
            final LocalListEntity _result;
            // Only the first row is used. If more than one row has this userID, the others are
            // ignored; if none do, the result is null.
            if (_cursor.moveToFirst()) {
                _result = new LocalListEntity();
                final Long _tmpId;
                // _id is tested for NULL before getLong so that a stored NULL stays null in the
                // boxed Long.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _result.set_id(_tmpId);
                final String _tmpUserID;
                if (_cursor.isNull(_cursorIndexOfUserID)) {
                    _tmpUserID = null;
                } else {
                    _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
                }
                _result.setUserID(_tmpUserID);
                final String _tmpDeviceList;
                if (_cursor.isNull(_cursorIndexOfDeviceList)) {
                    _tmpDeviceList = null;
                } else {
                    _tmpDeviceList = _cursor.getString(_cursorIndexOfDeviceList);
                }
                _result.setDeviceList(_tmpDeviceList);
                final String _tmpGroupList;
                if (_cursor.isNull(_cursorIndexOfGroupList)) {
                    _tmpGroupList = null;
                } else {
                    _tmpGroupList = _cursor.getString(_cursorIndexOfGroupList);
                }
                _result.setGroupList(_tmpGroupList);
                final String _tmpPrivateStore;
                if (_cursor.isNull(_cursorIndexOfPrivateStore)) {
                    _tmpPrivateStore = null;
                } else {
                    _tmpPrivateStore = _cursor.getString(_cursorIndexOfPrivateStore);
                }
                _result.setPrivateStore(_tmpPrivateStore);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs whether or not reading succeeded, closing the cursor and returning the query to
            // Room's pool.
            _cursor.close();
            _statement.release();
        }
    }
}
