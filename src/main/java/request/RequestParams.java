package request;

import app.model.BaseRecord;
import devicemodel.GroupInfo;

/**
 * What a device session connects with: the device's P2P address (its device id, or host:port on
 * the LAN), user name, access key (password), vendor code, token, relay host and port, and, for a
 * group of cameras, the group. SessionBuilder fills it from a DeviceInfo2.
 */
public class RequestParams extends BaseRecord {
    public String groupId;
    private GroupInfo group;
    private String address;
    private String username;
    private String accessKey;
    private String region;
    private String endpoint;
    private String productId;
    private String accessToken;
    private String host;
    private int port;
    private int protocol;
    private int deviceType;

    public void setGroup(GroupInfo group) {
        this.group = group;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /** The device id the connection and MQTT are addressed by. */
    public String getUserId() {
        return address;
    }

    public String getUsername() {
        return username;
    }

    /** The device's password, sent as the P2P vendor code. */
    public String getAppKey() {
        return accessKey;
    }

    /** The access key, or with real=false the value to show (masked). */
    public String getSignedValue(boolean real) {
        if (accessKey == null || real) {
            return accessKey;
        }
        return accessKey.isEmpty() ? "" : "******";
    }

    /** The device id, as the session's callers use it (its stream speed, capture files, cloud cache). */
    public String getProductId() {
        return address;
    }

    /** The product key the device list gives (firmware upgrades are reported with it). */
    public String getProductKey() {
        return productId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRegion() {
        return region;
    }

    /** Relay (realm) host; null when the device is reached by its address alone. */
    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public int getProtocol() {
        return protocol;
    }

    public int getDeviceType() {
        return deviceType;
    }

    @Override
    public String getName() {
        return group != null ? group.getName() : address;
    }

    @Override
    public String resolve(boolean forceRefresh) {
        return getSignedValue(forceRefresh);
    }
}
