/*
 * Runs cache-write tasks on one shared background HandlerThread and keeps an SQLite row for each
 * key it stores. init creates the shared thread, handler, pending-task map and database, so it
 * must run before any manager calls load or cancelTask. A manager comes from CacheManagerBuilder
 * and needs a SourceProcessor. load queues a task under a string key. The task opens the source,
 * asks CachePolicy for room (evicting older files of the same type if needed), runs the processor
 * and reports onDone or onFail. The static currentKey names the task running on the worker thread.
 */
package app.cache2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralrevio.sdk.encrypt.EncryptionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.json.FileUtil;
import app.log.SdkLog;
import app.storage.StoragePaths;

/**
 * 本地缓存管理：
 * 1.一个动作一个key，cancel方法根据key取消尚未执行的任务；
 * 2.IO类动作均采用线程队列，同一时间只处理一个IO动作；
 * 3.SourceProcessor<T, V> 根据数据源类型的不同，由调用方指定处理方式，由回调方处理相关事件；
 * 4.缓存按类型分配空间，超出限额时按刷新时间依次清理旧缓存
 */
public class LocalCacheManager {

    private SourceProcessor processor;//数据处理器，负责任务的具体实现
    private CachePolicy policy;//缓存策略

    /**
     * Every static field is shared by all manager instances; the lock guards only the creation
     * step in init.
     */
    private static Object lock = new Object();
    private static HandlerThread thread;
    private static Handler handler;
    private static LinkedHashMap<String, Runnable> pendingTasks;
    private static CacheDatabase database;
    private static Context context;
    private static CacheHolder holder;
    /**
     * Only the worker thread writes this, around each task run; volatile lets other threads see
     * the running key, or null between tasks.
     */
    private static volatile String currentKey;

    static String getCurrentKey() {
        return currentKey;
    }

    static String setCurrentKey(String currentK) {
        currentKey = currentK;
        return currentKey;
    }

    /**
     * 获取文件缓存目录
     * @param suffix 文件后缀
     * @param type 缓存类型
     * @param key 组成文件名的各部分
     * @return 缓存文件
     */
    public static File getCacheFile(String suffix, int type, @NonNull String... key) {
        // Types 11 and 12 pick the thumbnail and video directories; any other type uses the
        // temporary directory.
        String root = StoragePaths.getTmpDir();
        switch (type) {
            case 11:
                root = StoragePaths.getThumbDir();
                break;
            case 12:
                root = StoragePaths.getVideoDir();
                break;
        }
        String name = "";
        // Parts are joined with underscores, so the parts ("a", "b") give "a_b" before encoding;
        // with no parts the name stays empty and is not encoded.
        for(int i = 0; i < key.length; i++) {
            name = name + key[i] + (i == key.length - 1 ? "" : "_");
        }
        if(!TextUtils.isEmpty(name)) {
            name = EncryptionUtil.encode(name.getBytes());
        }
        // Root and name are joined as plain strings with no separator added; an empty or null
        // suffix adds no dot.
        return new File(root + name + (!TextUtils.isEmpty(suffix) ? "." + suffix : ""));
    }

    /**
     * 缓存所需的初始化
     */
    public static void init(Context appContext) {
        // The context is replaced on every call, outside the lock, but it is only used when the
        // thread is created or recreated.
        context = appContext;
        synchronized (lock) {
            // A new thread is made on first use or after the old one has died; that same branch
            // also replaces the pending-task map, database helper and holder, so tasks tracked
            // before are dropped.
            if(thread == null || !thread.isAlive()) {
                thread = new HandlerThread("LocalCacheManager");
                thread.start();
                handler = new Handler(thread.getLooper());
                pendingTasks = new LinkedHashMap<>();
                database = new CacheDatabase(context);
                holder = new CacheHolder();//缓存资源
            }
        }
    }

    /**
     * 判断是否和当前任务key一致，用于多任务状态回调判断
     * @param key 任务key
     * @return 是否为当前任务
     */
    public static boolean isCurrentKey(String key) {
        // Returns false when either key is empty or null, so a null key never matches the idle
        // state.
        return !TextUtils.isEmpty(key) && !TextUtils.isEmpty(currentKey) && currentKey.equals(key);
    }

    private LocalCacheManager(){
        // Each manager has its own policy, so setMaxAge affects only the records this manager
        // inserts.
        policy = new CachePolicy();

    }

    private void setProcessor(SourceProcessor processor) {
        this.processor = processor;
    }

    private void setMaxAge(long maxAge) {
        policy.maxAge = maxAge;
    }

    /**
     * 处理输入源
     * @param source 数据源
     * @param key 任务key
     */
    public void load(DataSource2 source, @NonNull String key, int type) {
        if(source == null || key == null) return;
        // Drops a queued, not yet started task with the same key, even when the processor check
        // below returns. A running task and tasks with other keys are not affected.
        cancelTask(key);
        // With no processor, load still cancels a queued task for the key, then returns without
        // queuing a new one.
        if(processor == null) return;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                SdkLog.info("LocalCacheManager", "task begin: " + key);
                // open runs on the worker thread, not the caller's; the file it returns is what
                // the policy checks, and eviction compares other files against its directory.
                File cache = source.open();//先获取缓存
                setCurrentKey(key);//设置当前任务
                // The length is capped at Integer.MAX_VALUE because the policy works in ints; no
                // type limit reaches that value, so a capped source is always refused.
                if(policy.canStore(cache, type, (int)Math.min(source.length(), Integer.MAX_VALUE))) {//允许存储
                    int retCode = processor.process(source);
                    // Only a return of 0 counts as success; it adds a database row stamped with
                    // the current time and this manager's maxAge.
                    if (retCode == 0) {
                        //存储成功，添加记录
                        database.insert(new CacheRecord(System.currentTimeMillis(), key, type, policy.maxAge));
                        SdkLog.info("LocalCacheManager", "source.onDone");
                        source.onDone();//任务结束
                    } else {
                        SdkLog.info("LocalCacheManager", "source.onFail: " + retCode);
                        source.onFail(retCode);//任务失败
                    }
                } else {
                    // Code 0 here means the policy refused to store the data, unlike the
                    // processor, where 0 means success.
                    SdkLog.info("LocalCacheManager", "source.onFail: 0");
                    source.onFail(0);//任务失败
                }
                setCurrentKey(null);
                SdkLog.info("LocalCacheManager", "task done: " + key);
            }
        };
        // The task stays in the map after it runs; a later load with the same key replaces the
        // entry.
        pendingTasks.put(key, task);
        // An uptime of 0 is already past, so the task is due at once; tasks still run one at a
        // time on the worker thread.
        handler.postAtTime(task, 0);
    }

    public void cancelTask(String key) {
        // The task is removed from both the map and the handler so a queued task never runs;
        // removeCallbacks drops only queued messages, so a running task keeps going.
        Runnable task = pendingTasks.remove(key);
        if(task != null) {
            handler.removeCallbacks(task);
        }
    }

    /**
     * Each builder wraps one new manager, and build returns that same instance every time, so
     * setter calls made after build still change it.
     */
    public static class CacheManagerBuilder {
        private LocalCacheManager manager;
        public CacheManagerBuilder() {
            manager = new LocalCacheManager();
        }

        public LocalCacheManager build() {
            return manager;
        }

        /**
         * 取消任务
         * 如果当前任务正在执行，则无法取消
         * @param key 任务key
         * @return 当前构建器
         */
        public CacheManagerBuilder cancelKey(String key) {
            // When the key matches the running task, nothing is cancelled, including a queued task
            // under that same key.
            if(key.equals(getCurrentKey())) {
                return this;
            }
            manager.cancelTask(key);
            return this;
        }

        public CacheManagerBuilder setProcessor(SourceProcessor processor) {
            manager.setProcessor(processor);
            return this;
        }

        public CacheManagerBuilder setMaxAge(long maxAge) {
            manager.setMaxAge(maxAge);
            return this;
        }
    }

    /**
     * 缓存策略
     * 1.根据类型分配缓存大小
     */
    private static class CachePolicy {

        /**
         * The base limit per type is 33,554,432 bytes (32 MiB); canStore scales it for types 11
         * and 12.
         */
        private int sizeLimit = 32 * 1024 * 1024;//缓存大小限制
        private int countLimit = Integer.MAX_VALUE;//缓存数量限制
        /**
         * 604,800,000 ms, which is seven days; stored as the timeout of each inserted record.
         */
        private long maxAge = 60 * 1000 * 60 * 24 * 7;//缓存时效限制

        /**
         * 1.只存有大小的文件
         * 2.空间不足时按记录顺序清理同目录下的旧缓存
         * @param cacheFile 缓存文件
         * @return 是否有足够空间存储
         */
        private boolean evict(File cacheFile, int sizeLimit, int type, int length) {
            // A null file, or a length that is zero, negative or above the type's limit, is
            // refused before any database work.
            if(cacheFile == null) {
                return false;
            } else if(length > sizeLimit || length <= 0) {//文件大小检查，过大不允许缓存
                return false;
            }
            // Free space is the limit minus the sizes of this type's recorded files that still
            // exist; each record key is used as a file path.
            long freeRemain = sizeLimit;
            List<CacheRecord> records = database.queryByType(type);
            for(CacheRecord record : records) {
                File item = new File(record.getRecordKey());
                if(item.isFile()) {//计算已占用空间
                    freeRemain -= item.length();
                }
            }
            // Example: with a limit of 100, 90 used and a length of 20, free is 10; deleting an
            // oldest same-directory file of 15 raises free to 25, so the new file fits.
            if(freeRemain < length) {
                //本地缓存使用量接近上限
                for (CacheRecord record : records) {//依次按照记录清理缓存
                    File item = new File(record.getRecordKey());
                    if(!item.getParent().equals(cacheFile.getParent())) {
                        continue;
                    }
                    if(item.exists() && item.isFile()) {
                        freeRemain += item.length();
                        FileUtil.deleteFile(item.getAbsolutePath());
                    }
                    database.delete(record);
                    // The loop stops once free space reaches length, matching the result below.
                    if(freeRemain >= length) {
                        break;
                    }
                }
            }
            // This can still be false after eviction if the same-directory files did not free
            // enough space.
            return freeRemain >= length;
        }

        public boolean canStore(File cacheFile, int type, int length) {
            // Type 11 gets 4 times the base (128 MiB) and type 12 gets 24 times (805,306,368
            // bytes, still within int range); other types keep 32 MiB.
            int size = sizeLimit;
            switch (type) {
                case 11:
                    size *= 4;
                    break;
                case 12:
                    size *= 12 * 2;
                    break;
            }
            return evict(cacheFile, size, type, length);
        }
    }

    /**
     * sqlite数据库
     */
    public static class CacheDatabase extends SQLiteOpenHelper {

        /**
         * One row per stored key; refreshTime and timeout are in milliseconds.
         */
        private final String createSql = "create table cache_record_data" +
                "(_id integer primary key autoincrement," +
                "type integer, " +
                "refreshTime integer," +
                "timeout integer," +
                "recordKey text" +
                ")";

        public CacheDatabase(Context context) {
            // Version 1; onUpgrade does nothing, so raising the version alone leaves the table as
            // it is.
            super(context, "dmp_sdk_cache", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(createSql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

        private boolean isValidKey(String recordKey) {
            if(TextUtils.isEmpty(recordKey)) {
                return false;
            }
            return true;
        }

        private List<CacheRecord> queryByType(int type) {
            List<CacheRecord> ret = new ArrayList<>();
            SQLiteDatabase db = getReadableDatabase();//获取可读数据库
            if(db == null) {
                return ret;
            }
            // Rows are ordered by refreshTime ascending, which eviction relies on to remove the
            // oldest first.
            Cursor cursor = db.query("cache_record_data",
                    new String[]{"_id", "type", "refreshTime", "timeout", "recordKey"}, "type = ?",
                    new String[]{String.valueOf(type)}, null, null, "refreshTime ASC");

            try {
                while(cursor.moveToNext()) {
                    CacheRecord record = new CacheRecord();
                    record.setRecordId(cursor.getInt(cursor.getColumnIndex("_id")));
                    record.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    record.setRefreshTime(cursor.getLong(cursor.getColumnIndex("refreshTime")));
                    record.setRecordKey(cursor.getString(cursor.getColumnIndex("recordKey")));
                    record.setTimeout(cursor.getLong(cursor.getColumnIndex("timeout")));

                    ret.add(record);
                }
            } catch (Exception e) {
                // If reading fails partway, the error is printed and the rows read so far are
                // returned.
                e.printStackTrace();
            } finally {
                cursor.close();
                // The database is closed after every call, so each query or write opens it again.
                db.close();
            }
            return ret;
        }

        private void insert(CacheRecord record) {
            upsert(record, false);
        }

        /**
         * With update true, only refreshTime changes, and only if a row with the key exists. With
         * update false, a new row is inserted without looking at the cursor, so one key can gain
         * several rows.
         */
        private void upsert(CacheRecord record, boolean update) {
            String recordKey = record.getRecordKey();
            // Empty or null keys are ignored, so no row is written for them.
            if(!isValidKey(recordKey)) {
                return;
            }
            SQLiteDatabase db = getWritableDatabase();//获取可读写数据库
            ContentValues values = new ContentValues();
            if(db == null) {
                return;
            }
            Cursor cursor = db.query("cache_record_data",
                    new String[]{"_id", "type", "refreshTime", "timeout", "recordKey"}, "recordKey = ?",
                    new String[]{recordKey}, null, null, null);
            if(update) {
                if(cursor.moveToFirst()) {//更新
                    values.put("refreshTime", record.getRefreshTime());
                    db.update("cache_record_data", values, "recordKey = ?", new String[]{recordKey});
                }
            } else {
                values.put("type", record.getType());
                values.put("refreshTime", record.getRefreshTime());
                values.put("recordKey", recordKey);
                values.put("timeout", record.getTimeout() );
                db.insert("cache_record_data", null, values);
            }
            cursor.close();
            db.close();
        }

        public void delete(CacheRecord record) {
            String recordKey = record.getRecordKey();
            if(!isValidKey(recordKey)) {
                return;
            }
            SQLiteDatabase db = getWritableDatabase();//获取可读写数据库
            if(db == null) {
                return;
            }
            // Removes every row with this key, not only the row matching the record's id.
            db.delete("cache_record_data", "recordKey = ?", new String[]{recordKey});
            db.close();
        }
    }

    /**
     * 资源持有者
     */
    public static class CacheHolder {


    }
}
