/*
 * Describes one camera channel of a device and lets it pass between Android components as a
 * Parcelable. writeToParcel flattens the fields in a fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in the same order. CommonSimpleGroupInfo
 * relies on this CREATOR to rebuild its camera list.
 */
package com.ralrevio.sdk.base.device.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonSimpleCameraInfo implements Parcelable {
    private long cameraID;
    private String deviceID;
    private int channel;
    private String name;
    private String remark;
    private String deviceKey;
    private String verify;

    public CommonSimpleCameraInfo() {
    }

    public long getCameraID() {
        return cameraID;
    }

    public int getChannel() {
        return channel;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getVerify() {
        return verify;
    }

    public void setCameraID(long cameraID) {
        this.cameraID = cameraID;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (long, int, then five strings) must match the reads in the Parcel
        // constructor exactly; moving or adding a field on one side only shifts every later value.
        dest.writeLong(this.cameraID);
        dest.writeInt(this.channel);
        dest.writeString(this.name);
        dest.writeString(this.remark);
        dest.writeString(this.deviceKey);
        dest.writeString(this.deviceID);
        dest.writeString(this.verify);
    }

    /**
     * Reads in the same order as writeToParcel; strings written as null come back as null.
     */
    protected CommonSimpleCameraInfo(Parcel in) {
        this.cameraID = in.readLong();
        this.channel = in.readInt();
        this.name = in.readString();
        this.remark = in.readString();
        this.deviceKey = in.readString();
        this.deviceID = in.readString();
        this.verify = in.readString();
    }

    /**
     * Used by Parcel and by CommonSimpleGroupInfo to rebuild single instances and arrays.
     */
    public static final Parcelable.Creator<CommonSimpleCameraInfo> CREATOR = new Creator<CommonSimpleCameraInfo>() {
        @Override
        public CommonSimpleCameraInfo createFromParcel(Parcel source) {
            return new CommonSimpleCameraInfo(source);
        }

        @Override
        public CommonSimpleCameraInfo[] newArray(int size) {
            return new CommonSimpleCameraInfo[size];
        }

    };
}
