/*
 * Implements the cloud_video DAO on a Room database by binding entity fields and method arguments
 * into fixed SQL statements. Writes go through two adapters and one shared delete statement, each
 * created once in the constructor and reused on every call. Each write wraps its statement in a
 * transaction that commits only if the statement returns without throwing. The lookup acquires a
 * pooled query, copies the first result row column by column into a new entity, and closes the
 * cursor and releases the query on every path. Nullable fields are bound as SQL NULL, while
 * duration and cacheSize are always bound as numbers.
 */
package app.calrerio.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralrevio.sdk.calrerio.internal.db.entity.CloudVideoEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CloudVideoDaoImpl implements CloudVideoDao {
  /**
   * Database that every adapter and statement below is tied to; it is also used to open
   * transactions and run the lookup.
   */
  private final RoomDatabase __db;

  /**
   * Holds the compiled INSERT OR REPLACE; the insert method hands it one entity at a time.
   */
  private final EntityInsertionAdapter<CloudVideoEntity> __insertionAdapterOfCloudVideoEntity;

  /**
   * Holds the compiled UPDATE OR REPLACE that update runs through handle.
   */
  private final EntityDeletionOrUpdateAdapter<CloudVideoEntity> __updateAdapterOfCloudVideoEntity;

  /**
   * Delete statement shared across calls: acquire hands it out and release returns it for reuse.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByMediaCachePath;

  public CloudVideoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCloudVideoEntity = new EntityInsertionAdapter<CloudVideoEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, an existing row that breaks a unique or primary key constraint is
        // deleted and this one written in its place, so the insert does not fail.
        return "INSERT OR REPLACE INTO `cloud_video` (`mediaCachePath`,`startTime`,`endTime`,`duration`,`cacheSize`,`SplicingResult`,`cacheStat`,`m3u8ListCount`,`completeTs`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CloudVideoEntity value) {
        // Each nullable getter is checked so that a null field is stored as SQL NULL instead of
        // being passed to bindString.
        if (value.getMediaCachePath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMediaCachePath());
        }
        if (value.getStartTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEndTime());
        }
        // duration and cacheSize have no NULL branch and are always bound as integers.
        stmt.bindLong(4, value.getDuration());
        stmt.bindLong(5, value.getCacheSize());
        if (value.getSplicingResult() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSplicingResult());
        }
        if (value.getCacheStat() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getCacheStat());
        }
        if (value.getM3u8ListCount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getM3u8ListCount());
        }
        if (value.getCompleteTs() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCompleteTs());
        }
      }
    };
    this.__updateAdapterOfCloudVideoEntity = new EntityDeletionOrUpdateAdapter<CloudVideoEntity>(__db) {
      @Override
      public String createQuery() {
        // Ten placeholders: nine for the SET list and a tenth for the WHERE match, so the row is
        // found by the entity's own mediaCachePath. If no row has that path, the statement changes
        // nothing and does not insert.
        return "UPDATE OR REPLACE `cloud_video` SET `mediaCachePath` = ?,`startTime` = ?,`endTime` = ?,`duration` = ?,`cacheSize` = ?,`SplicingResult` = ?,`cacheStat` = ?,`m3u8ListCount` = ?,`completeTs` = ? WHERE `mediaCachePath` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CloudVideoEntity value) {
        if (value.getMediaCachePath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMediaCachePath());
        }
        if (value.getStartTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEndTime());
        }
        stmt.bindLong(4, value.getDuration());
        stmt.bindLong(5, value.getCacheSize());
        if (value.getSplicingResult() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSplicingResult());
        }
        if (value.getCacheStat() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getCacheStat());
        }
        if (value.getM3u8ListCount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getM3u8ListCount());
        }
        if (value.getCompleteTs() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCompleteTs());
        }
        // Position 10 repeats the path bound at position 1, so the matched row keeps its path
        // while its other columns are rewritten.
        if (value.getMediaCachePath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMediaCachePath());
        }
      }
    };
    this.__preparedStmtOfDeleteByMediaCachePath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from cloud_video where mediaCachePath = ?";
        return _query;
      }
    };
  }

  /**
   * Reports that no type converters are needed, since every column maps directly to a string or
   * integer type.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Returns the first row whose mediaCachePath equals the argument, or null when none matches. A
   * null argument is bound as NULL, and NULL = NULL is not true in SQL, so
   * findByMediaCachePath(null) returns null even if a row stores a NULL path.
   */
  @Override
  public CloudVideoEntity findByMediaCachePath(final String mediaCachePath) {
    final String _sql = "select * from cloud_video where mediaCachePath = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mediaCachePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mediaCachePath);
    }
    // Rejects a call made inside a suspending transaction, where this blocking query is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor to be returned directly, with no in-memory copy and no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once; a missing column throws instead of reading the
      // wrong field.
      final int _cursorIndexOfMediaCachePath = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaCachePath");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCacheSize = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheSize");
      final int _cursorIndexOfSplicingResult = CursorUtil.getColumnIndexOrThrow(_cursor, "SplicingResult");
      final int _cursorIndexOfCacheStat = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheStat");
      final int _cursorIndexOfM3u8ListCount = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8ListCount");
      final int _cursorIndexOfCompleteTs = CursorUtil.getColumnIndexOrThrow(_cursor, "completeTs");
      final CloudVideoEntity _result;
      // Only the first row is read; any further rows with the same path are ignored.
      if(_cursor.moveToFirst()) {
        _result = new CloudVideoEntity();
        if (_cursor.isNull(_cursorIndexOfMediaCachePath)) {
          _result.setMediaCachePath(null);
        } else {
          _result.setMediaCachePath(_cursor.getString(_cursorIndexOfMediaCachePath));
        }
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _result.setStartTime(null);
        } else {
          _result.setStartTime(_cursor.getString(_cursorIndexOfStartTime));
        }
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _result.setEndTime(null);
        } else {
          _result.setEndTime(_cursor.getString(_cursorIndexOfEndTime));
        }
        // Unlike the other columns, duration and cacheSize have no NULL branch; duration is read
        // as an int and cacheSize as a long.
        _result.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _result.setCacheSize(_cursor.getLong(_cursorIndexOfCacheSize));
        if (_cursor.isNull(_cursorIndexOfSplicingResult)) {
          _result.setSplicingResult(null);
        } else {
          _result.setSplicingResult(_cursor.getString(_cursorIndexOfSplicingResult));
        }
        if (_cursor.isNull(_cursorIndexOfCacheStat)) {
          _result.setCacheStat(null);
        } else {
          _result.setCacheStat(_cursor.getInt(_cursorIndexOfCacheStat));
        }
        if (_cursor.isNull(_cursorIndexOfM3u8ListCount)) {
          _result.setM3u8ListCount(null);
        } else {
          _result.setM3u8ListCount(_cursor.getInt(_cursorIndexOfM3u8ListCount));
        }
        if (_cursor.isNull(_cursorIndexOfCompleteTs)) {
          _result.setCompleteTs(null);
        } else {
          _result.setCompleteTs(_cursor.getString(_cursorIndexOfCompleteTs));
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both return and throw: the cursor is closed and the query goes back to the shared
      // pool, so neither may be used after this point.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(final CloudVideoEntity cloudVideoEntity) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // update back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCloudVideoEntity.handle(cloudVideoEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces one row inside a transaction; a failure rolls back in the same way as
   * update.
   */
  @Override
  public void insert(final CloudVideoEntity cloudVideoEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCloudVideoEntity.insert(cloudVideoEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByMediaCachePath(final String mediaCachePath) {
    __db.assertNotSuspendingTransaction();
    // The argument is bound before the transaction opens. The statement is released in the finally
    // block even if execution fails, so the next caller can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMediaCachePath.acquire();
    int _argIndex = 1;
    if (mediaCachePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mediaCachePath);
    }
    __db.beginTransaction();
    try {
      // The number of deleted rows is ignored, so deleting a path that has no row is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByMediaCachePath.release(_stmt);
    }
  }
}
