/*
 * Stores and reads rows of the local_ip_device_entity table through the Room database handle
 * passed to the constructor. The constructor builds three statement adapters: insert, delete keyed
 * on uniqueKey, and a full-row update keyed on uniqueKey. Each adapter pairs its SQL with a bind
 * method that copies entity getters into numbered placeholders. insert, delete and update each run
 * their adapter inside a begin, mark-successful, end transaction. The two queries bind their
 * arguments into a pooled RoomSQLiteQuery, copy cursor columns into new LocalIPDeviceEntity
 * objects, and close the cursor and release the query in finally; apart from the database, the
 * only state is the three adapters, fixed after construction.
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

import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalIPDeviceEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The column order in each INSERT and UPDATE string must match the placeholder numbers used by its
 * bind method, and both queries read columns by name. Adding a column therefore means editing the
 * SQL strings, both bind methods and both read blocks together.
 */
public final class LocalIpDeviceDaoImpl implements LocalIPDeviceDao {
    private final RoomDatabase database;

    /**
     * Built once and reused by every insert call, so the statement text is prepared for the
     * lifetime of this DAO rather than per call.
     */
    private final EntityInsertionAdapter<LocalIPDeviceEntity> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<LocalIPDeviceEntity> deletionAdapter;

    private final EntityDeletionOrUpdateAdapter<LocalIPDeviceEntity> updateAdapter;

    public LocalIpDeviceDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<LocalIPDeviceEntity>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw out of insert, for example a
                // repeated value in a column the table declares unique. Because
                // setTransactionSuccessful is then skipped, the enclosing transaction is rolled
                // back.
                return "INSERT OR ABORT INTO `local_ip_device_entity` (`uniqueKey`,`ip`,`port`,`deviceID`,`nick`,`channelCount`,`p`,`account`,`token`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalIPDeviceEntity value) {
                // Placeholders 1 to 9 follow the column list in the INSERT string. Each nullable
                // String getter binds SQL NULL rather than passing null to bindString.
                if (value.getUniqueKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUniqueKey());
                }
                if (value.getIp() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getIp());
                }
                if (value.getPort() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPort());
                }
                if (value.getDeviceID() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDeviceID());
                }
                if (value.getNick() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getNick());
                }
                // channelCount comes from a primitive getter, so it has no null branch and is
                // bound as a 64-bit integer.
                stmt.bindLong(6, value.getChannelCount());
                if (value.getP() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getP());
                }
                if (value.getAccount() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getAccount());
                }
                if (value.getToken() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getToken());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<LocalIPDeviceEntity>(database) {
            @Override
            public String createQuery() {
                // Only the key is bound. A null uniqueKey binds NULL, and since uniqueKey = NULL
                // is never true in SQL, no row is deleted.
                return "DELETE FROM `local_ip_device_entity` WHERE `uniqueKey` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalIPDeviceEntity value) {
                if (value.getUniqueKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUniqueKey());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<LocalIPDeviceEntity>(database) {
            @Override
            public String createQuery() {
                // Placeholder 10 in the WHERE clause is bound from the same getUniqueKey as
                // placeholder 1. A row is therefore found by the key the entity already holds, and
                // update cannot change a row's key. If no row has that key, nothing is written and
                // no error is raised.
                return "UPDATE OR ABORT `local_ip_device_entity` SET `uniqueKey` = ?,`ip` = ?,`port` = ?,`deviceID` = ?,`nick` = ?,`channelCount` = ?,`p` = ?,`account` = ?,`token` = ? WHERE `uniqueKey` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalIPDeviceEntity value) {
                if (value.getUniqueKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUniqueKey());
                }
                if (value.getIp() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getIp());
                }
                if (value.getPort() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPort());
                }
                if (value.getDeviceID() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDeviceID());
                }
                if (value.getNick() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getNick());
                }
                stmt.bindLong(6, value.getChannelCount());
                if (value.getP() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getP());
                }
                if (value.getAccount() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getAccount());
                }
                if (value.getToken() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getToken());
                }
                // A null key here matches no row, so an entity without a key updates nothing.
                if (value.getUniqueKey() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getUniqueKey());
                }
            }
        };
    }

    /**
     * The list is empty because every column maps to a String or int that SQLite stores directly,
     * so this DAO needs no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public LocalIPDeviceEntity getByUniqueKeyAndToken(String uniqueKey, String token) {
        // Both conditions must hold. Passing null for either argument binds NULL, which no column
        // value equals, so the method returns null.
        final String _sql = "SELECT * FROM local_ip_device_entity WHERE uniqueKey = ? AND token = ?";
        // Taken from Room's shared query pool with room for two arguments; it must be handed back
        // with release, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (uniqueKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uniqueKey);
        }
        _argIndex = 2;
        if (token == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, token);
        }
        // Room rejects this blocking read if it is called from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        RoomDatabase _db = database;
        // false tells Room not to copy the result into an in-memory cursor, and null supplies no
        // cancellation signal. The cursor stays open until the finally block closes it.
        final Cursor _cursor = DBUtil.query(_db, _statement, false,null );
        try {
            // Column positions are resolved once, by name, so the reads below do not depend on the
            // table's column order. A missing column throws before any row is read.
            final int _cursorIndexOfUniqueKey = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueKey");
            final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
            final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
            final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceID");
            final int _cursorIndexOfNick = CursorUtil.getColumnIndexOrThrow(_cursor, "nick");
            final int _cursorIndexOfChannelCount = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCount");
            final int _cursorIndexOfP = CursorUtil.getColumnIndexOrThrow(_cursor, "p");
            final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            final LocalIPDeviceEntity _result;
            // Only the first matching row is read. If several rows share the same uniqueKey and
            // token, the rest are ignored; if none match, the result is null.
            if (_cursor.moveToFirst()) {
                _result = new LocalIPDeviceEntity();
                final String _tmpUniqueKey;
                if (_cursor.isNull(_cursorIndexOfUniqueKey)) {
                    _tmpUniqueKey = null;
                } else {
                    _tmpUniqueKey = _cursor.getString(_cursorIndexOfUniqueKey);
                }
                _result.setUniqueKey(_tmpUniqueKey);
                final String _tmpIp;
                if (_cursor.isNull(_cursorIndexOfIp)) {
                    _tmpIp = null;
                } else {
                    _tmpIp = _cursor.getString(_cursorIndexOfIp);
                }
                _result.setIp(_tmpIp);
                final String _tmpPort;
                if (_cursor.isNull(_cursorIndexOfPort)) {
                    _tmpPort = null;
                } else {
                    _tmpPort = _cursor.getString(_cursorIndexOfPort);
                }
                _result.setPort(_tmpPort);
                final String _tmpDeviceID;
                if (_cursor.isNull(_cursorIndexOfDeviceID)) {
                    _tmpDeviceID = null;
                } else {
                    _tmpDeviceID = _cursor.getString(_cursorIndexOfDeviceID);
                }
                _result.setDeviceID(_tmpDeviceID);
                final String _tmpNick;
                if (_cursor.isNull(_cursorIndexOfNick)) {
                    _tmpNick = null;
                } else {
                    _tmpNick = _cursor.getString(_cursorIndexOfNick);
                }
                _result.setNick(_tmpNick);
                final int _tmpChannelCount;
                _tmpChannelCount = _cursor.getInt(_cursorIndexOfChannelCount);
                _result.setChannelCount(_tmpChannelCount);
                final String _tmpP;
                if (_cursor.isNull(_cursorIndexOfP)) {
                    _tmpP = null;
                } else {
                    _tmpP = _cursor.getString(_cursorIndexOfP);
                }
                _result.setP(_tmpP);
                final String _tmpAccount;
                if (_cursor.isNull(_cursorIndexOfAccount)) {
                    _tmpAccount = null;
                } else {
                    _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                }
                _result.setAccount(_tmpAccount);
                final String _tmpToken;
                if (_cursor.isNull(_cursorIndexOfToken)) {
                    _tmpToken = null;
                } else {
                    _tmpToken = _cursor.getString(_cursorIndexOfToken);
                }
                _result.setToken(_tmpToken);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs even when a column lookup throws, so the cursor is closed and the pooled query
            // returned on every path.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void delete(LocalIPDeviceEntity entity) {
        // setTransactionSuccessful is reached only if handle returns normally, so an exception
        // makes endTransaction roll back. The deleted-row count from handle is dropped, so
        // deleting a row that is not stored is silent.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deletionAdapter.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insert(LocalIPDeviceEntity entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // A constraint failure throws here because of OR ABORT. The new row id is not
            // requested or returned.
            insertionAdapter.insert(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<LocalIPDeviceEntity> getAllByAccountAndToken(String account, String token) {
        // Matches on account and token together. A null for either argument yields an empty list,
        // not null.
        final String _sql = "SELECT * FROM local_ip_device_entity WHERE account = ? AND token = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (account == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, account);
        }
        _argIndex = 2;
        if (token == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, token);
        }
        database.assertNotSuspendingTransaction();
        RoomDatabase _db = database;
        final Cursor _cursor = DBUtil.query(_db, _statement, false,null );
        try {
            final int _cursorIndexOfUniqueKey = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueKey");
            final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
            final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
            final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceID");
            final int _cursorIndexOfNick = CursorUtil.getColumnIndexOrThrow(_cursor, "nick");
            final int _cursorIndexOfChannelCount = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCount");
            final int _cursorIndexOfP = CursorUtil.getColumnIndexOrThrow(_cursor, "p");
            final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            // Presized to the cursor's row count. With no matching rows it stays empty and is
            // returned as is.
            final List<LocalIPDeviceEntity> _result = new ArrayList<LocalIPDeviceEntity>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            // Each row becomes a new entity filled by the same null-aware reads used in
            // getByUniqueKeyAndToken.
            while(_cursor.moveToNext()) {
                final LocalIPDeviceEntity _item;
                _item = new LocalIPDeviceEntity();
                final String _tmpUniqueKey;
                if (_cursor.isNull(_cursorIndexOfUniqueKey)) {
                    _tmpUniqueKey = null;
                } else {
                    _tmpUniqueKey = _cursor.getString(_cursorIndexOfUniqueKey);
                }
                _item.setUniqueKey(_tmpUniqueKey);
                final String _tmpIp;
                if (_cursor.isNull(_cursorIndexOfIp)) {
                    _tmpIp = null;
                } else {
                    _tmpIp = _cursor.getString(_cursorIndexOfIp);
                }
                _item.setIp(_tmpIp);
                final String _tmpPort;
                if (_cursor.isNull(_cursorIndexOfPort)) {
                    _tmpPort = null;
                } else {
                    _tmpPort = _cursor.getString(_cursorIndexOfPort);
                }
                _item.setPort(_tmpPort);
                final String _tmpDeviceID;
                if (_cursor.isNull(_cursorIndexOfDeviceID)) {
                    _tmpDeviceID = null;
                } else {
                    _tmpDeviceID = _cursor.getString(_cursorIndexOfDeviceID);
                }
                _item.setDeviceID(_tmpDeviceID);
                final String _tmpNick;
                if (_cursor.isNull(_cursorIndexOfNick)) {
                    _tmpNick = null;
                } else {
                    _tmpNick = _cursor.getString(_cursorIndexOfNick);
                }
                _item.setNick(_tmpNick);
                final int _tmpChannelCount;
                _tmpChannelCount = _cursor.getInt(_cursorIndexOfChannelCount);
                _item.setChannelCount(_tmpChannelCount);
                final String _tmpP;
                if (_cursor.isNull(_cursorIndexOfP)) {
                    _tmpP = null;
                } else {
                    _tmpP = _cursor.getString(_cursorIndexOfP);
                }
                _item.setP(_tmpP);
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
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void update(LocalIPDeviceEntity entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Uses the same transaction pattern as delete. The updated-row count is dropped, so
            // updating an entity whose key is not stored changes nothing and raises no error.
            updateAdapter.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
