/*
 * Room database holding the cloud video and cloud video token tables, created once per process by
 * getInstance under double-checked locking on a private lock object. The builder uses the
 * application context, so no shorter-lived context is kept, and it allows queries on the main
 * thread. A callback runs OldDataMigrator only when the database file is first created.
 * CloudVideoDb_Impl implements the two abstract DAO accessors.
 */
package com.ralrevio.sdk.calrerio.internal.db.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ralrevio.sdk.calrerio.internal.db.entity.CloudVideoEntity;
import com.ralrevio.sdk.calrerio.internal.db.entity.CloudVideoTokenEntity;

import app.calrerio.dbbridge.OldDataMigrator;

import app.calrerio.db.CloudVideoDao;
import app.calrerio.db.CloudVideoTokenDao;

import log.Logger;

@Database(exportSchema = false, version = 1, entities = {
        CloudVideoEntity.class,
        CloudVideoTokenEntity.class
})
public abstract class CloudVideoDb extends RoomDatabase {
    // Volatile so a thread that reads it without taking the lock still sees a fully built
    // instance.
    private static volatile CloudVideoDb instance;
    private static final Object lock = new Object();

    public static CloudVideoDb getInstance(Context context){
        if(instance == null){
            synchronized (lock){
                if(instance == null){
                    // Any failure while building is swallowed and leaves instance null, so this
                    // call returns null and the next call tries to build again.
                    try{
                        Builder<CloudVideoDb> builder = Room.databaseBuilder(
                                        context.getApplicationContext()
                                        , CloudVideoDb.class
                                        , "dmp_cloud_video")
                                .allowMainThreadQueries()
                                .addCallback(new Callback() {
                                    @Override
                                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                                        Logger.debug("CloudVideoDb", "Room onCreate");
                                        super.onCreate(db);
                                        // Runs after Room has created both tables in a new file,
                                        // so the migrator works against the new, empty schema.
                                        OldDataMigrator.migrate(db);
                                    }

                                    @Override
                                    public void onDestructiveMigration(@NonNull SupportSQLiteDatabase db) {
                                        super.onDestructiveMigration(db);
                                    }

                                    @Override
                                    public void onOpen(@NonNull SupportSQLiteDatabase db) {
                                        super.onOpen(db);

                                    }
                                });
                        // Building does not open the file; onCreate and onOpen fire on the first
                        // real database access.
                        instance = builder.build();

                    }catch(Throwable throwable){

                    }
                }
            }
        }

        return instance;
    }

    public abstract CloudVideoDao cloudVideoDao();

    public abstract  CloudVideoTokenDao cloudVideoTokenDao();

}
