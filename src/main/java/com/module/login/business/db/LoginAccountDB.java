/*
 * Keeps one Room database per process for remembered login accounts, built from the application
 * context with AccountEntity as its only entity. Callers reach the table through accountDao.
 */
package com.module.login.business.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.account.AccountDao;
import app.account.AccountEntity;

/**
 * 常用登录账号数据库
 */
@Database(entities = {AccountEntity.class}, version = 1, exportSchema = false)
public abstract class LoginAccountDB extends RoomDatabase {

    private static volatile LoginAccountDB instance;

    private static final Object lock = new Object();

    // Double-checked locking on the volatile field: most calls skip the lock, and only the first
    // few race into the synchronized block, where the second null check lets just one of them
    // build the database.
    public static LoginAccountDB getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), LoginAccountDB.class, "LoginAccount.db")
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract AccountDao accountDao();
}
