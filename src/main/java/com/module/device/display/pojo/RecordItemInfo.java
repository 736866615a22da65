/*
 * Holds one record list entry as plain values rather than a wrapped event. It carries start, end
 * and duration as longs, plus a thumbnail, type, selection and check flags, an index, time-zone
 * times, a local path, an m3u8 name, an STS token and download progress. Nothing is derived: every
 * getter returns what the matching setter stored. The time-zone fields are kept apart from
 * mStartTime and mEndTime, with no conversion between them. An instance built with no arguments
 * has mItemType 0 and mIndex -1.
 */
package com.module.device.display.pojo;

import com.ralrevio.sdk.base.model.base.BaseInfo;

import java.io.Serializable;

public class RecordItemInfo implements Serializable {
    /**
     * TYPE_NORMAL and TYPE_CLOUD are both 0, and TYPE_TF and TYPE_EMPTY are both 1, so the
     * no-argument constructor's mItemType of 0 reads as either name of the first pair.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_CLOUD = 0;
    public static final int TYPE_TF = 1;
    public static final int TYPE_EMPTY = 1;

    private long mStartTime;
    private long mEndTime;
    /**
     * Stored on its own; it is not computed from mStartTime and mEndTime.
     */
    private long mDuration;
    private String mThumbnail;
    private int mType;

    private boolean mSelected;

    private boolean mChecked;

    //云存还是tf卡的
    private int mItemType;

    /**
     * Stays -1 until setIndex is called, which keeps an unassigned entry distinct from index 0.
     */
    private int mIndex = -1;

    /**
     * Time-zone variants of the start and end times. setStartTime and setEndTime leave them
     * untouched, so both pairs must be set separately.
     */
    private long mTimezoneStartTime;
    private long mTtimezoneEndTime;

    private String mLocalPath;

    private String m3u8name;
    private int mRecordType;

    /**
     * Token for this record; its toString, inherited from BaseInfo, yields only the result field.
     */
    private StsChannelInfo mToken;

    private boolean isDownloaded;

    /**
     * Download index, progress, speed and result are stored as given with no range check, so
     * callers own their meaning.
     */
    private int downloadIndex;

    private int downloadProcess;

    private long downloadSpeed;

    private int downloadResult;

    private int recordGroupIndex;
    private int recordPositionIndex;

    public RecordItemInfo() {
    }

    /**
     * Sets mItemType only; for example, new RecordItemInfo(TYPE_TF) gives 1, and every other field
     * keeps its default.
     */
    public RecordItemInfo(int type) {
        mItemType = type;
    }

    public int getDownloadIndex() {
        return downloadIndex;
    }

    public int getDownloadProcess() {
        return downloadProcess;
    }

    public int getDownloadResult() {
        return downloadResult;
    }

    public long getDownloadSpeed() {
        return downloadSpeed;
    }

    public long getDuration() {
        return mDuration;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public int getIndex() {
        return mIndex;
    }

    public int getItemType() {
        return mItemType;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public String getM3u8name() {
        return m3u8name;
    }

    public int getRecordGroupIndex() {
        return recordGroupIndex;
    }

    public int getRecordPositionIndex() {
        return recordPositionIndex;
    }

    public int getRecordType() {
        return mRecordType;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public long getTimezoneEndTime() {
        return mTtimezoneEndTime;
    }

    public long getTimezoneStartTime() {
        return mTimezoneStartTime;
    }

    public StsChannelInfo getToken() {
        return mToken;
    }

    public int getType() {
        return mType;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public void setDownloadIndex(int downloadIndex) {
        this.downloadIndex = downloadIndex;
    }

    public void setDownloadProcess(int downloadProcess) {
        this.downloadProcess = downloadProcess;
    }

    public void setDownloadResult(int downloadResult) {
        this.downloadResult = downloadResult;
    }

    public void setDownloadSpeed(long downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setItemType(int itemType) {
        mItemType = itemType;
    }

    public void setLocalPath(String localPath) {
        mLocalPath = localPath;
    }

    public void setM3u8name(String m3u8name) {
        this.m3u8name = m3u8name;
    }

    public void setRecordGroupIndex(int recordGroupIndex) {
        this.recordGroupIndex = recordGroupIndex;
    }

    public void setRecordPositionIndex(int recordPositionIndex) {
        this.recordPositionIndex = recordPositionIndex;
    }

    public void setRecordType(int recordType) {
        mRecordType = recordType;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public void setThumbnail(String thumbnail) {
        mThumbnail = thumbnail;
    }

    public void setTimezoneEndTime(long timezoneEndTime) {
        mTtimezoneEndTime = timezoneEndTime;
    }

    public void setTimezoneStartTime(long timezoneStartTime) {
        mTimezoneStartTime = timezoneStartTime;
    }

    public void setToken(StsChannelInfo token) {
        mToken = token;
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public String toString() {
        // Lists every field except mChecked. mToken prints through BaseInfo.toString, so it shows
        // the token's result string, or null if none was set.
        return "RecordItemInfo{" +
                "mThumbnail='" + mThumbnail + '\'' +
                ", mStartTime=" + mStartTime +
                ", mEndTime=" + mEndTime +
                ", mDuration=" + mDuration +
                ", mType=" + mType +
                ", mSelected=" + mSelected +
                ", mItemType=" + mItemType +
                ", mIndex=" + mIndex +
                ", mTimezoneStartTime=" + mTimezoneStartTime +
                ", mTtimezoneEndTime=" + mTtimezoneEndTime +
                ", mLocalPath='" + mLocalPath + '\'' +
                ", m3u8name='" + m3u8name + '\'' +
                ", mRecordType=" + mRecordType +
                ", mToken=" + mToken +
                ", isDownloaded=" + isDownloaded +
                ", downloadIndex=" + downloadIndex +
                ", downloadProcess=" + downloadProcess +
                ", downloadSpeed=" + downloadSpeed +
                ", downloadResult=" + downloadResult +
                ", recordGroupIndex=" + recordGroupIndex +
                ", recordPositionIndex=" + recordPositionIndex +
                '}';
    }
}
