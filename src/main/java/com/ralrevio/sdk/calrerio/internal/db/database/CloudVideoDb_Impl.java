/*
 * Concrete Room database behind CloudVideoDb: it creates, validates and drops the two tables,
 * passes builder callbacks into Room's open lifecycle, and lazily builds one DAO of each kind.
 * createOpenHelper wraps a RoomOpenHelper delegate for schema version 1 in a
 * SupportSQLiteOpenHelper from the configured factory. Room uses that delegate when the file is
 * first created, when it is opened and when its version differs. The identity hash written to
 * room_master_table and checked on open ties the file to this schema.
 */
package com.ralrevio.sdk.calrerio.internal.db.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.calrerio.db.CloudVideoDao;
import app.calrerio.db.CloudVideoDaoImpl;
import app.calrerio.db.CloudVideoTokenDao;
import app.calrerio.db.CloudVideoTokenDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CloudVideoDb_Impl extends CloudVideoDb {
  // Set on the first call of cloudVideoDao and reused afterwards; volatile so the unlocked read
  // sees a complete object.
  private volatile CloudVideoDao cloudVideoDaoCache;

  private volatile CloudVideoTokenDao cloudVideoTokenDaoCache;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 must match the @Database version; the two hashes at the end are the identity hash
    // and the legacy hash that RoomOpenHelper accepts when it checks room_master_table in an
    // existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // mediaCachePath is the primary key, so each cache path has at most one row; startTime,
        // endTime and completeTs are kept as text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cloud_video` (`mediaCachePath` TEXT NOT NULL, `startTime` TEXT, `endTime` TEXT, `duration` INTEGER NOT NULL, `cacheSize` INTEGER NOT NULL, `SplicingResult` TEXT, `cacheStat` INTEGER, `m3u8ListCount` INTEGER, `completeTs` TEXT, PRIMARY KEY(`mediaCachePath`))");
        // Composite key: at most one token row for each pair of k and channel.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cloud_video_token` (`k` TEXT NOT NULL, `channel` INTEGER NOT NULL, `tokenData` TEXT, `expiration` INTEGER NOT NULL, PRIMARY KEY(`k`, `channel`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash; on open it is compared with the hash given to
        // RoomOpenHelper to detect a file whose schema does not match this code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1c86a85a09d70ae249ccf2788ab0bd41')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called when Room falls back to destructive migration; callbacks are notified only after
        // both tables are gone, and createAllTables then rebuilds them.
        _db.execSQL("DROP TABLE IF EXISTS `cloud_video`");
        _db.execSQL("DROP TABLE IF EXISTS `cloud_video_token`");
        // Null when the builder registered no callback; through CloudVideoDb.getInstance it holds
        // that method's single anonymous Callback.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables, so a registered callback such as the one that calls
        // OldDataMigrator finds both tables present.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Recorded before the tracker and the callbacks run, so RoomDatabase operations they
        // trigger find an open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears any FTS sync triggers before migration; neither table here is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected columns: primary key position is 1 for mediaCachePath and 0 for every other
        // column, and the NOT NULL flags mirror the CREATE statement above.
        final HashMap<String, TableInfo.Column> _columnsCloudVideo = new HashMap<String, TableInfo.Column>(9);
        _columnsCloudVideo.put("mediaCachePath", new TableInfo.Column("mediaCachePath", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudVideo.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudVideo.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudVideo.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudVideo.put("cacheSize", new TableInfo.Column("cacheSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudVideo.put("SplicingResult", new TableInfo.Column("SplicingResult", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudVideo.put("cacheStat", new TableInfo.Column("cacheStat", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudVideo.put("m3u8ListCount", new TableInfo.Column("m3u8ListCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudVideo.put("completeTs", new TableInfo.Column("completeTs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCloudVideo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCloudVideo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCloudVideo = new TableInfo("cloud_video", _columnsCloudVideo, _foreignKeysCloudVideo, _indicesCloudVideo);
        // Reads the real table from the file; a difference in column name, type, nullability or
        // key position fails validation, with both descriptions in the message.
        final TableInfo _existingCloudVideo = TableInfo.read(_db, "cloud_video");
        // For example, if cacheStat were found as TEXT instead of INTEGER the descriptions differ,
        // and validation fails here before the token table is checked.
        if (! _infoCloudVideo.equals(_existingCloudVideo)) {
          return new RoomOpenHelper.ValidationResult(false, "cloud_video(com.ralrevio.sdk.calrerio.internal.db.entity.CloudVideoEntity).\n"
                  + " Expected:\n" + _infoCloudVideo + "\n"
                  + " Found:\n" + _existingCloudVideo);
        }
        final HashMap<String, TableInfo.Column> _columnsCloudVideoToken = new HashMap<String, TableInfo.Column>(4);
        // k is key position 1 and channel is position 2, matching PRIMARY KEY(k, channel) in that
        // order.
        _columnsCloudVideoToken.put("k", new TableInfo.Column("k", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudVideoToken.put("channel", new TableInfo.Column("channel", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudVideoToken.put("tokenData", new TableInfo.Column("tokenData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudVideoToken.put("expiration", new TableInfo.Column("expiration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCloudVideoToken = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCloudVideoToken = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCloudVideoToken = new TableInfo("cloud_video_token", _columnsCloudVideoToken, _foreignKeysCloudVideoToken, _indicesCloudVideoToken);
        final TableInfo _existingCloudVideoToken = TableInfo.read(_db, "cloud_video_token");
        if (! _infoCloudVideoToken.equals(_existingCloudVideoToken)) {
          return new RoomOpenHelper.ValidationResult(false, "cloud_video_token(com.ralrevio.sdk.calrerio.internal.db.entity.CloudVideoTokenEntity).\n"
                  + " Expected:\n" + _infoCloudVideoToken + "\n"
                  + " Found:\n" + _existingCloudVideoToken);
        }
        // Both tables match, so Room goes on opening the database.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1c86a85a09d70ae249ccf2788ab0bd41", "dd3548b723b5df94c6cbf9b49d94d8da");
    // Takes the context and file name from the builder (dmp_cloud_video when built by
    // CloudVideoDb) and hooks in the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory comes from the configuration, so the concrete helper depends on how the builder
    // was set up.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and only the two named
    // tables are tracked for change notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cloud_video","cloud_video_token");
  }

  @Override
  public void clearAllTables() {
    // Passes when main-thread queries are allowed, as CloudVideoDb's builder sets; otherwise a
    // call from the main thread throws.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `cloud_video`");
      _db.execSQL("DELETE FROM `cloud_video_token`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, whether or not it succeeded, to fold the write-ahead log
      // into the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keyed by DAO interface; each entry lists the converter classes that DAO needs, which Room
    // checks against those given to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CloudVideoDao.class, CloudVideoDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CloudVideoTokenDao.class, CloudVideoTokenDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so no specs are required and getAutoMigrations returns an
    // empty list.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public CloudVideoDao cloudVideoDao() {
    // Fast path without locking once the DAO exists.
    if (cloudVideoDaoCache != null) {
      return cloudVideoDaoCache;
    } else {
      // Locks on the database object, the same lock the token DAO accessor uses, so threads racing
      // here create only one instance.
      synchronized(this) {
        // Checked again because another thread may have created the DAO while this one waited for
        // the lock.
        if(cloudVideoDaoCache == null) {
          cloudVideoDaoCache = new CloudVideoDaoImpl(this);
        }
        return cloudVideoDaoCache;
      }
    }
  }

  @Override
  public CloudVideoTokenDao cloudVideoTokenDao() {
    // Same double-checked pattern as cloudVideoDao, on the same lock.
    if (cloudVideoTokenDaoCache != null) {
      return cloudVideoTokenDaoCache;
    } else {
      synchronized(this) {
        if(cloudVideoTokenDaoCache == null) {
          cloudVideoTokenDaoCache = new CloudVideoTokenDaoImpl(this);
        }
        return cloudVideoTokenDaoCache;
      }
    }
  }
}
