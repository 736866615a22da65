package devicemodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Payload of /UserApi/getUserSetting for the "IpDeviceList" group: {settingList[]}. */
public class DeviceListResponse {
    @SerializedName("settingList")
    private List<RemoteDeviceItem> devices;

    public List<RemoteDeviceItem> getDevices() {
        return devices;
    }
}
