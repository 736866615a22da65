/*
 * Plain holder with no Room annotations that carries the same video cache fields as
 * CloudVideoEntity plus a nullable Long _id. The constructor takes _id first and then the
 * remaining fields in the same order as CloudVideoEntity's constructor. Values come back out
 * through the getters.
 */
package com.ralrevio.sdk.calrerio.internal.db.oldentity;

public class OldCloudVideoEntity {

    /**
     * Boxed Long, so a record can carry no id at all; CloudVideoEntity has no such field and is
     * keyed by mediaCachePath instead.
     */
    private Long _id;

    private String mediaCachePath;
    private String startTime;
    private String endTime;
    private int duration;
    private long cacheSize;
    /**
     * The capitalised field name matches CloudVideoEntity; the constructor and setter assign it
     * without this. because its case differs from the parameter.
     */
    private String SplicingResult;


    /**
     * Integer rather than int, so cacheStat and m3u8ListCount can be null, while duration and
     * cacheSize always hold a number, 0 if never set.
     */
    private Integer cacheStat;


    private Integer m3u8ListCount;


    private String completeTs;

    public OldCloudVideoEntity(Long _id, String mediaCachePath, String startTime, String endTime, int duration, long cacheSize, String splicingResult, Integer cacheStat, Integer m3u8ListCount, String completeTs) {
        this._id = _id;
        this.mediaCachePath = mediaCachePath;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.cacheSize = cacheSize;
        SplicingResult = splicingResult;
        this.cacheStat = cacheStat;
        this.m3u8ListCount = m3u8ListCount;
        this.completeTs = completeTs;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public Integer getCacheStat() {
        return cacheStat;
    }

    public String getCompleteTs() {
        return completeTs;
    }

    public int getDuration() {
        return duration;
    }

    public String getEndTime() {
        return endTime;
    }

    public Integer getM3u8ListCount() {
        return m3u8ListCount;
    }

    public String getMediaCachePath() {
        return mediaCachePath;
    }

    public String getSplicingResult() {
        return SplicingResult;
    }

    public String getStartTime() {
        return startTime;
    }

    public Long get_id() {
        return _id;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setCacheStat(Integer cacheStat) {
        this.cacheStat = cacheStat;
    }

    public void setCompleteTs(String completeTs) {
        this.completeTs = completeTs;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setM3u8ListCount(Integer m3u8ListCount) {
        this.m3u8ListCount = m3u8ListCount;
    }

    public void setMediaCachePath(String mediaCachePath) {
        this.mediaCachePath = mediaCachePath;
    }

    public void setSplicingResult(String splicingResult) {
        SplicingResult = splicingResult;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
