package devicemodel;

import com.google.gson.annotations.SerializedName;

/** Extra parameters of a device: {key, value, type, flags}; flags carry the device's ability bits. */
public class DeviceExtra {
    @SerializedName("key")
    private String key;
    @SerializedName("value")
    private String value;
    @SerializedName("type")
    private int type;
    @SerializedName("flags")
    private int flags;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getExtraValue() {
        return value;
    }

    /** The extra value is the device's cloud-service URL when it has one. */
    public String getCloudUrl() {
        return value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFlags() {
        return flags;
    }

    public int getExtraFlags() {
        return flags;
    }
}
