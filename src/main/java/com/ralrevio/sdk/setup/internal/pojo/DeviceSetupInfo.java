package com.ralrevio.sdk.setup.internal.pojo;

/**
 * What the setup steps learn about the device being added: its ID, key, login, the QR text sent
 * to it, its channel count, serial ID, the extra data of its code and the Wi-Fi it is to join.
 */
public class DeviceSetupInfo {
    private String deviceId;
    private String deviceKey;
    private String deviceUser;
    private String devicePsw;
    private String qrCode;
    private int channelCount;
    private String serialId;
    private CodeExtra codeExtra;
    private final CommonWifiInfo userWifi = new CommonWifiInfo();
    private com.ralrevio.sdk.setup.internal.task.DeviceSetupType type;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public String getDeviceUser() {
        return deviceUser;
    }

    public String getDevicePsw() {
        return devicePsw;
    }

    public String getQrCode() {
        return qrCode;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public String getSerialId() {
        return serialId;
    }

    public CodeExtra getCodeExtra() {
        return codeExtra;
    }

    /**
     * The Wi-Fi the device is to join, filled in by the setup controller.
     */
    public CommonWifiInfo getUserWifi() {
        return userWifi;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public void setDeviceUser(String deviceUser) {
        this.deviceUser = deviceUser;
    }

    public void setDevicePsw(String devicePsw) {
        this.devicePsw = devicePsw;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public void setCodeExtra(CodeExtra codeExtra) {
        this.codeExtra = codeExtra;
    }

    /** How the device is being set up (QR, BLE, AP …). */
    public com.ralrevio.sdk.setup.internal.task.DeviceSetupType getType() {
        return type;
    }

    public void setType(com.ralrevio.sdk.setup.internal.task.DeviceSetupType type) {
        this.type = type;
    }
}
