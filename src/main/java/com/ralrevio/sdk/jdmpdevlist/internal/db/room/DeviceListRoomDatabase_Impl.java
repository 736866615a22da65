/*
 * Defines the concrete device-list database: it creates, checks and opens an SQLite schema of
 * seven tables (cameras, devices, groups, two camera join tables, IP devices and list rows) and
 * hands out DAOs bound to itself. createOpenHelper wires a RoomOpenHelper delegate whose
 * createAllTables, onOpen and onValidateSchema run as the file is created, opened or checked.
 * onOpen turns on foreign keys and starts the invalidation tracker, whose table list must match
 * the tables the schema creates. clearAllTables empties every table in one transaction and then
 * compacts the file. Each DAO getter builds its implementation once under the instance lock and
 * caches it in a volatile field, so callers share one DAO per type.
 */
package com.ralrevio.sdk.jdmpdevlist.internal.db.room;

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

import app.dao.CameraCrossRefDao;
import app.dao.CameraCrossRefDaoImpl;
import app.dao.LocalCameraDao;
import app.dao.LocalCameraDaoImpl;
import app.dao.LocalDeviceDao;
import app.dao.LocalDeviceDaoImpl;
import app.dao.LocalGroupDao;
import app.dao.LocalGroupDaoImpl;
import app.dao.LocalIPDeviceDao;
import app.dao.LocalIpDeviceDaoImpl;
import app.dao.LocalListDao;
import app.dao.LocalListDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceListRoomDatabase_Impl extends DeviceListRoomDatabase {
  // Cached DAO instances, each null until its getter first runs; volatile so the unlocked first
  // read in a getter sees a fully built instance that another thread wrote inside the synchronized
  // block.
  private volatile LocalCameraDao cameraDao;

  private volatile LocalDeviceDao deviceDao;

  private volatile LocalGroupDao groupDao;

  // Holds the CameraCrossRefDao, which getCameraDao hands out; the LocalCameraDao lives in
  // cameraDao and comes from getDeviceCameraDao.
  private volatile CameraCrossRefDao crossRefDao;

  private volatile LocalListDao listDao;

  private volatile LocalIPDeviceDao ipDeviceDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1, which RoomOpenHelper compares with the file's stored
    // version to choose between creating, migrating or plainly opening it. The first string passed
    // after the delegate must equal the literal that createAllTables inserts into
    // room_master_table, because RoomOpenHelper checks the stored hash when it opens an existing
    // file; the second is another hash it also checks against.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs for a new file; IF NOT EXISTS keeps a repeated run from failing. local_camera keys
        // on the integer cameraID, and its deviceID column is plain nullable TEXT with no foreign
        // key, so the links that cascades act on live in the join tables below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_camera` (`cameraID` INTEGER NOT NULL, `channel` INTEGER NOT NULL, `cameraN` TEXT, `remark` TEXT, `deviceID` TEXT, PRIMARY KEY(`cameraID`))");
        // deviceID is the TEXT key that device_camera_cross_ref references; the three INTEGER
        // columns are NOT NULL, while every TEXT column except deviceID accepts null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_device` (`deviceID` TEXT NOT NULL, `channelCount` INTEGER NOT NULL, `nickN` TEXT, `deviceU` TEXT, `deviceP` TEXT, `devicePSource` INTEGER NOT NULL, `productID` TEXT, `deviceUUID` TEXT, `deviceSecret` TEXT, `ngwDomain` TEXT, `pushDomain` TEXT, `extraParam` TEXT, `extraSource` TEXT, `temp` INTEGER NOT NULL, `account` TEXT, `token` TEXT, PRIMARY KEY(`deviceID`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_group` (`groupID` TEXT NOT NULL, `groupN` TEXT, `createTime` INTEGER NOT NULL, `cameraCount` INTEGER NOT NULL, `cameraIDList` TEXT, PRIMARY KEY(`groupID`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `device_camera_cross_ref` (`deviceID` TEXT NOT NULL, `cameraID` INTEGER NOT NULL, PRIMARY KEY(`deviceID`, `cameraID`), FOREIGN KEY(`deviceID`) REFERENCES `local_device`(`deviceID`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`cameraID`) REFERENCES `local_camera`(`cameraID`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The composite key already serves lookups by deviceID first; the cameraID index keeps a
        // camera delete, or a lookup by camera, from scanning the whole join table to find child
        // rows.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_device_camera_cross_ref_deviceID` ON `device_camera_cross_ref` (`deviceID`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_device_camera_cross_ref_cameraID` ON `device_camera_cross_ref` (`cameraID`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_camera_cross_ref` (`groupID` TEXT NOT NULL, `cameraID` INTEGER NOT NULL, PRIMARY KEY(`groupID`, `cameraID`), FOREIGN KEY(`groupID`) REFERENCES `local_group`(`groupID`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`cameraID`) REFERENCES `local_camera`(`cameraID`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_group_camera_cross_ref_cameraID` ON `group_camera_cross_ref` (`cameraID`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_group_camera_cross_ref_groupID` ON `group_camera_cross_ref` (`groupID`)");
        // uniqueKey is a TEXT key supplied on insert, not assigned by SQLite; this table's
        // deviceID has no foreign key to local_device, so rows here survive device deletes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_ip_device_entity` (`uniqueKey` TEXT NOT NULL, `ip` TEXT, `port` TEXT, `deviceID` TEXT, `nick` TEXT, `channelCount` INTEGER NOT NULL, `p` TEXT, `account` TEXT, `token` TEXT, PRIMARY KEY(`uniqueKey`))");
        // INTEGER PRIMARY KEY AUTOINCREMENT makes SQLite assign a rising _id when the inserted
        // value is null; the column lacks NOT NULL, which is why validation expects notNull false
        // for it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_list_entity` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `userID` TEXT, `deviceList` TEXT, `groupList` TEXT, `privateStore` TEXT)");
        // room_master_table keeps the identity hash in the single row with id 42; INSERT OR
        // REPLACE overwrites that row instead of adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6907df949b5ae5b0c40237afe660dc24')");
      }

      // Used for destructive migration: drops the seven entity tables but leaves
      // room_master_table, which createAllTables then rewrites, and reports the loss to each
      // registered callback.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `local_camera`");
        _db.execSQL("DROP TABLE IF EXISTS `local_device`");
        _db.execSQL("DROP TABLE IF EXISTS `local_group`");
        _db.execSQL("DROP TABLE IF EXISTS `device_camera_cross_ref`");
        _db.execSQL("DROP TABLE IF EXISTS `group_camera_cross_ref`");
        _db.execSQL("DROP TABLE IF EXISTS `local_ip_device_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `local_list_entity`");
        // mCallbacks may be null when none were registered; the indexed loop visits them in list
        // order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file only; the tables already exist, so it just
      // forwards to the callbacks.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the live connection in the base class first, so the tracker setup and the
        // callbacks that follow work through this database object.
        mDatabase = _db;
        // SQLite leaves foreign key enforcement off on each new connection; without this the
        // CASCADE rules on both join tables would not fire and orphaned links could remain.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the tracker's bookkeeping on this connection so later writes to the seven
        // tables can be reported to observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before migrations run, removes any FTS sync triggers DBUtil finds so migration statements
      // do not fire them; onPostMigrate has nothing to restore since this schema creates no FTS
      // tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares the expected shape of each table with what the file holds, in the same order as
      // createAllTables, and returns a failure naming the first table that differs; success is
      // returned only when all seven match.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLocalCamera = new HashMap<String, TableInfo.Column>(5);
        // Column arguments are name, SQL type, not-null flag, position in the primary key (0 means
        // not part of it), default value and origin; cameraID has position 1 as the sole key
        // column.
        _columnsLocalCamera.put("cameraID", new TableInfo.Column("cameraID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCamera.put("channel", new TableInfo.Column("channel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCamera.put("cameraN", new TableInfo.Column("cameraN", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCamera.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCamera.put("deviceID", new TableInfo.Column("deviceID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty because local_camera declares no foreign keys or indexes; equality compares these
        // sets too, so adding either to the CREATE statement also requires adding it here.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalCamera = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalCamera = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalCamera = new TableInfo("local_camera", _columnsLocalCamera, _foreignKeysLocalCamera, _indicesLocalCamera);
        // Reads the columns, foreign keys and indices the file actually has; a missing table reads
        // back with no columns and so fails the comparison.
        final TableInfo _existingLocalCamera = TableInfo.read(_db, "local_camera");
        // For example, a file whose local_camera lacks the remark column fails here, and the
        // message prints both the expected and the found shape.
        if (!_infoLocalCamera.equals(_existingLocalCamera)) {
          return new RoomOpenHelper.ValidationResult(false, "local_camera(com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalCameraEntity).\n"
                  + " Expected:\n" + _infoLocalCamera + "\n"
                  + " Found:\n" + _existingLocalCamera);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalDevice = new HashMap<String, TableInfo.Column>(16);
        _columnsLocalDevice.put("deviceID", new TableInfo.Column("deviceID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDevice.put("channelCount", new TableInfo.Column("channelCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDevice.put("nickN", new TableInfo.Column("nickN", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDevice.put("deviceU", new TableInfo.Column("deviceU", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDevice.put("deviceP", new TableInfo.Column("deviceP", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDevice.put("devicePSource", new TableInfo.Column("devicePSource", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDevice.put("productID", new TableInfo.Column("productID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDevice.put("deviceUUID", new TableInfo.Column("deviceUUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDevice.put("deviceSecret", new TableInfo.Column("deviceSecret", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDevice.put("ngwDomain", new TableInfo.Column("ngwDomain", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDevice.put("pushDomain", new TableInfo.Column("pushDomain", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDevice.put("extraParam", new TableInfo.Column("extraParam", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDevice.put("extraSource", new TableInfo.Column("extraSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDevice.put("temp", new TableInfo.Column("temp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDevice.put("account", new TableInfo.Column("account", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDevice.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalDevice = new TableInfo("local_device", _columnsLocalDevice, _foreignKeysLocalDevice, _indicesLocalDevice);
        final TableInfo _existingLocalDevice = TableInfo.read(_db, "local_device");
        if (!_infoLocalDevice.equals(_existingLocalDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "local_device(com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalDeviceEntity).\n"
                  + " Expected:\n" + _infoLocalDevice + "\n"
                  + " Found:\n" + _existingLocalDevice);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalGroup = new HashMap<String, TableInfo.Column>(5);
        _columnsLocalGroup.put("groupID", new TableInfo.Column("groupID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGroup.put("groupN", new TableInfo.Column("groupN", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGroup.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGroup.put("cameraCount", new TableInfo.Column("cameraCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGroup.put("cameraIDList", new TableInfo.Column("cameraIDList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalGroup = new TableInfo("local_group", _columnsLocalGroup, _foreignKeysLocalGroup, _indicesLocalGroup);
        final TableInfo _existingLocalGroup = TableInfo.read(_db, "local_group");
        if (!_infoLocalGroup.equals(_existingLocalGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "local_group(com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalGroupEntity).\n"
                  + " Expected:\n" + _infoLocalGroup + "\n"
                  + " Found:\n" + _existingLocalGroup);
        }
        final HashMap<String, TableInfo.Column> _columnsDeviceCameraCrossRef = new HashMap<String, TableInfo.Column>(2);
        _columnsDeviceCameraCrossRef.put("deviceID", new TableInfo.Column("deviceID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 2 makes cameraID the second part of the composite key, matching PRIMARY
        // KEY(deviceID, cameraID); swapping the positions would not match the file.
        _columnsDeviceCameraCrossRef.put("cameraID", new TableInfo.Column("cameraID", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceCameraCrossRef = new HashSet<TableInfo.ForeignKey>(2);
        // ForeignKey arguments are referenced table, on-delete action, on-update action, local
        // columns and referenced columns, mirroring the CASCADE and NO ACTION clauses of the
        // CREATE statement.
        _foreignKeysDeviceCameraCrossRef.add(new TableInfo.ForeignKey("local_device", "CASCADE", "NO ACTION", Arrays.asList("deviceID"), Arrays.asList("deviceID")));
        _foreignKeysDeviceCameraCrossRef.add(new TableInfo.ForeignKey("local_camera", "CASCADE", "NO ACTION", Arrays.asList("cameraID"), Arrays.asList("cameraID")));
        final HashSet<TableInfo.Index> _indicesDeviceCameraCrossRef = new HashSet<TableInfo.Index>(2);
        // Index arguments are name, unique flag, columns and their sort orders; ASC is the order
        // the CREATE INDEX statements get by default.
        _indicesDeviceCameraCrossRef.add(new TableInfo.Index("index_device_camera_cross_ref_deviceID", false, Arrays.asList("deviceID"), Arrays.asList("ASC")));
        _indicesDeviceCameraCrossRef.add(new TableInfo.Index("index_device_camera_cross_ref_cameraID", false, Arrays.asList("cameraID"), Arrays.asList("ASC")));
        final TableInfo _infoDeviceCameraCrossRef = new TableInfo("device_camera_cross_ref", _columnsDeviceCameraCrossRef, _foreignKeysDeviceCameraCrossRef, _indicesDeviceCameraCrossRef);
        final TableInfo _existingDeviceCameraCrossRef = TableInfo.read(_db, "device_camera_cross_ref");
        if (!_infoDeviceCameraCrossRef.equals(_existingDeviceCameraCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "device_camera_cross_ref(com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.DeviceCameraCrossRef).\n"
                  + " Expected:\n" + _infoDeviceCameraCrossRef + "\n"
                  + " Found:\n" + _existingDeviceCameraCrossRef);
        }
        final HashMap<String, TableInfo.Column> _columnsGroupCameraCrossRef = new HashMap<String, TableInfo.Column>(2);
        _columnsGroupCameraCrossRef.put("groupID", new TableInfo.Column("groupID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupCameraCrossRef.put("cameraID", new TableInfo.Column("cameraID", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupCameraCrossRef = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysGroupCameraCrossRef.add(new TableInfo.ForeignKey("local_group", "CASCADE", "NO ACTION", Arrays.asList("groupID"), Arrays.asList("groupID")));
        _foreignKeysGroupCameraCrossRef.add(new TableInfo.ForeignKey("local_camera", "CASCADE", "NO ACTION", Arrays.asList("cameraID"), Arrays.asList("cameraID")));
        final HashSet<TableInfo.Index> _indicesGroupCameraCrossRef = new HashSet<TableInfo.Index>(2);
        _indicesGroupCameraCrossRef.add(new TableInfo.Index("index_group_camera_cross_ref_cameraID", false, Arrays.asList("cameraID"), Arrays.asList("ASC")));
        _indicesGroupCameraCrossRef.add(new TableInfo.Index("index_group_camera_cross_ref_groupID", false, Arrays.asList("groupID"), Arrays.asList("ASC")));
        final TableInfo _infoGroupCameraCrossRef = new TableInfo("group_camera_cross_ref", _columnsGroupCameraCrossRef, _foreignKeysGroupCameraCrossRef, _indicesGroupCameraCrossRef);
        final TableInfo _existingGroupCameraCrossRef = TableInfo.read(_db, "group_camera_cross_ref");
        if (!_infoGroupCameraCrossRef.equals(_existingGroupCameraCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "group_camera_cross_ref(com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.GroupCameraCrossRef).\n"
                  + " Expected:\n" + _infoGroupCameraCrossRef + "\n"
                  + " Found:\n" + _existingGroupCameraCrossRef);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalIpDeviceEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsLocalIpDeviceEntity.put("uniqueKey", new TableInfo.Column("uniqueKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalIpDeviceEntity.put("ip", new TableInfo.Column("ip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalIpDeviceEntity.put("port", new TableInfo.Column("port", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalIpDeviceEntity.put("deviceID", new TableInfo.Column("deviceID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalIpDeviceEntity.put("nick", new TableInfo.Column("nick", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalIpDeviceEntity.put("channelCount", new TableInfo.Column("channelCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalIpDeviceEntity.put("p", new TableInfo.Column("p", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalIpDeviceEntity.put("account", new TableInfo.Column("account", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalIpDeviceEntity.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalIpDeviceEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalIpDeviceEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalIpDeviceEntity = new TableInfo("local_ip_device_entity", _columnsLocalIpDeviceEntity, _foreignKeysLocalIpDeviceEntity, _indicesLocalIpDeviceEntity);
        final TableInfo _existingLocalIpDeviceEntity = TableInfo.read(_db, "local_ip_device_entity");
        if (!_infoLocalIpDeviceEntity.equals(_existingLocalIpDeviceEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "local_ip_device_entity(com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalIPDeviceEntity).\n"
                  + " Expected:\n" + _infoLocalIpDeviceEntity + "\n"
                  + " Found:\n" + _existingLocalIpDeviceEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalListEntity = new HashMap<String, TableInfo.Column>(5);
        // notNull is false here because the CREATE statement for _id omits NOT NULL, even though
        // it is the primary key.
        _columnsLocalListEntity.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalListEntity.put("userID", new TableInfo.Column("userID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalListEntity.put("deviceList", new TableInfo.Column("deviceList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalListEntity.put("groupList", new TableInfo.Column("groupList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalListEntity.put("privateStore", new TableInfo.Column("privateStore", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalListEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalListEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalListEntity = new TableInfo("local_list_entity", _columnsLocalListEntity, _foreignKeysLocalListEntity, _indicesLocalListEntity);
        final TableInfo _existingLocalListEntity = TableInfo.read(_db, "local_list_entity");
        if (!_infoLocalListEntity.equals(_existingLocalListEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "local_list_entity(com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalListEntity).\n"
                  + " Expected:\n" + _infoLocalListEntity + "\n"
                  + " Found:\n" + _existingLocalListEntity);
        }
        // Reached only when every table matched its expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6907df949b5ae5b0c40237afe660dc24", "feda5bcbce2ccb796d0374a50c3498a0");
    // A null configuration name gives an in-memory database; otherwise the file of that name is
    // used with the callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration picks the helper implementation; the file is opened, and
    // the delegate methods run, only when a readable or writable database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // No shadow tables or views exist, so both maps are empty; the varargs list must name every
  // table the schema creates, or observers of a left-out table are never told about writes to it.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "local_camera","local_device","local_group","device_camera_cross_ref","group_camera_cross_ref","local_ip_device_entity","local_list_entity");
  }

  @Override
  public void clearAllTables() {
    // Removes every row from all seven tables but keeps the schema; it asserts it is not on the
    // main thread before touching the database.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign key checks to commit, so deleting parent tables before the join tables that
      // reference them does not fail partway; by commit every table is empty, so no violation
      // remains.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `local_camera`");
      _db.execSQL("DELETE FROM `local_device`");
      _db.execSQL("DELETE FROM `local_group`");
      _db.execSQL("DELETE FROM `device_camera_cross_ref`");
      _db.execSQL("DELETE FROM `group_camera_cross_ref`");
      _db.execSQL("DELETE FROM `local_ip_device_entity`");
      _db.execSQL("DELETE FROM `local_list_entity`");
      super.setTransactionSuccessful();
    } finally {
      // finally closes the transaction even if a DELETE throws; when setTransactionSuccessful was
      // not reached, all deletes roll back.
      super.endTransaction();
      // Forces a full WAL checkpoint so freed pages are written back to the main file before
      // compaction; the cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer transaction that this endTransaction did not finish.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // No automatic migrations are declared for schema version 1, so an empty list is returned
  // whatever specs are passed in.
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  // Empty set: the builder need not supply any auto-migration spec classes.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Maps each DAO interface to the converter classes its implementation reports, so the base class
  // can check that the builder supplied each one.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LocalCameraDao.class, LocalCameraDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LocalDeviceDao.class, LocalDeviceDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LocalGroupDao.class, LocalGroupDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CameraCrossRefDao.class, CameraCrossRefDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LocalListDao.class, LocalListDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LocalIPDeviceDao.class, LocalIpDeviceDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns the LocalCameraDao, not the CameraCrossRefDao. The unlocked read skips the lock once
  // the field is set, and the second null check inside the lock stops two racing threads from each
  // building an instance.
  @Override
  public LocalCameraDao getDeviceCameraDao() {
    if (cameraDao != null) {
      return cameraDao;
    } else {
      // Locks on the database instance, the same lock all six getters use, so a first call to one
      // getter briefly blocks first calls to the others.
      synchronized(this) {
        if(cameraDao == null) {
          cameraDao = new LocalCameraDaoImpl(this);
        }
        return cameraDao;
      }
    }
  }

  // Same build-once pattern as getDeviceCameraDao, caching a LocalDeviceDaoImpl bound to this
  // database.
  @Override
  public LocalDeviceDao getDeviceDao() {
    if (deviceDao != null) {
      return deviceDao;
    } else {
      synchronized(this) {
        if(deviceDao == null) {
          deviceDao = new LocalDeviceDaoImpl(this);
        }
        return deviceDao;
      }
    }
  }

  // Builds the LocalGroupDaoImpl once under the instance lock and returns the cached one
  // afterwards.
  @Override
  public LocalGroupDao getGroupDao() {
    if (groupDao != null) {
      return groupDao;
    } else {
      synchronized(this) {
        if(groupDao == null) {
          groupDao = new LocalGroupDaoImpl(this);
        }
        return groupDao;
      }
    }
  }

  // Despite its name, returns the CameraCrossRefDao held in crossRefDao, built once like the other
  // DAOs.
  @Override
  public CameraCrossRefDao getCameraDao() {
    if (crossRefDao != null) {
      return crossRefDao;
    } else {
      synchronized(this) {
        if(crossRefDao == null) {
          crossRefDao = new CameraCrossRefDaoImpl(this);
        }
        return crossRefDao;
      }
    }
  }

  // Caches a single LocalListDaoImpl the same way; every caller after the first gets that
  // instance.
  @Override
  public LocalListDao getListDao() {
    if (listDao != null) {
      return listDao;
    } else {
      synchronized(this) {
        if(listDao == null) {
          listDao = new LocalListDaoImpl(this);
        }
        return listDao;
      }
    }
  }

  // Builds a LocalIpDeviceDaoImpl on first use and hands it out as the LocalIPDeviceDao from then
  // on, with the same locking as the other getters.
  @Override
  public LocalIPDeviceDao getIpDeviceDao() {
    if (ipDeviceDao != null) {
      return ipDeviceDao;
    } else {
      synchronized(this) {
        if(ipDeviceDao == null) {
          ipDeviceDao = new LocalIpDeviceDaoImpl(this);
        }
        return ipDeviceDao;
      }
    }
  }
}
