/*
 * Holds a device's channel count, key, login user and login password as a Serializable bean, so it
 * can be written with Java object serialization. Fields start as zero or null until set.
 */
package com.ralrevio.sdk.base.device.pojo;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
    private int deviceChannelCount;
    private String deviceKey;
    /**
     * Stored as given and included in the serialized form like every other field.
     */
    private String deviceLoginPWD;
    private String deviceLoginUser;

    public int getDeviceChannelCount() {
        return deviceChannelCount;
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

    public void setDeviceChannelCount(int deviceChannelCount) {
        this.deviceChannelCount = deviceChannelCount;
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
}
