/*
 * Error codes for onDeviceVideoDownloadError; the three values are distinct, from 1 to 3.
 */
package com.ralrevio.sdk.device.download;

public class VideoDownloadConstants {

    public static final int DEVICE_DOWNLOAD_VIDEO_ERROR_START = 1;
    public static final int DEVICE_DOWNLOAD_VIDEO_ERROR_CONNECT = 3;
    public static final int DEVICE_DOWNLOAD_VIDEO_ERROR_OUTPUT_PATH = 2;

}
