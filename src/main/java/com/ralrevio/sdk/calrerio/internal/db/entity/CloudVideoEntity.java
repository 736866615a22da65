/*
 * Room entity for the table cloud_video, with one row per cached video keyed by its cache path.
 * Each row holds a time range, a duration, a cache size, a splicing result string, a cache status,
 * an m3u8 list count and a completeTs string. Room reads and writes the private fields through the
 * public getters and setters. Rows can be built through either the full constructor or the empty
 * one.
 */
package com.ralrevio.sdk.calrerio.internal.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;

@Entity(tableName = "cloud_video", primaryKeys = {"mediaCachePath"})
public class CloudVideoEntity {


    // Room requires primary key columns to be non-null, so this annotation lets mediaCachePath
    // serve as the only key; a second row with the same path targets the same key.
    @NonNull
    private String mediaCachePath;
    private String startTime;
    private String endTime;
    // Primitive int and long fields become NOT NULL columns and hold 0 when never set, unlike the
    // Integer fields below, which can store null.
    private int duration;
    private long cacheSize;
    // Room names the column after the field, so the column is SplicingResult with a capital S, and
    // renaming the field changes the schema.
    private String SplicingResult;


    private Integer cacheStat;


    private Integer m3u8ListCount;


    private String completeTs;





    public CloudVideoEntity(String mediaCachePath, String startTime, String endTime, int duration, long cacheSize, String splicingResult, Integer cacheStat, Integer m3u8ListCount, String completeTs) {
        this.mediaCachePath = mediaCachePath;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.cacheSize = cacheSize;
        // No this. prefix is needed here because the field SplicingResult differs in case from the
        // parameter splicingResult.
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

    @NonNull
    public String getMediaCachePath() {
        return mediaCachePath;
    }

    public String getSplicingResult() {
        return SplicingResult;
    }

    public String getStartTime() {
        return startTime;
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

    public void setMediaCachePath(@NonNull String mediaCachePath) {
        this.mediaCachePath = mediaCachePath;
    }

    public void setSplicingResult(String splicingResult) {
        SplicingResult = splicingResult;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override

    public String toString() {
        // Used only for logging; the label it prints is CloudVideoRoomEntity rather than the class
        // name.
        return "CloudVideoRoomEntity{" +
                "mediaCachePath='" + mediaCachePath + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", duration=" + duration +
                ", cacheSize=" + cacheSize +
                ", SplicingResult='" + SplicingResult + '\'' +
                ", cacheStat=" + cacheStat +
                ", m3u8ListCount=" + m3u8ListCount +
                ", completeTs='" + completeTs + '\'' +
                '}';
    }

    public CloudVideoEntity() {
    }
}
