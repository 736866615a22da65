/*
 * Downloads a recorded time range from one channel of a device, found in the default Registry by
 * its short serial number, into a local file. start checks its input and makes the output
 * directory. It then registers a connection listener and either backs up at once or waits for the
 * connection. When the connection arrives, the channel's Prefs are checked for a capability set
 * before startVideoBackup runs. Errors and progress go to an optional IDownloadListener. stop
 * unregisters the listener and stops the backup.
 */
package com.ralrevio.sdk.device.download;

import android.text.TextUtils;

import java.io.File;

import app.log.SdkLog;

import camera.Registry;

import camera.CameraGroupBase;

import evrenor.CapabilitySetKeys;
import evrenor.DeviceInfoKeys;

import listener.ChannelListener;
import listener.ConnectObserver;

import storage.Prefs;

import record.RecordItem;

public class CommonDeviceVideoDownload {
    /**
     * Stays null when the constructor gets an empty serial number; start then reports
     * DEVICE_DOWNLOAD_VIDEO_ERROR_START instead of using it.
     */
    private CameraGroupBase mDevice;
    private int startTime;
    private int endTime;
    private String outputPath;
    private IDownloadListener mListener;
    private int mChannel;
    private int timeOffset;

    /**
     * Set when start has to wait for a connection. The first connected event clears it and runs
     * the backup, so later reconnects do not start it again.
     */
    private boolean actionAfterConnect = false;

    public CommonDeviceVideoDownload(String shortSn, int channel){
        if (!TextUtils.isEmpty(shortSn))
            mDevice = Registry.getDefault().getDevice(shortSn);
        mChannel = channel;
    }

    /**
     * The backup waits until the channel's Prefs has a capability set. Without one, it requests the device's
     * settings (its device info and capability set among them) and starts the backup from that
     * request's callback. When Prefs is
     * null, neither path runs.
     */
    private void checkInfoBeforeBackup() {
        Prefs basicInfo = mDevice.getPrefs(mChannel);
        boolean isBasicInfoSet = false;
        if (basicInfo != null && basicInfo.getCapabilitySet() != null) {
            isBasicInfoSet = true;
        }
        if (isBasicInfoSet) {
            realVideoBackup();
        } else {
            if (basicInfo != null) {
                // The lambda ignores its device, request, key and value arguments, so any reply to
                // this commit starts the backup.
                basicInfo.edit().add((device,
                                                                                  requestId,
                                                                                  key,
                                                                                  value) -> {
                    realVideoBackup();
                }).commit();
            }
        }
    }
    private void realVideoBackup(){
        mDevice.startVideoBackup(startTime,endTime,outputPath,timeOffset,mChannel);
    }

    /**
     * One instance is kept in a field so that removeCallback in stop matches the object that start
     * registered with addCallback.
     */
    private final ConnectObserver mDeviceEventCallback = new ChannelListener() {
        @Override
        public void onConnectChanged(CameraGroupBase sender, int state, int channel) {
            SdkLog.debug("DevVideoDL", "connect status change : " +state);
            switch (state) {
                // connected states
                case 1:
                case 6:
                    // Without this flag, every reconnect of the channel would start another
                    // backup, even when the download was never waiting.
                    if (actionAfterConnect) {
                        actionAfterConnect = false;
                        checkInfoBeforeBackup();
                    }
                    break;
                // connection failure states
                case 2:
                case 8:
                case 10:
                case 11:
                case 12:
                case 16:
                case 17:
                    // Clearing the flag means a later successful reconnect does not resume a
                    // download that has already been reported as failed.
                    actionAfterConnect = false;
                    if (mListener != null) {
                        mListener.onDeviceVideoDownloadError(
                                VideoDownloadConstants.DEVICE_DOWNLOAD_VIDEO_ERROR_CONNECT,
                                "Connect fail:" + state);
                    }
                    return;
                default:
                    break;
            }
        }

        @Override
        public void onDownloadProgress(String deviceId, int totalSize, int writeSize) {
            if (mListener != null) {
                mListener.onDeviceVideoDownloadProgress(deviceId, totalSize, writeSize);
            }
        }
    };

    public void setDownloadListener(IDownloadListener downloadListener) {
        this.mListener = downloadListener;
    }

    public synchronized void start(RecordItem recordItem, String path) {
        // Uses a time offset of 0.
        start(recordItem,path,0);
    }
    public synchronized void stop() {
        if (mDevice != null) {
            mDevice.removeCallback(mDeviceEventCallback);
            // The first argument, 0, is passed as given.
            mDevice.stopVideoBackup(0,mChannel);
        }
    }

    public synchronized void start(RecordItem recordItem, String path,int timeOffset) {

        // Each check fails fast with DEVICE_DOWNLOAD_VIDEO_ERROR_START. No state is stored and no
        // listener is registered.
        if ( recordItem == null || TextUtils.isEmpty(path) || mDevice == null) {
            if (mListener != null) {
                mListener.onDeviceVideoDownloadError(VideoDownloadConstants.DEVICE_DOWNLOAD_VIDEO_ERROR_START,
                        "check params");
            }
            return;
        }
        this.startTime = recordItem.getStartTime();
        this.endTime = recordItem.getEndTime();
        this.timeOffset = timeOffset;
        this.outputPath = path;
        boolean checkResult = true;

        // getParentFile is null for a bare file name such as "clip.mp4", so no directory is made.
        // For "/data/a/clip.mp4", "/data/a" is created if it is missing. An existing directory
        // leaves checkResult true.
        File outputDir = new File(path).getParentFile();
        if (outputDir != null && !outputDir.exists()) {
            checkResult = outputDir.mkdirs();
        }

        if (!checkResult) {
            if (mListener != null) {
                mListener.onDeviceVideoDownloadError(
                        VideoDownloadConstants.DEVICE_DOWNLOAD_VIDEO_ERROR_OUTPUT_PATH,
                        "check output path!");
            }
            return;
        }

        // The listener is registered before connecting, so the connection and progress events that
        // follow are received.
        mDevice.addCallback(mDeviceEventCallback);

        if (mDevice.isConnected(mChannel)) {
            checkInfoBeforeBackup();
        } else if (mDevice.isConnecting(mChannel)) {
            // A connection is already underway, so the code only marks the backup as pending
            // instead of calling connect again.
            actionAfterConnect = true;
        } else {
            mDevice.connect(mChannel);
            actionAfterConnect = true;
        }
    }
}
