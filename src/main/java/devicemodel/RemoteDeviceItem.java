package devicemodel;

import com.google.gson.annotations.SerializedName;

/** One user setting of the "IpDeviceList" group: its value is one IP camera as JSON. */
public class RemoteDeviceItem {
    @SerializedName("settingName")
    private String settingName;
    @SerializedName("settingValue")
    private String settingValue;

    public String getJson() {
        return settingValue;
    }
}
