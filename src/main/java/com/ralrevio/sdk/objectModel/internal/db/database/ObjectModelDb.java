/*
 * Room database at schema version 1 with the device_property, object_model and setting_panel
 * tables, reached through one lazily built process-wide instance. getInstance builds the instance
 * under a lock on the first call and returns it on later calls. ObjectModelDb_Impl implements the
 * three DAO getters. A creation callback logs and then runs DbMigrator on a newly made database.
 */
package com.ralrevio.sdk.objectModel.internal.db.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import dao.DevicePropertyDao;
import app.db.settings.ObjectModelDao;
import app.db.settings.SettingPanelDao;

import com.ralrevio.sdk.objectModel.internal.db.entity.DevicePropertyEntity;
import com.ralrevio.sdk.objectModel.internal.db.entity.ObjectModelEntity;
import com.ralrevio.sdk.objectModel.internal.db.entity.SettingPanelEntity;

import objectmodel.dbsession.DbMigrator;
import app.devmodel.DevLogger;

@Database(entities = {DevicePropertyEntity.class, ObjectModelEntity.class, SettingPanelEntity.class}, version = 1, exportSchema = false)
public abstract class ObjectModelDb extends RoomDatabase {
    public abstract DevicePropertyDao devicePropertyDao();

    public abstract ObjectModelDao objectModelDao();

    public abstract SettingPanelDao settingPanelDao();

    // Volatile, so a thread that skips the lock in getInstance sees a fully built instance.
    private static volatile ObjectModelDb instance;
    private static final Object lock = new Object();

    // Only the first call's context is used, reduced to the application context so the singleton
    // keeps no Activity alive; later calls ignore the argument.
    public static ObjectModelDb getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    try {
                        // allowMainThreadQueries stops Room from throwing IllegalStateException
                        // for queries on the main thread.
                        instance = Room
                                .databaseBuilder(context.getApplicationContext(), ObjectModelDb.class, "dmp_object_model")
                                .allowMainThreadQueries()//允许主线程访问
                                .addCallback(new Callback() {
                                    @Override
                                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                                        DevLogger.logDevProp("Room onCreate");
                                        super.onCreate(db);
                                        // Runs only when the database file is first created, after
                                        // Room has created the three tables.
                                        DbMigrator.migrate(db);
                                    }

                                    @Override
                                    public void onDestructiveMigration(@NonNull SupportSQLiteDatabase db) {
                                        super.onDestructiveMigration(db);
                                    }

                                    @Override
                                    public void onOpen(@NonNull SupportSQLiteDatabase db) {
                                        super.onOpen(db);
                                    }
                                })
                                .build();
                    } catch (Throwable e) {
                    }

                }
            }
        }
        return instance;
    }


}
