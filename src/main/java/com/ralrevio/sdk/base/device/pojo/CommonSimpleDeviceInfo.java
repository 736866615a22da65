/*
 * Carries one device's identifiers, login fields, type, capability codes, sharing state and camera
 * list. It is a plain mutable holder with no behaviour beyond getters and setters. Unlike the
 * camera and group holders it is not Parcelable, so it cannot be written to a Parcel as it stands.
 * Lists are stored and returned as the same references given to the setters, so a caller that
 * changes a returned list changes this object too.
 */
package com.ralrevio.sdk.base.device.pojo;

import java.util.List;

public class CommonSimpleDeviceInfo {
    private int deviceChannelCount;
    private String deviceID;
    private String deviceKey;
    private String deviceLoginPWD;
    private String deviceLoginUser;
    private String deviceNickName;
    private String deviceSerialID;
    private int deviceType;

    /**
     * Capability codes as integers; nothing here checks or orders them, and the list stays null
     * until set.
     */
    private List<Integer> capabilities;
    private String verify;
    /**
     * Accessed through isTemp() and setTemp(temp), so the field name and the accessor property
     * name differ.
     */
    private boolean isTemp;
    private boolean monopoly;
    private String originUser;
    /**
     * The port is kept as a String, not a number, so no parsing or range check happens here.
     */
    private String port;
    private String shareID;
    /**
     * An integer status code with no meaning enforced here; any int is accepted.
     */
    private int shareStatus;

    /**
     * Users the device is shared with, each a username and share_id pair.
     */
    private List<CommonShareUserInfo> shareTargetUser;
    /**
     * Cameras belonging to the device; nothing in this class ties its length to
     * deviceChannelCount.
     */
    private List<CommonSimpleCameraInfo> cameraList;


    public List<CommonSimpleCameraInfo> getCameraList() {
        return cameraList;
    }

    public List<Integer> getCapabilities() {
        return capabilities;
    }

    public int getDeviceChannelCount() {
        return deviceChannelCount;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public String getDeviceLoginPWD() {
        return deviceLoginPWD;
    }

    public String getDeviceLoginUser() {
        return deviceLoginUser;
    }

    public String getDeviceNickName() {
        return deviceNickName;
    }

    public String getDeviceSerialID() {
        return deviceSerialID;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getOriginUser() {
        return originUser;
    }

    public String getPort() {
        return port;
    }

    public String getShareID() {
        return shareID;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public List<CommonShareUserInfo> getShareTargetUser() {
        return shareTargetUser;
    }

    public String getVerify() {
        return verify;
    }

    public boolean isMonopoly() {
        return monopoly;
    }

    public boolean isTemp() {
        return isTemp;
    }

    public void setCameraList(List<CommonSimpleCameraInfo> cameraList) {
        this.cameraList = cameraList;
    }

    public void setCapabilities(List<Integer> capabilities) {
        this.capabilities = capabilities;
    }

    public void setDeviceChannelCount(int deviceChannelCount) {
        this.deviceChannelCount = deviceChannelCount;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public void setDeviceLoginPWD(String deviceLoginPWD) {
        this.deviceLoginPWD = deviceLoginPWD;
    }

    public void setDeviceLoginUser(String deviceLoginUser) {
        this.deviceLoginUser = deviceLoginUser;
    }

    public void setDeviceNickName(String deviceNickName) {
        this.deviceNickName = deviceNickName;
    }

    public void setDeviceSerialID(String deviceSerialID) {
        this.deviceSerialID = deviceSerialID;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setMonopoly(boolean monopoly) {
        this.monopoly = monopoly;
    }

    public void setOriginUser(String originUser) {
        this.originUser = originUser;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setShareID(String shareID) {
        this.shareID = shareID;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    public void setShareTargetUser(List<CommonShareUserInfo> shareTargetUser) {
        this.shareTargetUser = shareTargetUser;
    }

    public void setTemp(boolean temp) {
        isTemp = temp;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }
}
