/*
 * Wraps one playback list entry around either a recorded event or an SD-card snapshot picture. It
 * exposes one set of time, duration, type and thumbnail getters over both. The constructor chosen
 * fixes mItemType: an event gives TYPE_NORMAL and a picture gives TYPE_SD_PICTURE. For events, the
 * getters pick their source from mRecordType, which the caller sets after construction. The
 * remaining fields hold list and download state that callers set and read back.
 */
package com.module.device.display.pojo;

import com.ralrevio.sdk.calrerio.api.bean.CloudEventProperty;
import com.ralrevio.sdk.jdmpdevice.snapshot.pojo.SnapShotPictureInfo;

import java.io.Serializable;

import record.RecordItem;

public class RecordItemDetailInfo implements Serializable {
    /**
     * TYPE_NORMAL and TYPE_CLOUD share 0, and TYPE_TF and TYPE_EMPTY share 1, so a stored value
     * cannot tell which name of a pair was meant.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_CLOUD = 0;
    public static final int TYPE_TF = 1;
    public static final int TYPE_SD_PICTURE = 2;
    public static final int TYPE_EMPTY = 1;

    private int mItemType;

    private boolean mSelected;

    private boolean mChecked;

    private RecordItem mEvent;
    private CloudEventProperty mCloudEvent;
    private int mRecordType;

    private String mLocalPath;

    private boolean isDownloaded;
    private boolean isDownloading;

    private int downloadIndex;

    private int downloadProcess;

    private long downloadSpeed;

    private int downloadResult;

    private int recordGroupIndex;
    private int recordPositionIndex;

    private SnapShotPictureInfo snapShotPictureInfo;

    /**
     * A CloudEventProperty goes into mCloudEvent and any other RecordItem into mEvent; this
     * constructor fills only one of the two.
     */
    public RecordItemDetailInfo(RecordItem event) {
        if (event instanceof CloudEventProperty) {
            mCloudEvent = (CloudEventProperty) event;
        } else {
            mEvent = event;
        }
        mItemType = TYPE_NORMAL;
    }

    /**
     * Leaves both event slots null, so only the picture branch of each getter applies.
     */
    public RecordItemDetailInfo(SnapShotPictureInfo snapShotPictureInfo) {
        this.snapShotPictureInfo = snapShotPictureInfo;
        mItemType = TYPE_SD_PICTURE;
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

    public int getDuration() {
        // Pictures have no duration and return 0. For events, mRecordType 1 reads mEvent and any
        // other value reads mCloudEvent, so mRecordType must match the slot the constructor
        // filled.
        if (mItemType == TYPE_SD_PICTURE) {
            return 0;
        }
        return mRecordType == 1 ? mEvent.getDuration() : mCloudEvent.getDuration();
    }

    public int getEndTime() {
        if (mItemType == TYPE_SD_PICTURE) {
            // A picture has one timestamp, so start and end both return it, narrowed from long to
            // int.
            return (int) snapShotPictureInfo.getPictureTime();
        }
        return mRecordType == 1 ? mEvent.getEndTime() : mCloudEvent.getEndTime();
    }

    public int getItemType() {
        return mItemType;
    }

    public String getLocalPath() {
        return mLocalPath;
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

    public SnapShotPictureInfo getSnapShotPictureInfo() {
        return snapShotPictureInfo;
    }

    public int getStartTime() {
        if (mItemType == TYPE_SD_PICTURE) {
            return (int) snapShotPictureInfo.getPictureTime();
        }
        return mRecordType == 1 ? mEvent.getStartTime() : mCloudEvent.getStartTime();
    }

    public String getThumbnail() {
        if (mItemType == TYPE_SD_PICTURE) {
            return snapShotPictureInfo.getFilePath();
        }
        // Event items always take the thumbnail from mCloudEvent, whatever mRecordType holds.
        return mCloudEvent.getThumbnailSync();
    }

    public int getType() {
        // A picture returns mItemType itself, 2, in place of an event type code.
        return mItemType == TYPE_SD_PICTURE ? mItemType : mRecordType == 1 ? mEvent.getType() : mCloudEvent.getType();
    }

    public boolean isChecked() {
        return mChecked;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public boolean isDownloading() {
        return isDownloading;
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

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public void setLocalPath(String localPath) {
        mLocalPath = localPath;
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

    public void setSnapShotPictureInfo(SnapShotPictureInfo snapShotPictureInfo) {
        this.snapShotPictureInfo = snapShotPictureInfo;
    }


}
