/*
 * Performs the cloud-recording database reads and writes that CalreRioDbRegistry dispatches, each
 * on the CloudVideoDb instance obtained from the ConnectivityMonitor context. Reads answer through
 * dbRequest.notifyResult with code 1 and the row serialized by the shared Gson. Writes look the
 * row up first, then either update selected fields or insert the given entity. Database errors
 * inside each try are caught and logged only in debug builds, so a failed read sends no reply to
 * the requester.
 */
package app.calrerio.dbbridge;

import android.text.TextUtils;

import com.ralrevio.sdk.calrerio.internal.db.database.CloudVideoDb;
import com.ralrevio.sdk.calrerio.internal.db.entity.CloudVideoEntity;
import com.ralrevio.sdk.calrerio.internal.db.entity.CloudVideoTokenEntity;

import app.calrerio.db.CloudVideoDao;
import app.calrerio.db.CloudVideoTokenDao;
import debug.DebugConfig;
import app.json.GsonProvider;
import app.log.SdkLog;
import net.ixrino.ConnectivityMonitor;
import dbrequest.DbRequest;

/**
 * <p> Description: db operations
 */
public class CalreRioDbOps {
    /* 删除云录制媒体相关信息 */
    public static void deleteCacheInfo(DbRequest dbRequest, Object[] args){
        // args[0] must be the media cache path; an empty or null path returns without touching the
        // database.
        String mediaCachePath = (String) args[0];
        if (TextUtils.isEmpty(mediaCachePath)) {
            return;
        }
        if (DebugConfig.isDebug()) {
            SdkLog.info("DMPCalreRio", "deleteCloudVideoCacheInfo");
        }
        try {
            CloudVideoDao cloudVideoDao
                    = CloudVideoDb.getInstance(ConnectivityMonitor.getInstance().getContext())
                    .cloudVideoDao();
            cloudVideoDao.deleteByMediaCachePath(mediaCachePath);
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                SdkLog.errorWithThrowable("CalreRioDB", "deleteCloudVideoCacheInfo failed", e);
            }
        }
    }

    /* 读取云录制媒体相关信息 */
    public static void readCacheInfo(final DbRequest dbRequest, final Object[] args){
        String mediaCachePath = (String) args[0];
        // An empty path returns before notifyResult, so the requester gets no reply in that case.
        if (TextUtils.isEmpty(mediaCachePath)) {
            return;
        }
        if (DebugConfig.isDebug()) {
            SdkLog.info("DMPCalreRio", "readCloudVideoCacheInfo");
        }

        try {
            CloudVideoDao cloudVideoDao
                    = CloudVideoDb.getInstance(ConnectivityMonitor.getInstance().getContext())
                    .cloudVideoDao();
            CloudVideoEntity entity = cloudVideoDao.findByMediaCachePath(mediaCachePath);
            if(dbRequest != null){
                // The entity is serialized even when no row matched; there is no "{}" substitute
                // here as there is in readTokenInfo.
                String jsonStr = GsonProvider.getGson().toJson(entity);
                dbRequest.notifyResult(1, jsonStr, null);
            }
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                SdkLog.errorWithThrowable("CalreRioDB", "readCloudVideoCacheInfo failed", e);
            }
        }
    }

    public static void readTokenInfo(final DbRequest dbRequest, final Object[] args){
        if (DebugConfig.isDebug()) {
            SdkLog.info("DMPCalreRio", "readCloudVideoTokenInfo");
        }

        // These casts sit outside the try, so args[0] must be a String and args[1] an Integer. A
        // wrong type or a too-short array throws to the caller instead of being logged.
        final String key = (String) args[0];
        final int channel = (int) args[1];

        try {
            CloudVideoTokenDao cloudVideoTokenDao
                    = CloudVideoDb.getInstance(ConnectivityMonitor.getInstance().getContext())
                    .cloudVideoTokenDao();
            CloudVideoTokenEntity entity = cloudVideoTokenDao.findByKeyAndChannel(key, channel);
            if (dbRequest != null) {
                // A missing row is reported as "{}" with code 1, so the reader sees success with
                // an empty object rather than getting no reply.
                String jsonStr = entity == null ? "{}" : GsonProvider.getGson().toJson(entity);
                dbRequest.notifyResult(1, jsonStr, null);
            }
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                SdkLog.errorWithThrowable("CalreRioDB", "readCloudVideoTokenInfo failed", e);
            }
        }
    }

    public static void saveTokenInfo(final DbRequest dbRequest, final CloudVideoTokenEntity entity){
        if (DebugConfig.isDebug()) {
            SdkLog.info("DMPCalreRio", "saveCloudVideoTokenInfo");
        }

        try {
            CloudVideoTokenDao cloudVideoTokenDao
                    = CloudVideoDb.getInstance(ConnectivityMonitor.getInstance().getContext())
                    .cloudVideoTokenDao();
            // Key and channel identify the row. On a match, only tokenData and expiration are
            // overwritten; every other stored field keeps its value.
            CloudVideoTokenEntity read = cloudVideoTokenDao.findByKeyAndChannel(entity.getK(), entity.getChannel());
            if (read != null) { // 如果有就做更新
                read.setTokenData(entity.getTokenData());
                read.setExpiration(entity.getExpiration());
                cloudVideoTokenDao.update(read);
            } else {  // 没有插入
                cloudVideoTokenDao.insert(entity);
            }
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                SdkLog.errorWithThrowable("CalreRioDB", "readCloudVideoTokenInfo failed", e);
            }
        }
    }

    public static void updateCacheInfo(final DbRequest dbRequest, final CloudVideoEntity entity){
        if (DebugConfig.isDebug()) {
            SdkLog.info("DMPCalreRio", "updateCloudVideoCacheInfo");
        }

        try {
            CloudVideoDao cloudVideoDao
                    = CloudVideoDb.getInstance(ConnectivityMonitor.getInstance().getContext())
                    .cloudVideoDao();
            // Rows are keyed by mediaCachePath. On a match, only cacheSize, cacheStat, duration,
            // m3u8ListCount and completeTs are copied over and any other stored fields keep their
            // values; an unknown path inserts the whole entity.
            CloudVideoEntity read = cloudVideoDao.findByMediaCachePath(entity.getMediaCachePath());
            if (read != null) { // 如果找到就做更新
                read.setCacheSize(entity.getCacheSize());
                read.setCacheStat(entity.getCacheStat());
                read.setDuration(entity.getDuration());
                read.setM3u8ListCount(entity.getM3u8ListCount());
                read.setCompleteTs(entity.getCompleteTs());
                cloudVideoDao.update(read);
            } else { // 找不到就 insert
                cloudVideoDao.insert(entity);
            }
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                SdkLog.errorWithThrowable("CalreRioDB", "updateCloudVideoCacheInfo failed", e);
            }
        }
    }
}
