/*
 * Plain Gson model of an IP camera: each field maps to the JSON key in its annotation, and the
 * accessors read and write those fields with no checks. Several methods are aliases over one
 * field, so a write through either changes what every getter of that field returns.
 */
package devicemodel;

import com.google.gson.annotations.SerializedName;

/**
 * An IP (LAN) camera the user added by address, stored as one user setting (JSON) per camera and in
 * the local IP-device table. Its channel count is read as getChannel.
 */
public class CameraInfo2 {
    /**
     * Set only through setUniqueKey or the JSON; nothing here derives it from the other fields.
     */
    @SerializedName("uniqueKey")
    private String uniqueKey;
    /**
     * Has a getter but no setter, so only the JSON fills it; null when the key is absent.
     */
    @SerializedName("tempDeviceId")
    private String tempDeviceId;
    @SerializedName("deviceId")
    private String deviceId;
    /**
     * Like tempDeviceId, filled only from the JSON.
     */
    @SerializedName("productId")
    private String productId;
    @SerializedName("ip")
    private String ip;
    /**
     * Held as a String, as the JSON gives it; no parsing happens here.
     */
    @SerializedName("port")
    private String port;
    @SerializedName("password")
    private String password;
    @SerializedName("nick")
    private String nick;
    /**
     * Holds a channel count: setChannel and setChannelCount both write it, and it stays 0 when the
     * JSON omits it.
     */
    @SerializedName("channel")
    private int channel;
    /**
     * Like tempDeviceId, filled only from the JSON.
     */
    @SerializedName("iconUrl")
    private String iconUrl;
    /**
     * Set by setEncodedKey or parsed from the JSON; Gson writes it back under the same key, as it
     * does encodedSecret.
     */
    @SerializedName("encodedKey")
    private String encodedKey;
    @SerializedName("encodedSecret")
    private String encodedSecret;

    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public String getTempDeviceId() {
        return tempDeviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Writes the same field as setDeviceId.
     */
    public void setId(String id) {
        this.deviceId = id;
    }

    public String getProductId() {
        return productId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickName() {
        return nick;
    }

    public String getName() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setDeviceNick(String nick) {
        this.nick = nick;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setChannelCount(int channelCount) {
        this.channel = channelCount;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setEncodedKey(String encodedKey) {
        this.encodedKey = encodedKey;
    }

    public void setEncodedSecret(String encodedSecret) {
        this.encodedSecret = encodedSecret;
    }
}
