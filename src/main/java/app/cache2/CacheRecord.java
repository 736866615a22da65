/*
 * Holds one cache entry as stored in the cache_record_data table: the task key, the cache type, a
 * refresh time in milliseconds and a timeout. LocalCacheManager fills one through the
 * four-argument constructor before inserting it, and rebuilds one through the setters when reading
 * rows back. The record id is copied from the row's _id but has no getter.
 */
package app.cache2;

/**
 * 缓存记录
 */
public class CacheRecord {

    private long refreshTime;

    private String recordKey;

    private int type;

    private long timeout;

    private int recordId;


    public String getRecordKey() {
        return recordKey;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public long getTimeout() {
        return timeout;
    }

    public int getType() {
        return type;
    }

    public void setRecordKey(String recordKey) {
        this.recordKey = recordKey;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public CacheRecord() {
    }

    public CacheRecord(long refreshTime, String recordKey, int type, long timeout) {
        this.refreshTime = refreshTime;
        this.recordKey = recordKey;
        this.type = type;
        this.timeout = timeout;
    }
}
