/*
 * Callback contract through which a device video download reports failures by error code and
 * forwards download progress.
 */
package com.ralrevio.sdk.device.download;

public interface IDownloadListener {

    /**
     * @param errorCode {@link VideoDownloadConstants#DEVICE_DOWNLOAD_VIDEO_ERROR_START}
     *                  {@link VideoDownloadConstants#DEVICE_DOWNLOAD_VIDEO_ERROR_CONNECT}
     *                  {@link VideoDownloadConstants#DEVICE_DOWNLOAD_VIDEO_ERROR_OUTPUT_PATH}
     */
    void onDeviceVideoDownloadError(int errorCode, String msg);

    /**
     * Fed from onDownloadProgress: fileName gets the device id, fileSize the total size and
     * progress the bytes written so far.
     */
    void onDeviceVideoDownloadProgress(String fileName, int fileSize, int progress);
}
