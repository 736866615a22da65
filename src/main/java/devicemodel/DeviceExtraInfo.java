/*
 * Plain Gson model of a key-value pair with a type; the accessors read and write the three fields
 * without checks, and type stays 0 when the JSON omits it.
 */
package devicemodel;

import com.google.gson.annotations.SerializedName;

/** Second extra-parameter slot of a device ({key, value, type}). */
public class DeviceExtraInfo {
    @SerializedName("key")
    private String key;
    @SerializedName("value")
    private String value;
    @SerializedName("type")
    private int type;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
