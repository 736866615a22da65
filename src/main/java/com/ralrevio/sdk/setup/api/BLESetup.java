/*
 * Runs a Bluetooth-based setup for a device identified by serial number. start checks that
 * Bluetooth is on and, from API S onward, that BLUETOOTH_ADVERTISE is granted, then creates a
 * QrCodeController and attaches a listener that relays its events to the callback.
 * setupWifiAndStart hands the Wi-Fi name and password to that controller and resumes it, creating
 * the controller first when needed. When the controller finishes, the result goes to the callback
 * and the whole setup stops. The static helpers and startScan wrap the shared BleScanController.
 */
package com.ralrevio.sdk.setup.api;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ralrevio.sdk.base.device.pojo.CommonSimpleDeviceInfo;
import com.ralrevio.sdk.base.device.pojo.DeviceInfo;
import com.ralrevio.sdk.setup.api.callback.OnScanCallback;
import com.ralrevio.sdk.setup.api.constants.DeviceSetupConstants;

import app.setup2.BleScanController;
import device.setup.QrCodeController;

import net.ixrino.ConnectivityMonitor;

import progress.ProgressListener;

import app.thread.pool.ThreadUtils2;

import logging.TaskLog;

public class BLESetup extends QRSetup {
    private static final String TAG = "QRStep";

    /**
     * Returns false when the system service, its adapter or the enabled flag is missing, for
     * example on a phone without Bluetooth.
     */
    private static boolean checkBLEStatus() {
        BluetoothManager manager = (BluetoothManager) ConnectivityMonitor.getInstance().getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null && manager.getAdapter() != null && manager.getAdapter().isEnabled();
    }

    /**
     * Below API S this permission does not exist, so the check passes.
     */
    private static boolean checkNearByPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || ContextCompat.checkSelfPermission(ConnectivityMonitor.getInstance().getContext(), Manifest.permission.BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isScanning(Context context) {
        return BleScanController.getInstance(context).isScanning();
    }

    public static void stopScan(Context context) {
        BleScanController.getInstance(context).stopScan();
    }

    /**
     * Returns false only when a fresh start fails; in that case the error has already been posted
     * to the callback and mController stays null. With an existing controller it returns true,
     * replaces the Wi-Fi details and resumes.
     */
    public boolean setupWifiAndStart(@NonNull String serialNo, @NonNull String wifiSsid, @NonNull String wifiPwd) {
        boolean result = true;
        if (mController == null) {
            result = start(serialNo);
        }
        // The cast relies on start creating the controller as a QrCodeController.
        if (mController != null) {
            ((QrCodeController) mController).setWifiInfo(wifiSsid, wifiPwd);
            continues();
        } else {
            TaskLog.log(TAG, "You should call start() before.");
        }
        return result;
    }

    @Override
    protected boolean start(String serialNo) {
        // A second start while a controller exists is rejected with false rather than replacing
        // the controller.
        if (mController == null) {
            if (!checkBLEStatus()) {
                callReceivedErrMsg(-1, DeviceSetupConstants.ERR_BLE_DISABLE_OR_FAULT, "You should open [BLUETOOTH] before.");
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !checkNearByPermission()) {
                callReceivedErrMsg(-1, DeviceSetupConstants.ERR_PERMISSION_NEARBY_MISS, "Request [android.permission.BLUETOOTH_ADVERTISE] permission before.");
                return false;
            }
            mController = new QrCodeController(serialNo);
            mController.addListener(new ProgressListener() {
                @Override
                public void onFinish(boolean successful, Object data) {
                    ThreadUtils2.post(() -> {
                        if (mCallback != null) {
                            // The cast runs before the null check. A null data casts without error
                            // and leaves DeviceInfo with its defaults, which the callback still
                            // receives.
                            CommonSimpleDeviceInfo simpleInfo = (CommonSimpleDeviceInfo) data;
                            DeviceInfo info = new DeviceInfo();
                            if (data != null) {
                                info.setDeviceKey(simpleInfo.getDeviceKey());
                                info.setDeviceLoginPWD(simpleInfo.getDeviceLoginPWD());
                                info.setDeviceLoginUser(simpleInfo.getDeviceLoginUser());
                                info.setDeviceChannelCount(simpleInfo.getDeviceChannelCount());
                            }
                            mCallback.onFinish(successful, info);
                        }
                        // After the result is reported, the listener detaches and stop() releases
                        // the controller and clears mCallback.
                        // Released already when the caller stopped the setup on its error.
                        if (mController != null) {
                            mController.removeListener(this);
                        }
                        stop();
                    });
                }

                @Override
                public void onStepChange(int currentStep, String stepDescribe) {
                    // Negative steps are not forwarded. Unlike the other events, this one calls
                    // the callback directly instead of posting it.
                    if (currentStep >= 0 && mCallback != null) {
                        mCallback.onStepChange(currentStep, stepDescribe);
                    }
                }

                public void onStepComplete(int currentStep, String stepDescribe) {
                }

                @Override
                public void progressValueChange(int percent) {
                    callProgressValueChange(percent);
                }

                @Override
                public void receivedErrMsg(int originalCode, int errorCode, String errMsg) {
                    // Errors with a negative original code are not passed on. Code 14 additionally
                    // stops the controller, which continues() can start again.
                    if (originalCode >= 0) {
                        callReceivedErrMsg(originalCode, errorCode, errMsg);
                    }
                    if (errorCode == 14) {
                        mController.onStop();
                    }
                }
            });
            return true;
        } else {
            TaskLog.log(TAG, "Already start.");
            return false;
        }
    }

    public void startScan(Context context, OnScanCallback cb) {
        // The application context is what reaches the shared scanner, so it holds no activity
        // reference.
        Context applicationContext = context.getApplicationContext();
        // A scan already running is stopped and released first, so a second call restarts scanning
        // with the new callback.
        if (BleScanController.getInstance(applicationContext).isScanning()) {
            BleScanController.getInstance(applicationContext).stopScan();
            BleScanController.getInstance(applicationContext).release();
        }
        BleScanController.getInstance(applicationContext).startScan(cb);
    }
}
