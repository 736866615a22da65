/*
 * Implements the cloud_video_token DAO on a Room database, reading and writing one token per pair
 * of k and channel. Insert and update use adapters built once in the constructor, and each runs
 * inside a transaction that rolls back if the statement throws. The lookup binds both arguments
 * into a pooled query. From the first matching row it builds the entity through its four-argument
 * constructor rather than through setters.
 */
package app.calrerio.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralrevio.sdk.calrerio.internal.db.entity.CloudVideoTokenEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CloudVideoTokenDaoImpl implements CloudVideoTokenDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CloudVideoTokenEntity> __insertionAdapterOfCloudVideoTokenEntity;

  private final EntityDeletionOrUpdateAdapter<CloudVideoTokenEntity> __updateAdapterOfCloudVideoTokenEntity;

  public CloudVideoTokenDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Binds k, channel, tokenData and expiration at positions 1 to 4; only k and tokenData can be
    // stored as NULL.
    this.__insertionAdapterOfCloudVideoTokenEntity = new EntityInsertionAdapter<CloudVideoTokenEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, an existing row that conflicts on a unique or primary key constraint is
        // deleted and replaced by the new one instead of failing the insert.
        return "INSERT OR REPLACE INTO `cloud_video_token` (`k`,`channel`,`tokenData`,`expiration`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CloudVideoTokenEntity value) {
        if (value.getK() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getK());
        }
        stmt.bindLong(2, value.getChannel());
        if (value.getTokenData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTokenData());
        }
        stmt.bindLong(4, value.getExpiration());
      }
    };
    this.__updateAdapterOfCloudVideoTokenEntity = new EntityDeletionOrUpdateAdapter<CloudVideoTokenEntity>(__db) {
      @Override
      public String createQuery() {
        // The WHERE pair at positions 5 and 6 is filled from the entity's own k and channel. The
        // update therefore rewrites tokenData and expiration of that exact row and cannot move it
        // to another key; when no row matches, nothing is written.
        return "UPDATE OR REPLACE `cloud_video_token` SET `k` = ?,`channel` = ?,`tokenData` = ?,`expiration` = ? WHERE `k` = ? AND `channel` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CloudVideoTokenEntity value) {
        if (value.getK() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getK());
        }
        stmt.bindLong(2, value.getChannel());
        if (value.getTokenData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTokenData());
        }
        stmt.bindLong(4, value.getExpiration());
        if (value.getK() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getK());
        }
        stmt.bindLong(6, value.getChannel());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final CloudVideoTokenEntity cloudVideoTokenEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCloudVideoTokenEntity.insert(cloudVideoTokenEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the first row matching both k and channel, or null when none does. A null k is bound
   * as NULL, which equals nothing in SQL, so findByKeyAndChannel(null, 1) returns null.
   */
  @Override
  public CloudVideoTokenEntity findByKeyAndChannel(final String k, final int channel) {
    final String _sql = "select * from cloud_video_token where k = ? and channel = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (k == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, k);
    }
    // channel is a primitive int, so it is always bound as a number at position 2, with no NULL
    // case.
    _argIndex = 2;
    _statement.bindLong(_argIndex, channel);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfK = CursorUtil.getColumnIndexOrThrow(_cursor, "k");
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfTokenData = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenData");
      final int _cursorIndexOfExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration");
      final CloudVideoTokenEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpK;
        if (_cursor.isNull(_cursorIndexOfK)) {
          _tmpK = null;
        } else {
          _tmpK = _cursor.getString(_cursorIndexOfK);
        }
        final int _tmpChannel;
        _tmpChannel = _cursor.getInt(_cursorIndexOfChannel);
        final String _tmpTokenData;
        if (_cursor.isNull(_cursorIndexOfTokenData)) {
          _tmpTokenData = null;
        } else {
          _tmpTokenData = _cursor.getString(_cursorIndexOfTokenData);
        }
        final int _tmpExpiration;
        // channel and expiration have no NULL branch and are both read as ints.
        _tmpExpiration = _cursor.getInt(_cursorIndexOfExpiration);
        _result = new CloudVideoTokenEntity(_tmpK,_tmpChannel,_tmpTokenData,_tmpExpiration);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, including a thrown exception: the cursor is closed and the query is
      // returned to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same pattern as insert: handle runs the UPDATE, and the transaction commits only if
   * it returns normally.
   */
  @Override
  public void update(final CloudVideoTokenEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCloudVideoTokenEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
