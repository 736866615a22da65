/*
 * Drives AP-mode device setup through a DmpApSetupController, or its visitor variant when the SDK
 * runs in visitor mode. Calls must come in order. generateQrCode creates the controller, attaches
 * the progress listener and stores the Wi-Fi credentials. startWithSessionID then sets the QR
 * session, first QR code and nick. It checks permissions and radios and, only if all pass, starts
 * the controller. Controller events reach the configured callback with negative steps filtered
 * out. On finish the DeviceInfo2 result is wrapped in DMPSetupResult and delivered, and the setup
 * is stopped.
 */
package com.ralrevio.sdk.jdmpSetup.api;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import setup.qrcode.QrCodeGenerator;

import com.ralrevio.sdk.http.api.DMPOpenApiSDK;
import com.ralrevio.sdk.jdmpSetup.api.pojo.DMPSetupResult;
import com.ralrevio.sdk.setup.api.callback.GenerateQrCodeCallback;

import app.setup2.DmpApSetupController;
import app.setup2.VisitorApSetupController;

import devicemodel.DeviceInfo2;

import logging.TaskLog;

import progress.ProgressListener;

import net.ixrino.ConnectivityMonitor;

import app.thread.pool.ThreadUtils2;

import status.SystemStatusUtils;

import com.ralrevio.sdk.common.utils.NotificationUtils;

public class DMPAPAddSetup extends AbsDMPSetup {
    private static final String TAG = "DMPAPAddSetup";
    //设备AP状态检测和获取  智能设备
    public static final int DMP_AP_TASK_CHECK_DEVICE_AP = 1;
    //在设备AP上搜索设备 智能设备
    public static final int DMP_AP_TASK_SEARCH_DEVICE_ON_AP = 2;
    //连接到设备上游服务器  智能设备
    public static final int DMP_AP_TASK_CONNECT_DEVICE = 3;
    //发送wifi信息到设备 智能设备
    public static final int DMP_AP_TASK_SEND_WIFI_INFO_TO_DEVICE = 4;
    //配网提示手机连接目标 智能设备
    public static final int DMP_AP_TASK_SHOW_CONNECT_WIFI = 5;
    //服务端查找设备 智能设备
    public static final int DMP_AP_TASK_FIND_DEVICE_FOR_SERVICE = 6;
    //判断是否允许绑定 智能设备
    public static final int DMP_AP_TASK_CHECK_ALLOW_ADD = 7;
    //绑定设备 智能设备
    public static final int DMP_AP_TASK_ADD_DEVICE = 8;

    /**
     * Held here until startWithSessionID copies it into the controller, so it must be set before
     * that call.
     */
    private String mDeviceNick;

    private boolean isVisitorMode(){
        return DMPOpenApiSDK.getInstance().getEnvImpl().isVisitor();
    }

    /**
     * The return type makes VisitorApSetupController a DmpApSetupController, so the casts
     * elsewhere in this class hold in both modes.
     */
    protected DmpApSetupController genController() {
        return isVisitorMode() ? new VisitorApSetupController() : new DmpApSetupController();
    }

    /**
     * 生成二维码，用于配网
     *
     * @param userSsid SSID
     * @param qrCode   配网密码
     * @return
     */
    public boolean generateQrCode(String userSsid, String qrCode, GenerateQrCodeCallback callback) {
        // Because initController is reached only when mController is null, it returns true there,
        // so this method returns true on both paths.
        boolean isSucc = true;
        if (mController == null) {
            isSucc = initController();
        }
        // The credentials are stored on the controller before the QR image is generated from the
        // same SSID and code.
        if (mController != null) {
            ((DmpApSetupController) mController).setUserWifi(userSsid, qrCode);
            generateQrCodeInternal(userSsid, qrCode, callback);
        } else {
            TaskLog.log(TAG, "You should call start() before.");
        }
        return isSucc;
    }

    protected void generateQrCodeInternal(String userSsid, String qrCode, GenerateQrCodeCallback callback) {
        QrCodeGenerator.generateQrCode(userSsid, qrCode, callback, false);
    }

    /**
     * Returns false and leaves the existing controller untouched when one exists; otherwise
     * creates it and attaches the relaying listener.
     */
    protected boolean initController() {
        if (mController != null) {
            TaskLog.log(TAG, "Already start.");
            return false;
        }
        mController = genController();
        mController.addListener(new ProgressListener() {

            @Override
            public void onStepChange(int step, String msg) {
                // Negative steps are not forwarded to the callback.
                if (step >= 0)
                    callOnStepChange(step, msg);
            }

            @Override
            public void onFinish(boolean success, Object result) {
                // The result is cast to DeviceInfo2, so any other result type throws. The caller is
                // notified first, then the listener is removed and stop() clears mCallback. A
                // caller that stopped the setup on its error has released the controller already.
                ThreadUtils2.post(() -> {
                    if (mCallback != null) {
                        DMPSetupResult dmpSetupResult = new DMPSetupResult((DeviceInfo2) result);
                        mCallback.onFinish(success, dmpSetupResult);
                    }
                    if (mController != null) {
                        mController.removeListener(this);
                    }
                    stop();
                });
            }

            @Override
            public void progressValueChange(int value) {
                // Progress values are forwarded unfiltered.
                callProgressValueChange(value);
            }

            public void onStepComplete(int step, String msg) {

            }

            @Override
            public void receivedErrMsg(int step, int errorCode, String msg) {
                // Only controller errors with step >= 0 pass; the precondition errors in
                // startWithSessionID use step -1 but call callReceivedErrMsg directly, so they
                // still reach the callback.
                if (step >= 0)
                    callReceivedErrMsg(step, errorCode, msg);
            }
        });
        return true;
    }

    public DMPAPAddSetup setDeviceNick(String deviceNick) {
        mDeviceNick = deviceNick;
        // Returns this for chaining, for example setDeviceNick(nick).startWithSessionID(session,
        // resp).
        return this;
    }

    /**
     * 设备添加接口
     *
     * @param qrSession
     * @param scanHotspotResp 扫描二维码返回数据直接填入
     * @return
     */
    public boolean startWithSessionID(String qrSession, String[] scanHotspotResp) {
        // Precondition: generateQrCode must already have created the controller; without it,
        // nothing is configured or started and true is returned.
        boolean isSucc = true;
        if (mController != null) {
            //配置信息
            ((DmpApSetupController) mController).setQrSession(qrSession);
            if (scanHotspotResp == null || scanHotspotResp.length == 0) {
                return false;
            }
            ((DmpApSetupController) mController).setQrCode(scanHotspotResp[0]);//第一个有效
            ((DmpApSetupController) mController).setDeviceNick(mDeviceNick);

            // Checks run in fixed order: location permission, Wi-Fi permissions, Wi-Fi on, GPS on.
            // The first failure reports its code with step -1 and returns false. For example, with
            // permissions granted but Wi-Fi off, DMP_ERROR_WIFI_DISABLE is sent and GPS is never
            // checked.
            if (!checkLocationPermission()) {
                callReceivedErrMsg(-1, DMPDeviceSetupConstants.DMP_ERROR_LOCATION_PERMISSION_REQUEST, "Request [android.permission.ACCESS_COARSE_LOCATION] and [android.permission.ACCESS_FINE_LOCATION] permission before.");
                return false;
            }
            if (!checkWiFiPermission()) {
                callReceivedErrMsg(-1, DMPDeviceSetupConstants.DMP_ERROR_WIFI_PERMISSION_REQUEST, "Request [android.permission.CHANGE_WIFI_STATE] permission before.");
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

        //开始任务
        if (mController != null) {
            // Reached with a controller only after every check passed, since each failure returned
            // early.
            mController.onStart();
        }
        return isSucc;
    }

    /**
     * 检查wifi的状态
     */
    private static boolean checkWifiStatus() {
        // The Context comes from the ConnectivityMonitor singleton, so that monitor must hold a
        // context before these checks run.
        ConnectivityMonitor connectivityMonitor = ConnectivityMonitor.getInstance();
        Context context = connectivityMonitor.getContext();
        return SystemStatusUtils.isWifiEnabled(context);
    }

    /**
     * 检查GPS的状态
     */
    private static boolean checkGpsStatus() {
        ConnectivityMonitor connectivityMonitor = ConnectivityMonitor.getInstance();
        Context context = connectivityMonitor.getContext();
        return SystemStatusUtils.isGpsEnabled(context);
    }

    /**
     * 检查android.permission.ACCESS_WIFI_STATE和android.permission.CHANGE_WIFI_STATE权限
     */
    private static boolean checkWiFiPermission() {
        ConnectivityMonitor connectivityMonitor = ConnectivityMonitor.getInstance();
        Context context = connectivityMonitor.getContext();
        boolean isReadPermissionAllow = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED;
        boolean isChangePermissionAllow = ContextCompat.checkSelfPermission(context, Manifest.permission.CHANGE_WIFI_STATE) == PackageManager.PERMISSION_GRANTED;
        // Both ACCESS_WIFI_STATE and CHANGE_WIFI_STATE must be granted; either one missing fails
        // the check.
        return isReadPermissionAllow && isChangePermissionAllow;
    }

    /**
     * 检查位置权限
     */
    private static boolean checkLocationPermission() {
        ConnectivityMonitor connectivityMonitor = ConnectivityMonitor.getInstance();
        Context context = connectivityMonitor.getContext();
        return NotificationUtils.hasLocationPermission(context);
    }

}
