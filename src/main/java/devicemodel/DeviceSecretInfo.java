/*
 * A plain Gson holder of four strings, each bound to the JSON key of the same name. The key,
 * secret and type accessors are aliases that read and write the deviceUUID, deviceSecret and
 * productId fields, so a value set under either name is seen under both.
 */
package devicemodel;

import com.google.gson.annotations.SerializedName;

/**
 * The device's cloud identity (product id, device UUID, device secret) that MQTT and the add flow
 * use. getKey/getSecret/getType are the names the device cache copies it under.
 */
public class DeviceSecretInfo {
    @SerializedName("productId")
    private String productId;
    @SerializedName("deviceUUID")
    private String deviceUUID;
    @SerializedName("deviceSecret")
    private String deviceSecret;
    @SerializedName("deviceId")
    private String deviceId;

    public String getProductID() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public String getDeviceSecret() {
        return deviceSecret;
    }

    public void setDeviceSecret(String deviceSecret) {
        this.deviceSecret = deviceSecret;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Reads the same field as getDeviceUUID, so calling setKey after setDeviceUUID replaces the
     * UUID.
     */
    public String getKey() {
        return deviceUUID;
    }

    public void setKey(String key) {
        this.deviceUUID = key;
    }

    public String getSecret() {
        return deviceSecret;
    }

    public void setSecret(String secret) {
        this.deviceSecret = secret;
    }

    /**
     * The product id doubles as the type, and setType overwrites productId.
     */
    public String getType() {
        return productId;
    }

    public void setType(String type) {
        this.productId = type;
    }
}
