/*
 * Copies cloud-recording rows from a legacy SQLite file, dmp_sdk_cloud_record.db in the app's
 * database directory, into a new SupportSQLiteDatabase. migrate gets the context from
 * ConnectivityMonitor and calls migrateFromOldDb. That method opens the old file read-only, copies
 * CLOUD_VIDEO_ENTITY into cloud_video and then CLOUD_VIDEO_TOKEN_ENTITY into cloud_video_token,
 * and closes the old database. Each row is read from a Cursor into an old entity, mapped to
 * ContentValues keyed by the new column names, and inserted with CONFLICT_IGNORE. Exceptions are
 * logged through ExceptionLogs rather than thrown out of migrate.
 */
package app.calrerio.dbbridge;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ralrevio.sdk.calrerio.internal.db.oldentity.OldCloudVideoEntity;
import com.ralrevio.sdk.calrerio.internal.db.oldentity.OldCloudVideoTokenEntity;

import java.io.File;

import log.Logger;
import app.log2.ExceptionLogs;
import net.ixrino.ConnectivityMonitor;

/**
 * <p> migrate old data
 */
public class OldDataMigrator {

    //OldCloudVideoEntity to ContentValues
    @Nullable
    private static ContentValues toContentValues(final OldCloudVideoEntity entity) {
        // A row without a media cache path yields null instead of a ContentValues. The old _id is
        // not copied, so the new table assigns its own.
        if (TextUtils.isEmpty(entity.getMediaCachePath())) {
            return null;
        }
        ContentValues values = new ContentValues();
        // Keys must match the new cloud_video column names exactly, including the capitalized
        // SplicingResult.
        values.put("mediaCachePath", entity.getMediaCachePath());
        values.put("startTime", entity.getStartTime());
        values.put("endTime", entity.getEndTime());
        values.put("duration", entity.getDuration());
        values.put("cacheSize", entity.getCacheSize());
        values.put("SplicingResult", entity.getSplicingResult());
        values.put("cacheStat", entity.getCacheStat());
        values.put("m3u8ListCount", entity.getM3u8ListCount());
        values.put("completeTs", entity.getCompleteTs());
        return values;
    }

    //OldCloudVideoTokenEntity to ContentValues
    private static ContentValues tokenToContentValues(final OldCloudVideoTokenEntity entity) {
        ContentValues values = new ContentValues();
        // The old KEY column becomes k in cloud_video_token; as with the video rows, the old _id
        // is not copied.
        values.put("k", entity.getKey());
        values.put("channel", entity.getChannel());
        values.put("tokenData", entity.getTokenData());
        values.put("expiration", entity.getExpiration());
        return values;
    }


    /* 从Cursor 中读取数据 */
    @SuppressLint("Range")
    private static OldCloudVideoEntity readOldEntity(Cursor cursor) {
        // getColumnIndex returns -1 for a column the old table lacks, and the getter call then
        // throws; migrateEntities catches that and skips the row. @SuppressLint("Range") only
        // silences the lint warning about that -1 case.
        long id = cursor.getLong(cursor.getColumnIndex("_id"));
        String mediaCachePath = cursor.getString(cursor.getColumnIndex("MEDIA_CACHE_PATH"));
        String startTime = cursor.getString(cursor.getColumnIndex("START_TIME"));
        String endTime = cursor.getString(cursor.getColumnIndex("END_TIME"));
        int duration = cursor.getInt(cursor.getColumnIndex("DURATION"));
        long cacheSize = cursor.getLong(cursor.getColumnIndex("CACHE_SIZE"));
        String splicingResult = cursor.getString(cursor.getColumnIndex("SPLICING_RESULT"));
        int cacheStat = cursor.getInt(cursor.getColumnIndex("CACHE_STAT"));
        int m3U8ListCount = cursor.getInt(cursor.getColumnIndex("M3U8_LIST_COUNT"));
        String completeTs = cursor.getString(cursor.getColumnIndex("COMPLETE_TS"));
        OldCloudVideoEntity entity =
                new OldCloudVideoEntity(
                        id,
                        mediaCachePath,
                        startTime,
                        endTime,
                        duration,
                        cacheSize,
                        splicingResult,
                        cacheStat,
                        m3U8ListCount,
                        completeTs);
        return entity;
    }

    @SuppressLint("Range")
    private static OldCloudVideoTokenEntity readOldTokenEntity(Cursor cursor) {
        // Same column lookup as readOldEntity, so a missing column makes migrateTokenEntities log
        // the exception and skip the row.
        Long id = cursor.getLong(cursor.getColumnIndex("_id"));
        String key = cursor.getString(cursor.getColumnIndex("KEY"));
        int channel = cursor.getInt(cursor.getColumnIndex("CHANNEL"));
        String tokenData = cursor.getString(cursor.getColumnIndex("TOKENDATA"));
        int expiration = cursor.getInt(cursor.getColumnIndex("EXPIRATION"));
        return new OldCloudVideoTokenEntity(id, key, channel, tokenData, expiration);
    }


    /**
     * <p>migrate old data to new db
     * @param context context
     * @param newDB target database
     */
    private static void migrateFromOldDb(final Context context, SupportSQLiteDatabase newDB){
        Logger.debug("OldDataMigrator", "migrateOldData: begin");
        // A missing file means there is nothing to migrate, and the method returns without
        // touching newDB.
        File oldDataBase = context.getDatabasePath("dmp_sdk_cloud_record.db");
        if(!oldDataBase.exists()){
            Logger.debug("OldDataMigrator", "migrateOldData: can't migrate");
            return;
        }
        // Open database read-only.
        SQLiteDatabase oldDB = null;
        try {
            // An open failure is swallowed and leaves oldDB null, which is handled below as the
            // same no-migration case.
            oldDB = SQLiteDatabase.openDatabase(oldDataBase.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException ignored) {
        }
        if(null == oldDB){
            Logger.debug("OldDataMigrator", "migrateOldData: can't migrate");
            return;
        }

        // Videos are copied before tokens. The finally closes the old database even if either copy
        // throws, and that exception then reaches the catch in migrate.
        try {
            migrateEntities(oldDB, newDB);
            migrateTokenEntities(oldDB, newDB);
        } finally {
            oldDB.close();
        }
        Logger.debug("OldDataMigrator", "migrateOldData: done");
    }

    //old CLOUD_VIDEO_ENTITY -> new cloud_video
    private static void migrateEntities(SQLiteDatabase oldDB, SupportSQLiteDatabase newDB){
        Cursor cursor = oldDB.query("CLOUD_VIDEO_ENTITY", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            OldCloudVideoEntity entity = null;
            try {
                entity = readOldEntity(cursor);
            }catch (Exception e){
                ExceptionLogs.logException(e);
            }
            if(entity == null){
                continue;
            }
            ContentValues newValue = toContentValues(entity);
            try {
                // CONFLICT_IGNORE skips a row that violates a constraint in the new table instead
                // of aborting. Any other insert exception is logged, and the loop moves on to the
                // next row.
                newDB.insert("cloud_video", SQLiteDatabase.CONFLICT_IGNORE, newValue);
            }catch (Exception e){
                ExceptionLogs.logException(e);
            }
        }

        cursor.close();
    }

    //old CLOUD_VIDEO_TOKEN_ENTITY to new cloud_video_token
    private static void migrateTokenEntities(SQLiteDatabase oldDB, SupportSQLiteDatabase newDB){
        Cursor cursor = oldDB.query("CLOUD_VIDEO_TOKEN_ENTITY", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            OldCloudVideoTokenEntity entity = null;
            try {
                entity = readOldTokenEntity(cursor);
            }catch (Exception e){
                ExceptionLogs.logException(e);
            }
            if(entity == null){
                continue;
            }
            ContentValues newValue = tokenToContentValues(entity);
            try {
                // Same per-row rule as for videos: a conflicting token row is skipped, and an
                // insert error is logged without stopping the loop.
                newDB.insert("cloud_video_token", SQLiteDatabase.CONFLICT_IGNORE, newValue);
            }catch (Exception e){
                ExceptionLogs.logException(e);
            }
        }

        cursor.close();
    }


    /**
     * <p>migrate old data to new db
     * @param newDB target database
     */
    public static void migrate(SupportSQLiteDatabase newDB){
        // Any exception, including one from fetching the context, is logged and swallowed, so a
        // failed migration leaves newDB with whatever rows were already inserted.
        try {
            Context context = ConnectivityMonitor.getInstance().getContext();
            migrateFromOldDb(context, newDB);
        }catch (Exception e){
            ExceptionLogs.logException(e);
        }
    }

}
