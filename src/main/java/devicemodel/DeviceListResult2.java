package devicemodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The user's IP cameras: {count, list[]}, from the user settings or the local IP-device table. */
public class DeviceListResult2 {
    @SerializedName("count")
    private int count;
    @SerializedName("list")
    private List<CameraInfo2> cameras;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CameraInfo2> getCameras() {
        return cameras;
    }

    public void setCameras(List<CameraInfo2> cameras) {
        this.cameras = cameras;
    }

    public List<CameraInfo2> getIpDevices() {
        return cameras;
    }

    public void setDevices(List<CameraInfo2> devices) {
        this.cameras = devices;
    }
}
