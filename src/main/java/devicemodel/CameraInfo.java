package devicemodel;

import com.google.gson.annotations.SerializedName;

/**
 * One camera (channel) of a device or of a camera group, as the device-list and group-list replies
 * carry it. The list code reads the same values under several names (id/cameraId/timeZoneOffset,
 * index/channel, deviceSerial/deviceId, name/cameraName), so each set shares one field.
 */
public class CameraInfo {
    /** -1 until the reply or the caller sets it. */
    @SerializedName("cameraId")
    private long cameraId = -1;
    /** Channel of the camera in its device; -1 means none was given (the id is used then). */
    @SerializedName("channel")
    private int channel = -1;
    @SerializedName("channelInDevice")
    private int channelInDevice = -1;
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("cameraName")
    private String cameraName;
    @SerializedName("remark")
    private String remark;
    @SerializedName("status")
    private int status;
    @SerializedName("streamUrl")
    private String streamUrl;

    public long getCameraId() {
        return cameraId;
    }

    public void setCameraId(long cameraId) {
        this.cameraId = cameraId;
    }

    public long getId() {
        return cameraId;
    }

    public void setId(long id) {
        this.cameraId = id;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(long channel) {
        this.channel = (int) channel;
    }

    public int getIndex() {
        return channel;
    }

    public void setIndex(int index) {
        this.channel = index;
    }

    public int getDeviceChannel() {
        return channelInDevice;
    }

    public void setChannelInDevice(int channelInDevice) {
        this.channelInDevice = channelInDevice;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceSerial() {
        return deviceId;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceId = deviceSerial;
    }

    public String getName() {
        return cameraName;
    }

    public void setName(String name) {
        this.cameraName = name;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public long getTimeZoneOffset() {
        return cameraId;
    }

    public void setTimeZoneOffset(long timeZoneOffset) {
        this.cameraId = timeZoneOffset;
    }
}
