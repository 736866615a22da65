/*
 * Codes for reaching TF card playback: 0 remote, 1 device Wi-Fi.
 */
package com.module.device.display.pojo;

public class TFCardPlaybackMode {
    /**
     * 设备远程
     */
    public static final int MODE_REMOTE = 0;
    /**
     * 设备Wi-Fi
     */
    public static final int MODE_DEVICE_WIFI = 1;
}
