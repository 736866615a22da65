/*
 * Runs device setup through the device's local access point. start() creates the
 * LocalApSetupController and passes it the device nick. It then checks location permission, Wi-Fi
 * permission, Wi-Fi state and GPS before starting the controller. The first failed check is
 * reported with step -1 and an error code from DMPDeviceSetupConstants, and start() returns false.
 * Controller progress reaches AbsDMPSetup's callbacks through the listener added in
 * initController. Its onFinish delivers the result, detaches the listener and calls stop().
 */
package com.ralrevio.sdk.jdmpSetup.api;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import status.SystemStatusUtils;
import logging.TaskLog;
import app.setup2.LocalApSetupController;
import app.thread.pool.ThreadUtils2;
import com.ralrevio.sdk.common.utils.NotificationUtils;
import com.ralrevio.sdk.jdmpSetup.api.pojo.DMPSetupResult;
import devicemodel.DeviceInfo2;
import net.ixrino.ConnectivityMonitor;
import progress.ProgressListener;

public class DMPLocalAPSetup extends AbsDMPSetup {

    private static final String TAG = "DMPLocalAPSetup";

    /**
     * Step numbers the controller reports. The listener forwards only steps of 0 or more, so these
     * pass, while the -1 step from start() is sent directly.
     */
    public final static int DMP_LOCAL_AP_TASK_CHECK_DEVICE_AP = 1;

    public final static int DMP_LOCAL_AP_TASK_SEARCH_DEVICE_ON_AP = 2;

    public final static int DMP_LOCAL_AP_TASK_CONNECT_DEVICE = 3;

    public final static int DMP_LOCAL_AP_TASK_ADD_DEVICE = 4;

    private String mDeviceNick;

    private static boolean checkWiFiPermission() {
        return ContextCompat.checkSelfPermission(
                ConnectivityMonitor.getInstance().getContext(), Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean checkWifiStatus() {
        return SystemStatusUtils.isWifiEnabled(ConnectivityMonitor.getInstance().getContext());
    }

    private static boolean checkLocationPermission() {
        // Unlike the BLE setup, this check has no Android version gate; it relies entirely on
        // NotificationUtils.hasLocationPermission.
        return NotificationUtils.hasLocationPermission(ConnectivityMonitor.getInstance().getContext());
    }

    private static boolean checkGpsStatus() {
        return SystemStatusUtils.isGpsEnabled(ConnectivityMonitor.getInstance().getContext());
    }

    protected LocalApSetupController genController() {
        return new LocalApSetupController();
    }

    /**
     * Returns true only when it creates the controller; a repeat call logs "Already start." and
     * adds no second listener.
     */
    protected boolean initController() {
        boolean ret = false;
        if (mController == null) {
            ret = true;
            mController = genController();
            mController.addListener(new ProgressListener() {
                @Override
                public void onFinish(boolean success, Object result) {
                    // The result is cast to DeviceInfo2 inside the posted task, and stop() runs
                    // after the callback and listener removal.
                    ThreadUtils2.post(() -> {
                        if (mCallback != null) {
                            DMPSetupResult dmpSetupResult = new DMPSetupResult((DeviceInfo2) result);
                            mCallback.onFinish(success, dmpSetupResult);
                        }
                        // Released already when the caller stopped the setup on its error.
                        if (mController != null) {
                            mController.removeListener(this);
                        }
                        stop();
                    });
                }

                public void onStepComplete(int step, String result) {

                }

                @Override
                public void onStepChange(int step, String result) {
                    if (step >= 0) {
                        callOnStepChange(step, result);
                    }
                }

                @Override
                public void receivedErrMsg(int step, int errCode, String msg) {
                    if (step >= 0) {
                        callReceivedErrMsg(step, errCode, msg);
                    }
                }

                @Override
                public void progressValueChange(int value) {
                    callProgressValueChange(value);
                }
            });
        }else {
            TaskLog.log(TAG,"Already start.");
        }
        return ret;
    }

    public DMPLocalAPSetup setDeviceNick(String name) {
        mDeviceNick = name;
        return this;
    }

    public boolean start() {
        // The controller is created and given the nick before any check. A failed check therefore
        // leaves it in place, and a later start() reuses it instead of building a new one.
        initController();
        if (mController != null) {
            ((LocalApSetupController) mController).setDeviceNick(mDeviceNick);

            // Checks run in this order and stop at the first failure: with Wi-Fi off and GPS off,
            // only DMP_ERROR_WIFI_DISABLE (11001) is reported.
            if (!checkLocationPermission()) {
                callReceivedErrMsg(-1, DMPDeviceSetupConstants.DMP_ERROR_LOCATION_PERMISSION_REQUEST, "Request [android.permission.ACCESS_COARSE_LOCATION] and [android.permission.ACCESS_FINE_LOCATION] permission before.");
                return false;
            }

            if (!checkWiFiPermission()) {
                callReceivedErrMsg(-1, DMPDeviceSetupConstants.DMP_ERROR_WIFI_PERMISSION_REQUEST, "Please turn on WiFi toggle.");
                return false;
            }

            if (!checkWifiStatus()) {
                callReceivedErrMsg(-1, DMPDeviceSetupConstants.DMP_ERROR_WIFI_DISABLE, "Please turn on WiFi toggle.");
                return false;
            }

            if (!checkGpsStatus()) {
                callReceivedErrMsg(-1, DMPDeviceSetupConstants.DMP_ERROR_GPS_DISABLE, "Please turn on GPS toggle.");
                return false;
            }
        }

        if (mController != null) {
            mController.onStart();
        }

        // Returns true whenever every check passes, whether the controller was just created or
        // reused; onStart is called in both cases.
        return true;
    }
}
