/*
 * Implements the abstract ObjectModelDb for Room by supplying the open helper that creates,
 * validates and drops the three tables, along with the invalidation tracker, table clearing and
 * the DAO instances. Room calls createOpenHelper while building the database. On first creation
 * the delegate runs createAllTables and then the registered callbacks. onValidateSchema runs when
 * the schema must be checked, and onOpen runs on every open. Each DAO getter builds its DAO once
 * per database and caches it in a volatile field.
 */
package com.ralrevio.sdk.objectModel.internal.db.database;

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

import dao.DevicePropertyDao;
import dao.DevicePropertyDaoImpl;
import app.db.settings.ObjectModelDao;
import dao.ObjectModelDaoImpl;
import app.db.settings.SettingPanelDao;
import app.db.settings.SettingPanelDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ObjectModelDb_Impl extends ObjectModelDb {
    private volatile DevicePropertyDao devicePropertyDao;

    private volatile ObjectModelDao objectModelDao;

    private volatile SettingPanelDao settingPanelDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate carries version 1, matching @Database; the two strings after it are the
        // identity and legacy hashes that RoomOpenHelper compares with the one stored in
        // room_master_table to detect a changed schema.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The composite key makes a row unique per deviceK and propertyN pair, so the same
                // propertyN can appear under two deviceK values. IF NOT EXISTS leaves an existing
                // table untouched.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `device_property` (`deviceK` TEXT NOT NULL, `propertyN` TEXT NOT NULL, `funK` INTEGER NOT NULL, `type` INTEGER NOT NULL, `propertyV` TEXT, PRIMARY KEY(`deviceK`, `propertyN`))");
                // Keyed on deviceK alone, so object_model and setting_panel each hold at most one
                // row per deviceK, and data may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `object_model` (`deviceK` TEXT NOT NULL, `data` TEXT, PRIMARY KEY(`deviceK`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `setting_panel` (`deviceK` TEXT NOT NULL, `data` TEXT, PRIMARY KEY(`deviceK`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the identity hash. It must equal the hash given to RoomOpenHelper,
                // or opening fails because Room can't verify the schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '08d6ca8bbf59872435566032acf54eb1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // The tables are dropped first, and then each callback's onDestructiveMigration
                // runs, which includes ObjectModelDb's callback.
                _db.execSQL("DROP TABLE IF EXISTS `device_property`");
                _db.execSQL("DROP TABLE IF EXISTS `object_model`");
                _db.execSQL("DROP TABLE IF EXISTS `setting_panel`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Because this runs after createAllTables, ObjectModelDb's callback runs
                // DbMigrator against tables that already exist.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase and the invalidation tracker are set before the callbacks run, so a
                // callback that queries or observes tables finds them ready.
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
                // Drops the triggers Room keeps for FTS tables before a migration; this schema has
                // no FTS tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // In each Column the boolean is NOT NULL and the int is the position in the
                // primary key: deviceK is 1, propertyN is 2, and 0 marks a column outside the key.
                // The capacity of 5 matches the five columns.
                final HashMap<String, TableInfo.Column> _columnsDeviceProperty = new HashMap<String, TableInfo.Column>(5);
                _columnsDeviceProperty.put("deviceK", new TableInfo.Column("deviceK", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceProperty.put("propertyN", new TableInfo.Column("propertyN", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceProperty.put("funK", new TableInfo.Column("funK", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceProperty.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceProperty.put("propertyV", new TableInfo.Column("propertyV", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceProperty = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDeviceProperty = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDeviceProperty = new TableInfo("device_property", _columnsDeviceProperty, _foreignKeysDeviceProperty, _indicesDeviceProperty);
                // TableInfo.read loads the live table; equals compares column names, types,
                // nullability and key positions, plus the empty foreign-key and index sets.
                final TableInfo _existingDeviceProperty = TableInfo.read(_db, "device_property");
                // The first mismatch returns immediately, so only one table is reported even when
                // several differ, and RoomOpenHelper fails the open with this
                // expected-versus-found text.
                if (!_infoDeviceProperty.equals(_existingDeviceProperty)) {
                    return new RoomOpenHelper.ValidationResult(false, "device_property(com.ralrevio.sdk.objectModel.internal.db.entity.DevicePropertyEntity).\n"
                            + " Expected:\n" + _infoDeviceProperty + "\n"
                            + " Found:\n" + _existingDeviceProperty);
                }
                // object_model check: deviceK is the only key column and data is nullable TEXT.
                final HashMap<String, TableInfo.Column> _columnsObjectModel = new HashMap<String, TableInfo.Column>(2);
                _columnsObjectModel.put("deviceK", new TableInfo.Column("deviceK", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsObjectModel.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysObjectModel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesObjectModel = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoObjectModel = new TableInfo("object_model", _columnsObjectModel, _foreignKeysObjectModel, _indicesObjectModel);
                final TableInfo _existingObjectModel = TableInfo.read(_db, "object_model");
                if (!_infoObjectModel.equals(_existingObjectModel)) {
                    return new RoomOpenHelper.ValidationResult(false, "object_model(com.ralrevio.sdk.objectModel.internal.db.entity.ObjectModelEntity).\n"
                            + " Expected:\n" + _infoObjectModel + "\n"
                            + " Found:\n" + _existingObjectModel);
                }
                // setting_panel has the same layout as object_model and is checked the same way.
                final HashMap<String, TableInfo.Column> _columnsSettingPanel = new HashMap<String, TableInfo.Column>(2);
                _columnsSettingPanel.put("deviceK", new TableInfo.Column("deviceK", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettingPanel.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSettingPanel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSettingPanel = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSettingPanel = new TableInfo("setting_panel", _columnsSettingPanel, _foreignKeysSettingPanel, _indicesSettingPanel);
                final TableInfo _existingSettingPanel = TableInfo.read(_db, "setting_panel");
                if (!_infoSettingPanel.equals(_existingSettingPanel)) {
                    return new RoomOpenHelper.ValidationResult(false, "setting_panel(com.ralrevio.sdk.objectModel.internal.db.entity.SettingPanelEntity).\n"
                            + " Expected:\n" + _infoSettingPanel + "\n"
                            + " Found:\n" + _existingSettingPanel);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "08d6ca8bbf59872435566032acf54eb1", "087f040bf1ba7b870a55f92f914a9137");
        // The factory from the builder's configuration creates the SQLite helper, named after
        // Room's database file and wired to the open callback above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The tracker watches exactly these three tables; there are no shadow tables or views, so
        // both maps are empty.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "device_property", "object_model", "setting_panel");
    }

    @Override
    public void clearAllTables() {
        // Room skips this check when the database was built with allowMainThreadQueries, as
        // ObjectModelDb does; otherwise a call on the main thread throws.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes share one transaction, so if any delete throws, none of them take
            // effect.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `device_property`");
            _db.execSQL("DELETE FROM `object_model`");
            _db.execSQL("DELETE FROM `setting_panel`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even after a failure, and rolls back unless setTransactionSuccessful was
            // reached.
            super.endTransaction();
            // A FULL checkpoint moves write-ahead-log pages into the main file before VACUUM
            // rebuilds it to reclaim the freed space.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM can't run inside a transaction; if the caller already had one open, the
            // nested transaction is still active here and VACUUM is skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation reports, which lets
        // Room check that the builder was given the converters it needs.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(DevicePropertyDao.class, DevicePropertyDaoImpl.typeConverters());
        _typeConvertersMap.put(ObjectModelDao.class, ObjectModelDaoImpl.typeConverters());
        _typeConvertersMap.put(SettingPanelDao.class, SettingPanelDaoImpl.getDependencies());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are declared, so both this list and the spec set above are empty.
        return Arrays.asList();
    }

    @Override
    public DevicePropertyDao devicePropertyDao() {
        // Double-checked lazy init: once the DAO is built, the volatile read skips the lock, and
        // the second null test inside the lock stops two threads from both creating a DAO.
        if (devicePropertyDao != null) {
            return devicePropertyDao;
        } else {
            // All three getters lock on this database object, so the first creation of one DAO
            // briefly blocks the others.
            synchronized (this) {
                if (devicePropertyDao == null) {
                    devicePropertyDao = new DevicePropertyDaoImpl(this);
                }
                return devicePropertyDao;
            }
        }
    }

    @Override
    public ObjectModelDao objectModelDao() {
        if (objectModelDao != null) {
            return objectModelDao;
        } else {
            synchronized (this) {
                if (objectModelDao == null) {
                    objectModelDao = new ObjectModelDaoImpl(this);
                }
                return objectModelDao;
            }
        }
    }

    @Override
    public SettingPanelDao settingPanelDao() {
        // Same pattern as the other getters: each DAO is created at most once per database
        // instance.
        if (settingPanelDao != null) {
            return settingPanelDao;
        } else {
            synchronized (this) {
                if (settingPanelDao == null) {
                    settingPanelDao = new SettingPanelDaoImpl(this);
                }
                return settingPanelDao;
            }
        }
    }
}
