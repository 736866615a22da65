/*
 * Adds to the record-item contract the accessors a cloud-stored recording exposes: storage bucket
 * and path, time points, local start and end times, thumbnails, cloud type and token prefix, plus
 * a setter for a time zone offset.
 */
package com.ralrevio.sdk.calrerio.api.bean;

import java.util.List;

import data.DataAvailableCallback;

import record.RecordItem;

public interface CloudEventProperty extends RecordItem {

    public String getBucket();

    public String getPath();

    public String getDate();

    @Override
    public int getIndex();

    @Override
    public int getType();

    @Override
    public int getDuration();

    @Override
    public int getStartTime();

    @Override
    public int getEndTime();

    @Override
    public int getFinalStartTimePoint();

    @Override
    public boolean isHumanoidType();

    public List<Integer> getTimePoints();

    @Override
    public List<RecordItem> splitSelf();

    public String getThumbnail();

    public String getThumbnailSync();

    public int getCloudType();

    public int getTokenPrefix();

    public String getTokenPrefixStr();

    public String getLocalStartTime();

    public String getLocalEndTime();

    public void setTimeZoneOffset(int timeZoneOffset);

    /**
     * Returns nothing directly; the URL is handed to the callback, so callers must not expect it
     * to be available when this returns.
     */
    public void getUrl(DataAvailableCallback callback);


}
