/*
 * Holds one process-wide Room database over seven tables: cameras, devices, groups, IP devices,
 * lists and two camera cross-reference tables. It hands out one DAO per access area. getOrCreate
 * builds the single instance lazily under a class lock. getInstance only reads that instance. When
 * the database file is first created, a callback passes the new database to LegacyDbMigrator.
 */
package com.ralrevio.sdk.jdmpdevlist.internal.db.room;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.DeviceCameraCrossRef;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.GroupCameraCrossRef;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalCameraEntity;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalDeviceEntity;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalGroupEntity;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalIPDeviceEntity;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalListEntity;

import app.cache.LegacyDbMigrator;

import app.dao.CameraCrossRefDao;
import app.dao.LocalGroupDao;
import app.dao.LocalIPDeviceDao;
import app.dao.LocalListDao;
import app.dao.LocalCameraDao;
import app.dao.LocalDeviceDao;

import app.log2.DevListLog;

/**
 * The schema is at version 1 with schema export off, and the builder below registers no
 * migrations.
 */
@Database(entities = { LocalCameraEntity.class, LocalDeviceEntity.class, LocalGroupEntity.class,
        DeviceCameraCrossRef.class,
        GroupCameraCrossRef.class,
        LocalIPDeviceEntity.class,
        LocalListEntity.class},
        version = 1, exportSchema = false)
public abstract class DeviceListRoomDatabase extends RoomDatabase {
    // volatile makes a thread that sees a non-null value also see the fully built database, which
    // double-checked locking depends on.
    private static volatile DeviceListRoomDatabase instance;

    public abstract LocalCameraDao getDeviceCameraDao();
    public abstract LocalDeviceDao getDeviceDao();
    public abstract LocalGroupDao getGroupDao();

    public abstract CameraCrossRefDao getCameraDao();
    public abstract LocalIPDeviceDao getIpDeviceDao();
    public abstract LocalListDao getListDao();

    // Returns null until getOrCreate has run once, so callers must create the instance first.
    public static DeviceListRoomDatabase getInstance() {
        return instance;
    }
    public static DeviceListRoomDatabase getOrCreate(Context context) {
        if (instance == null) {
            synchronized (DeviceListRoomDatabase.class) {
                // A second check inside the lock stops two threads that both saw null from each
                // building a database.
                if (instance == null) {
                    // The application context is passed so the singleton never keeps an Activity
                    // alive.
                    instance = Room.databaseBuilder(context.getApplicationContext(), DeviceListRoomDatabase.class,
                                    "dmp_sdk_devices")
                            .addCallback(new Callback() {
                                @Override
                                public void onCreate(@NonNull SupportSQLiteDatabase db) {
                                    DevListLog.logInfo("Room onCreate");
                                    super.onCreate(db);
                                    // Room calls onCreate only when the database file is new, so
                                    // this import runs once, after the tables exist.
                                    LegacyDbMigrator.migrate(db);
                                }

                                @Override
                                public void onDestructiveMigration(@NonNull SupportSQLiteDatabase db) {
                                    super.onDestructiveMigration(db);

                                }

                                @Override
                                public void onOpen(@NonNull SupportSQLiteDatabase db) {
                                    super.onOpen(db);
                                }
                            }).build();
                }
            }
        }
        return instance;
    }

}
