/*
 * Room database holding the preset table at schema version 2. A single instance is built lazily
 * with double-checked locking and reused for the whole process. Opening an older version-1 file
 * runs a migration that adds the magnification column.
 */
package com.module.device.display.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import preset.db.PresetDao;
import preset.db.PresetEntity;

/**
 * 预置位数据库
 */

@Database(entities = {PresetEntity.class}, version = 2, exportSchema = false)
public abstract class PresetDB extends RoomDatabase {

    // Volatile so a thread passing the unsynchronized null check sees a fully built instance.
    private static volatile PresetDB instance;

    private static final Object lock = new Object();

    // 版本1 --> 版本2，添加 presetMagnification 字段
    static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Existing rows need a value for a NOT NULL column, so the default of 0 fills them.
            String sql = "ALTER TABLE preset ADD COLUMN presetMagnification DOUBLE NOT NULL DEFAULT 0";
            database.execSQL(sql);
        }
    };

    public static PresetDB getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // The application context keeps the singleton from holding an Activity; the
                    // migration lets version-1 files upgrade in place instead of failing to open.
                    instance = Room.databaseBuilder(context.getApplicationContext(), PresetDB.class, "Preset.db")
                            .addMigrations(migration1To2)
                            .build();
                }
            }
        }

        return instance;
    }

    public abstract PresetDao presetDao();

}
