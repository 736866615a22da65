/*
 * Describes a named group of cameras and makes it Parcelable, nesting each CommonSimpleCameraInfo
 * through that class's own CREATOR. writeToParcel and the Parcel constructor must keep the same
 * field order: three strings, an int, then the typed list.
 */
package com.ralrevio.sdk.base.device.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CommonSimpleGroupInfo implements Parcelable {
    /**
     * Stored separately from cameraList and never recomputed from it, so the two can disagree if
     * only one is set.
     */
    private int cameraCount;
    private String groupID;
    private String name;
    private String remark;
    private List<CommonSimpleCameraInfo> cameraList;

    public CommonSimpleGroupInfo() {
    }

    public int getCameraCount() {
        return cameraCount;
    }

    public List<CommonSimpleCameraInfo> getCameraList() {
        return cameraList;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public void setCameraCount(int cameraCount) {
        this.cameraCount = cameraCount;
    }

    public void setCameraList(List<CommonSimpleCameraInfo> cameraList) {
        this.cameraList = cameraList;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupID);
        dest.writeString(this.name);
        dest.writeString(this.remark);
        dest.writeInt(this.cameraCount);
        // writeTypedList writes each camera through its own writeToParcel. A null list is written
        // as a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(this.cameraList);
    }

    protected CommonSimpleGroupInfo(Parcel in) {
        this.groupID = in.readString();
        this.name = in.readString();
        this.remark = in.readString();
        this.cameraCount = in.readInt();
        // An empty list is written with a count of zero and comes back as an empty ArrayList, so
        // empty and null stay distinct across the parcel.
        this.cameraList = in.createTypedArrayList(CommonSimpleCameraInfo.CREATOR);
    }

    public static final Parcelable.Creator<CommonSimpleGroupInfo> CREATOR = new Creator<CommonSimpleGroupInfo>() {
        @Override
        public CommonSimpleGroupInfo createFromParcel(Parcel source) {
            return new CommonSimpleGroupInfo(source);
        }

        @Override
        public CommonSimpleGroupInfo[] newArray(int size) {
            return new CommonSimpleGroupInfo[size];
        }
    };
}
