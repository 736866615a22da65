/*
 * Plain Gson model of a device record: each field maps to the JSON key in its annotation, and
 * missing keys leave objects and strings null and numbers 0 or false. Besides the aliases, some
 * accessors reuse a field under another meaning: getSerial and getConnectId return the device id,
 * getAccessKey the password, getPermissionFlags the extra parameters and getLocalAddress the local
 * host. isShared is the only value derived from a field.
 */
package devicemodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One device of the user's device list (/DeviceApi/getDeviceList "list" item, the cached list, the
 * local device table and the add flow). Callers read several values under more than one name
 * (nickname: getNickName/getDeviceName/getName; device user: getUserName/getUsername; channel
 * count: getChannelNum/getDeviceNo; push domain: getPushInfo; the IP camera: getIpCamera/
 * getCameraInfo); each such set shares one field.
 */
public class DeviceInfo2 {
    /**
     * Read by getDeviceId, getSerial and getConnectId, so setDeviceId changes all three.
     */
    @SerializedName("deviceId")
    private String deviceId;
    /**
     * Shared by three getters and three setters (setNickName, setName, setDeviceNick); the last
     * write wins.
     */
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("deviceUser")
    private String deviceUser;
    /**
     * Also returned by getAccessKey, so setDevicePassword changes that key too.
     */
    @SerializedName("devicePassword")
    private String devicePassword;
    @SerializedName("devicePasswordSource")
    private int devicePasswordSource;
    /**
     * Read by getChannelNum and getDeviceNo; when the reply omits it the count is 0 and the device
     * counts as having no cameras.
     */
    @SerializedName("channelCount")
    private int channelCount;
    /**
     * Set by setProductId or the JSON; nothing here ties it to modelCode, which has a getter only.
     */
    @SerializedName("productId")
    private String productId;
    @SerializedName("modelCode")
    private String modelCode;
    @SerializedName("groupId")
    private String groupId;
    @SerializedName("temp")
    private boolean temp;
    @SerializedName("ngwDomain")
    private String ngwDomain;
    /**
     * Written by both setPushInfo and setPushDomain, read by getPushInfo.
     */
    @SerializedName("pushDomain")
    private String pushDomain;
    /**
     * setSecretInfo and setDeviceSecretInfo store the same reference they are given.
     */
    @SerializedName("deviceSecretInfo")
    private DeviceSecretInfo secretInfo;
    /**
     * getCameraList and getCameras return this list itself, so changes to the returned list change
     * the device; null when the JSON has no camera list.
     */
    @SerializedName("cameraList")
    private List<CameraInfo> cameraList;
    /**
     * 0 both when the reply says 0 and when it omits the key.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("category")
    private String category;
    @SerializedName("iconUrl")
    private String iconUrl;
    /**
     * The JSON key is deviceImage and the setter is setDeviceImageUri; both reach this one field.
     */
    @SerializedName("deviceImage")
    private String imageKey;
    @SerializedName("version")
    private String version;
    @SerializedName("model")
    private String model;
    @SerializedName("deviceType")
    private int deviceType;
    /**
     * Filled only from the JSON; getTags returns the list itself, null when absent.
     */
    @SerializedName("tags")
    private List<String> tags;
    /**
     * roomId, remark, region and endpoint have getters only, so the JSON alone fills them.
     */
    @SerializedName("roomId")
    private String roomId;
    @SerializedName("remark")
    private String remark;
    @SerializedName("region")
    private String region;
    @SerializedName("endpoint")
    private String endpoint;
    /**
     * Null unless the JSON carries a netConfig object.
     */
    @SerializedName("netConfig")
    private NetConfig netConfig;
    /**
     * getLocalAddress and getLocalHost both return it; the port is kept apart in localPort, 0 when
     * absent.
     */
    @SerializedName("localHost")
    private String localHost;
    @SerializedName("localPort")
    private int localPort;
    /**
     * Returned by getExtra and getPermissionFlags alike, so one object serves both the extra value
     * and the permission flags.
     */
    @SerializedName("extra")
    private DeviceExtra extra;
    @SerializedName("extraInfo")
    private DeviceExtraInfo extraInfo;
    /**
     * One field behind getIpCamera, getCameraInfo, setIpCamera and setCameraInfo.
     */
    @SerializedName("ipCamera")
    private CameraInfo2 ipCamera;
    /** 1 for a device another account shared with this one. */
    @SerializedName("isShare")
    private int isShare;

    /** Host, port and protocol of a device reached directly rather than through the cloud. */
    public static class NetConfig {
        /**
         * NetConfig has no setters, so only Gson fills it; host is null and port and protocol 0
         * for missing keys.
         */
        @SerializedName("host")
        private String host;
        @SerializedName("port")
        private int port;
        @SerializedName("protocol")
        private int protocol;

        public String getHost() {
            return host;
        }

        public int getPort() {
            return port;
        }

        public int getProtocol() {
            return protocol;
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /** The P2P address and connect id of a device are its device id. */
    public String getSerial() {
        return deviceId;
    }

    public String getConnectId() {
        return deviceId;
    }

    public String getNickName() {
        return nickname;
    }

    public void setNickName(String nickName) {
        this.nickname = nickName;
    }

    public String getDeviceName() {
        return nickname;
    }

    public String getName() {
        return nickname;
    }

    public void setName(String name) {
        this.nickname = name;
    }

    public void setDeviceNick(String nick) {
        this.nickname = nick;
    }

    public String getUserName() {
        return deviceUser;
    }

    public String getUsername() {
        return deviceUser;
    }

    public void setDeviceUsername(String username) {
        this.deviceUser = username;
    }

    public String getPassword() {
        return devicePassword;
    }

    public void setDevicePassword(String password) {
        this.devicePassword = password;
    }

    public int getPasswordSource() {
        return devicePasswordSource;
    }

    public void setDevicePasswordSource(int passwordSource) {
        this.devicePasswordSource = passwordSource;
    }

    public int getChannelNum() {
        return channelCount;
    }

    /** Number of cameras of the device; a device without any gets no camera session. */
    public int getDeviceNo() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setTemp(boolean temp) {
        this.temp = temp;
    }

    public void setNgwDomain(String ngwDomain) {
        this.ngwDomain = ngwDomain;
    }

    public String getPushInfo() {
        return pushDomain;
    }

    public void setPushInfo(String pushInfo) {
        this.pushDomain = pushInfo;
    }

    public void setPushDomain(String pushDomain) {
        this.pushDomain = pushDomain;
    }

    public DeviceSecretInfo getSecretInfo() {
        return secretInfo;
    }

    public void setSecretInfo(DeviceSecretInfo secretInfo) {
        this.secretInfo = secretInfo;
    }

    public void setDeviceSecretInfo(DeviceSecretInfo secretInfo) {
        this.secretInfo = secretInfo;
    }

    public List<CameraInfo> getCameraList() {
        return cameraList;
    }

    public void setCameraList(List<CameraInfo> cameraList) {
        this.cameraList = cameraList;
    }

    public List<CameraInfo> getCameras() {
        return cameraList;
    }

    public void setCameras(List<CameraInfo> cameras) {
        this.cameraList = cameras;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIcon() {
        return iconUrl;
    }

    /** The key of the device's picture in the file storage ("deviceImage"). */
    public String getImageKey() {
        return imageKey;
    }

    public void setDeviceImageUri(String imageKey) {
        this.imageKey = imageKey;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRemark() {
        return remark;
    }

    public String getRegion() {
        return region;
    }

    /** The key a camera session connects with: the device password. */
    public String getAccessKey() {
        return devicePassword;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public NetConfig getNetConfig() {
        return netConfig;
    }

    /** Set only for a device reached on the LAN: its host and port. */
    public String getLocalAddress() {
        return localHost;
    }

    public String getLocalHost() {
        return localHost;
    }

    public int getLocalPort() {
        return localPort;
    }

    public DeviceExtra getExtra() {
        return extra;
    }

    public void setExtra(DeviceExtra extra) {
        this.extra = extra;
    }

    /** The extra parameters hold the device's permission flags. */
    public DeviceExtra getPermissionFlags() {
        return extra;
    }

    /**
     * Only the value 1 counts as shared; 0, a missing key (read as 0) or any other number gives
     * false.
     */
    public boolean isShared() {
        return isShare == 1;
    }

    public DeviceExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(DeviceExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public CameraInfo2 getIpCamera() {
        return ipCamera;
    }

    public void setIpCamera(CameraInfo2 ipCamera) {
        this.ipCamera = ipCamera;
    }

    public CameraInfo2 getCameraInfo() {
        return ipCamera;
    }

    public void setCameraInfo(CameraInfo2 cameraInfo) {
        this.ipCamera = cameraInfo;
    }
}
