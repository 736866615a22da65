/*
 * Copies rows from an older SQLite database file in the app's database directory into the tables
 * of the supplied SupportSQLiteDatabase. migrate() is the entry point: it fetches a Context and
 * calls migrateOldData, which opens the old file read-only, runs the three table copiers in turn
 * and then closes the file. Each copier walks a cursor over one old table and turns every row into
 * an old-entity object. It then maps that object to ContentValues under the new column names and
 * inserts it with conflicts ignored. A failure on a single row is logged and only that row is
 * skipped, so one bad row does not stop the rest.
 */
package objectmodel.dbsession;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ralrevio.sdk.objectModel.internal.db.oldentity.OldDevicePropertyEntity;
import com.ralrevio.sdk.objectModel.internal.db.oldentity.OldObjectModelEntity;
import com.ralrevio.sdk.objectModel.internal.db.oldentity.OldSettingPanelEntity;

import java.io.File;

import app.devmodel.DevLogger;
import app.devmodel.ExceptionLogger;
import net.ixrino.ConnectivityMonitor;

public class DbMigrator {
    /**
     * Maps the old fields to the new column keys. A row whose device id is null or empty yields
     * null, and migrateDeviceProperties passes that null straight to insert inside the try block
     * that logs any exception.
     */
    @Nullable
    private static ContentValues toDevicePropertyValues(OldDevicePropertyEntity oldDevicePropertyEntity) {
        if (TextUtils.isEmpty(oldDevicePropertyEntity.getDeviceID())) {
            return null;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("deviceK", oldDevicePropertyEntity.getDeviceID());
        contentValues.put("funK", Integer.valueOf(oldDevicePropertyEntity.getFunID()));
        contentValues.put("propertyN", oldDevicePropertyEntity.getPropertyName());
        contentValues.put("type", Integer.valueOf(oldDevicePropertyEntity.getType()));
        contentValues.put("propertyV", oldDevicePropertyEntity.getValue());
        return contentValues;
    }

    /**
     * Unlike the other two mappers, this one makes no device id check, so an empty id is copied as
     * it is.
     */
    private static ContentValues toObjectModelValues(OldObjectModelEntity oldObjectModelEntity) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("deviceK", oldObjectModelEntity.getDeviceID());
        contentValues.put("data", oldObjectModelEntity.getData());
        return contentValues;
    }

    /**
     * Same empty-id rule as toDevicePropertyValues: it returns null instead of a row keyed by an
     * empty device id.
     */
    @Nullable
    private static ContentValues toSettingPanelValues(OldSettingPanelEntity oldSettingPanelEntity) {
        if (TextUtils.isEmpty(oldSettingPanelEntity.getDeviceID())) {
            return null;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("deviceK", oldSettingPanelEntity.getDeviceID());
        contentValues.put("data", oldSettingPanelEntity.getData());
        return contentValues;
    }

    /**
     * Reads the current cursor row by its old column names. getColumnIndex returns -1 for a
     * missing column, and the getter then throws. The Range suppression only silences lint's
     * warning about that case, and the caller catches the exception and skips the row.
     */
    @SuppressLint({"Range"})
    private static OldDevicePropertyEntity readOldDeviceProperty(Cursor cursor) {
        Long id = cursor.getLong(cursor.getColumnIndex("_id"));
        String deviceId = cursor.getString(cursor.getColumnIndex("DEVICE_ID"));
        int funId = cursor.getInt(cursor.getColumnIndex("FUN_ID"));
        String propertyName = cursor.getString(cursor.getColumnIndex("PROPERTY_NAME"));
        int type = cursor.getInt(cursor.getColumnIndex("TYPE"));
        String value = cursor.getString(cursor.getColumnIndex("VALUE"));
        OldDevicePropertyEntity oldDevicePropertyEntity = new OldDevicePropertyEntity(id, deviceId, funId, propertyName, type, value);
        oldDevicePropertyEntity.set_id(id);
        oldDevicePropertyEntity.setDeviceID(deviceId);
        return oldDevicePropertyEntity;
    }

    /**
     * Same pattern for the two-column tables, which hold _id, DEVICE_ID and DATA. The _id is read
     * here, but toObjectModelValues does not carry it into the ContentValues.
     */
    @SuppressLint({"Range"})
    private static OldObjectModelEntity readOldObjectModel(Cursor cursor) {
        Long id = cursor.getLong(cursor.getColumnIndex("_id"));
        String deviceId = cursor.getString(cursor.getColumnIndex("DEVICE_ID"));
        return new OldObjectModelEntity(id, deviceId, cursor.getString(cursor.getColumnIndex("DATA")));
    }

    @SuppressLint({"Range"})
    private static OldSettingPanelEntity readOldSettingPanel(Cursor cursor) {
        Long id = cursor.getLong(cursor.getColumnIndex("_id"));
        String deviceId = cursor.getString(cursor.getColumnIndex("DEVICE_ID"));
        return new OldSettingPanelEntity(id, deviceId, cursor.getString(cursor.getColumnIndex("DATA")));
    }

    private static void migrateOldData(Context context, SupportSQLiteDatabase supportSQLiteDatabase) {
        DevLogger.logDevProp("migrateOldData: begin");
        // The old file is looked up by name in this app's database directory. If it does not
        // exist, there is nothing to copy and the method returns before opening anything.
        File databasePath = context.getDatabasePath("dmp_sdk_dev_prop.db");
        if (!databasePath.exists()) {
            DevLogger.logDevProp("migrateOldData: can't migrate");
            return;
        }
        SQLiteDatabase oldDatabase = null;
        // Opening read-only leaves the old file unchanged. An SQLiteException leaves oldDatabase
        // null, and the next check turns that into the same early return.
        try {
            oldDatabase = SQLiteDatabase.openDatabase(databasePath.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
        }
        if (oldDatabase == null) {
            DevLogger.logDevProp("migrateOldData: can't migrate");
            return;
        }
        // The finally block closes the old database even when a copier throws, for example when
        // query() finds no such table. That exception skips the tables after the failing one and
        // the "done" log, and migrate() catches it.
        try {
            migrateDeviceProperties(oldDatabase, supportSQLiteDatabase);
            migrateObjectModels(oldDatabase, supportSQLiteDatabase);
            migrateSettingPanels(oldDatabase, supportSQLiteDatabase);
        } finally {
            oldDatabase.close();
        }
        DevLogger.logDevProp("migrateOldData: done");
    }

    /**
     * Processes each row as read, map, insert. A failure in either the read or the insert is
     * logged, and only that row is lost.
     */
    private static void migrateDeviceProperties(SQLiteDatabase oldDatabase, SupportSQLiteDatabase supportSQLiteDatabase) {
        OldDevicePropertyEntity oldDevicePropertyEntity;
        Cursor query = oldDatabase.query("MESSAGE_PROPERTY_ENTITY", null, null, null, null, null, null);
        while (query.moveToNext()) {
            try {
                oldDevicePropertyEntity = readOldDeviceProperty(query);
            } catch (Exception e) {
                ExceptionLogger.logException(e);
                oldDevicePropertyEntity = null;
            }
            if (oldDevicePropertyEntity != null) {
                ContentValues devicePropertyValues = toDevicePropertyValues(oldDevicePropertyEntity);
                try {
                    // CONFLICT_IGNORE makes SQLite skip a row that breaks a unique or primary-key
                    // constraint instead of replacing the existing row, so data already in the new
                    // table is kept over the old copy.
                    supportSQLiteDatabase.insert("device_property", SQLiteDatabase.CONFLICT_IGNORE, devicePropertyValues);
                } catch (Exception e2) {
                    ExceptionLogger.logException(e2);
                }
            }
        }
        query.close();
    }

    private static void migrateObjectModels(SQLiteDatabase oldDatabase, SupportSQLiteDatabase supportSQLiteDatabase) {
        OldObjectModelEntity oldObjectModelEntity;
        Cursor query = oldDatabase.query("OBJECT_MODEL_ENTITY", null, null, null, null, null, null);
        while (query.moveToNext()) {
            try {
                oldObjectModelEntity = readOldObjectModel(query);
            } catch (Exception e) {
                ExceptionLogger.logException(e);
                oldObjectModelEntity = null;
            }
            if (oldObjectModelEntity != null) {
                ContentValues objectModelValues = toObjectModelValues(oldObjectModelEntity);
                try {
                    supportSQLiteDatabase.insert("object_model", SQLiteDatabase.CONFLICT_IGNORE, objectModelValues);
                } catch (Exception e2) {
                    ExceptionLogger.logException(e2);
                }
            }
        }
        query.close();
    }

    private static void migrateSettingPanels(SQLiteDatabase oldDatabase, SupportSQLiteDatabase supportSQLiteDatabase) {
        OldSettingPanelEntity oldSettingPanelEntity;
        Cursor query = oldDatabase.query("SETTING_PANEL_ENTITY", null, null, null, null, null, null);
        while (query.moveToNext()) {
            try {
                oldSettingPanelEntity = readOldSettingPanel(query);
            } catch (Exception e) {
                ExceptionLogger.logException(e);
                oldSettingPanelEntity = null;
            }
            if (oldSettingPanelEntity != null) {
                ContentValues settingPanelValues = toSettingPanelValues(oldSettingPanelEntity);
                try {
                    supportSQLiteDatabase.insert("setting_panel", SQLiteDatabase.CONFLICT_IGNORE, settingPanelValues);
                } catch (Exception e2) {
                    ExceptionLogger.logException(e2);
                }
            }
        }
        query.close();
    }

    /**
     * Every exception from the migration is logged and swallowed, including a failure while
     * obtaining the Context. The caller then continues with whatever rows were copied before the
     * failure.
     */
    public static void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        try {
            migrateOldData(ConnectivityMonitor.getInstance().getContext(), supportSQLiteDatabase);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }
}
