package devicemodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Payload of /DeviceApi/getDeviceList and of the cached device list: {count, list[]}. The cache
 * code edits the stored JSON by these keys ("list", then each device's "deviceId" …).
 */
public class DeviceListResult {
    @SerializedName(value = "count", alternate = {"total"})
    private int count;
    @SerializedName("list")
    private List<DeviceInfo2> devices;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTotal(int total) {
        this.count = total;
    }

    public List<DeviceInfo2> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceInfo2> devices) {
        this.devices = devices;
    }

    public List<DeviceInfo2> getDeviceList() {
        return devices;
    }

    public List<DeviceInfo2> getCameraInfoList() {
        return devices;
    }
}
