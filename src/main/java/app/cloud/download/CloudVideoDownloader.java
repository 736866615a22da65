/*
 * Downloads one cloud-recorded event video for a device channel to a local file and reports the
 * outcome to a single IDownloadListener. The constructor starts a dedicated HandlerThread and
 * builds a DMPCloudVideoDLHelper for the device's product id and channel. startDownload checks its
 * input, creates the target directory, attaches the private downloadCallback and starts the
 * helper. The callback turns helper events into listener calls, so setDownloadListener must come
 * before startDownload for any result to be seen.
 */
package app.cloud.download;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.ralrevio.sdk.calrerio.api.DMPCloudVideoDLHelper;
import com.ralrevio.sdk.calrerio.api.bean.CloudEventProperty;
import com.ralrevio.sdk.device.download.IDownloadListener;

import device.camera.DeviceSession;

import java.io.File;

import camera.CameraGroupBase;

/**
 * 封装设备云录制事件下载
 */

public class CloudVideoDownloader {

    private CameraGroupBase device;
    private int startTime;
    private int endTime;
    private int channel;

    private String outputPath;

    private DMPCloudVideoDLHelper helper;

    private IDownloadListener listener;


    /**
     * A null session leaves device and helper null, so every later startDownload fails with error
     * 1 and stopDownload does nothing. A negative channel is clamped, so -3 becomes 0.
     */
    public CloudVideoDownloader(DeviceSession deviceSession, int channel) {
        if (deviceSession != null) {
            this.device = deviceSession;
            this.channel = Math.max(0, channel);

            HandlerThread handlerThread = new HandlerThread("cloudvideo");
            handlerThread.start();
            helper = new DMPCloudVideoDLHelper(device.getProductId(), this.channel, handlerThread);
        }
    }

    public void setDownloadListener(IDownloadListener downloadListener) {
        this.listener = downloadListener;
    }

    public synchronized void startDownload(CloudEventProperty eventProperty, String path) {
        // Error 1 covers a null event, a null or empty path, and a missing device, and no download
        // starts.
        if (null == eventProperty || TextUtils.isEmpty(path) || device == null) {
            if (null != listener) {
                listener.onDeviceVideoDownloadError(1, "check params");
            }
            return;
        }

        startTime = eventProperty.getStartTime();
        endTime = eventProperty.getEndTime();
        outputPath = path;

        // mkdir starts true, so the check passes when the parent already exists or when the path
        // is a bare name such as clip.mp4 with no parent. Only a failed mkdirs stops the download,
        // with error 2.
        String parent = new File(path).getParent();
        boolean mkdir = true;
        if (parent != null) {
            File file = new File(parent);
            if (!file.exists()) {
                mkdir = file.mkdirs();
            }
        }
        if (!mkdir) {
            if (null != listener) {
                listener.onDeviceVideoDownloadError(2, "check output path!");
            }
            return;
        }

        if (null != helper) {
            // The callback is attached before performDownload so that the helper's events reach
            // the listener.
            helper.setListener(downloadCallback);
            helper.performDownload(eventProperty, outputPath);
        }
    }

    public synchronized void stopDownload() {
        if (helper != null) {
            helper.setListener(null);
            helper.stopDownload();
            helper.release();
        }
    }

    private final DMPCloudVideoDLHelper.IDownloadLister downloadCallback = new DMPCloudVideoDLHelper.IDownloadLister() {
        @Override
        public void onProgressChanged(int time, int total, boolean needStop) {
            if (null != listener) {
                // Progress arrives as (time, total) and is passed on as (productId, total, time).
                listener.onDeviceVideoDownloadProgress(device.getProductId(), total, time);
            }
        }

        @Override
        public void onStatusChange(int status, String message) {
            if (null != listener) {
                // Every status change is reported through the error callback with its own status
                // and message, whatever its value.
                listener.onDeviceVideoDownloadError(status, message);
            }
        }
    };
}
