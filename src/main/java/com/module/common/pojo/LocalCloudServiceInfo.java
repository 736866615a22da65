/*
 * Holds a snapshot of a cloud service package for one channel as plain mutable fields: a free
 * flag, day and hour counters, start and end timestamps, and two service detail objects from the
 * SDK, one labelled current and one labelled last. Nothing here computes or checks the values.
 * Callers fill them through the setters and read them back, so any relation between the counters,
 * such as current left days versus total left days, is kept only by the code that sets them.
 */
package com.module.common.pojo;

import com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasServiceDetail;

public class LocalCloudServiceInfo {
    private boolean mIsFree;
    private int mCircleDay;
    private int mCurrentLeftDay;
    private int mCurrentLeftHour;
    private int mTotalLeftDay;
    /**
     * Stored exactly as given; no unit or ordering between start and end is enforced here.
     */
    private long mStartTime;
    private long mEndTime;
    private int mChannel;
    /**
     * Either detail may be null because the class never creates them; it only stores what the
     * setters receive.
     */
    private DMPDvasServiceDetail mServiceInfo;
    private DMPDvasServiceDetail mLastServiceInfo;
    private int mUsingPackageTotalDay;

    public int getChannel() {
        return mChannel;
    }

    public int getCircleDay() {
        return mCircleDay;
    }

    public int getCurrentLeftDay() {
        return mCurrentLeftDay;
    }

    public int getCurrentLeftHour() {
        return mCurrentLeftHour;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public DMPDvasServiceDetail getLastServiceInfo() {
        return mLastServiceInfo;
    }

    public DMPDvasServiceDetail getServiceInfo() {
        return mServiceInfo;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public int getTotalLeftDay() {
        return mTotalLeftDay;
    }

    public int getUsingPackageTotalDay() {
        return mUsingPackageTotalDay;
    }

    public boolean isFree() {
        return mIsFree;
    }

    public void setChannel(int channel) {
        mChannel = channel;
    }

    public void setCircleDay(int circleDay) {
        mCircleDay = circleDay;
    }

    public void setCurrentLeftDay(int currentLeftDay) {
        mCurrentLeftDay = currentLeftDay;
    }

    public void setCurrentLeftHour(int currentLeftHour) {
        mCurrentLeftHour = currentLeftHour;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    public void setFree(boolean free) {
        mIsFree = free;
    }

    public void setLastServiceInfo(DMPDvasServiceDetail LastServiceInfo) {
        mLastServiceInfo = LastServiceInfo;
    }

    public void setServiceInfo(DMPDvasServiceDetail serviceInfo) {
        mServiceInfo = serviceInfo;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public void setTotalLeftDay(int totalLeftDay) {
        mTotalLeftDay = totalLeftDay;
    }

    public void setUsingPackageTotalDay(int usingPackageTotalDay) {
        mUsingPackageTotalDay = usingPackageTotalDay;
    }

    /**
     * String concatenation turns a null detail into the text null rather than throwing, and
     * non-null details print through their own toString.
     */
    @Override
    public String toString() {
        return "LocalCloudServiceInfo{" +
                "mIsFree=" + mIsFree +
                ", mCircleDay=" + mCircleDay +
                ", mCurrentLeftDay=" + mCurrentLeftDay +
                ", mCurrentLeftHour=" + mCurrentLeftHour +
                ", mTotalLeftDay=" + mTotalLeftDay +
                ", mStartTime=" + mStartTime +
                ", mEndTime=" + mEndTime +
                ", mChannel=" + mChannel +
                ", mServiceInfo=" + mServiceInfo +
                ", mLastServiceInfo=" + mLastServiceInfo +
                ", mUsingPackageTotalDay=" + mUsingPackageTotalDay +
                '}';
    }
}
