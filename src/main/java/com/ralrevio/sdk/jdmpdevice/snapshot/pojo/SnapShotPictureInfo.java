/*
 * Holds one snapshot picture as a mutable record: its file path, a long time value and a per-page
 * total count, all set by the constructor and changeable through setters.
 */
package com.ralrevio.sdk.jdmpdevice.snapshot.pojo;

public class SnapShotPictureInfo {

    private String filePath;
    private long pictureTime;
    private int currentPageTotalCount;

    public SnapShotPictureInfo(String path, long pictureTime, int currentPageTotalCount) {
        this.filePath = path;
        this.pictureTime = pictureTime;
        this.currentPageTotalCount = currentPageTotalCount;
    }

    public int getCurrentPageTotalCount() {
        return currentPageTotalCount;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getPictureTime() {
        return pictureTime;
    }

    public void setCurrentPageTotalCount(int currentPageTotalCount) {
        this.currentPageTotalCount = currentPageTotalCount;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setPictureTime(long pictureTime) {
        this.pictureTime = pictureTime;
    }

    @Override
    public String toString() {
        // The printed form shows the path and time and leaves out currentPageTotalCount.
        return "SnapShotPictureInfo{" +
                "filePath='" + filePath + '\'' +
                ", pictureTime=" + pictureTime +
                '}';
    }
}
