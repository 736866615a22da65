/*
 * Serializable holder for one local resource entry. It stores a file path, a time, kind flags, a
 * video duration, a count string and selection state, with no logic beyond getters and setters.
 */
package com.module.personal.pojo;

import java.io.Serializable;

public class LocalResourceInfo implements Serializable {

    /**
     * No constructor sets fields, so all start as false, 0 or null.
     */
    private boolean isBroken;
    private boolean isEditMode;

    private boolean isChecked;


    private long timeMillis;
    private boolean isDate;

    private boolean isImage;
    /**
     * Stored exactly as given; nothing here formats or parses it.
     */
    private String CountStr;
    private String filePath;

    private long videoDuration;

    public String getCountStr() {
        return CountStr;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public boolean isBroken() {
        return isBroken;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isDate() {
        return isDate;
    }

    public boolean isImage() {
        return isImage;
    }

    /**
     * Reads the isEditMode field, and setSelectMode writes it: select mode and edit mode are one
     * state under two names.
     */
    public boolean isSelectMode() {
        return isEditMode;
    }

    public void setBroken(boolean broken) {
        isBroken = broken;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCountStr(String countStr) {
        CountStr = countStr;
    }

    public void setDate(boolean date) {
        isDate = date;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setImage(boolean image) {
        isImage = image;
    }

    public void setSelectMode(boolean editMode) {
        isEditMode = editMode;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }
}
