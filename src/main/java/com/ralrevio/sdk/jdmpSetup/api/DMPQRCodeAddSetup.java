/*
 * Adds a device by QR code. generateQrCode stores Wi-Fi credentials on the setup controller and
 * renders them as a QR code. startWithSessionID gives the same controller a session ID and device
 * nick, then starts it. The controller type depends on whether the SDK environment is in visitor
 * mode. initController creates it lazily, and its listener forwards steps, errors and progress; on
 * finish it delivers the result, detaches itself and calls stop(). Unlike the BLE and local AP
 * setups, no permission or radio checks run before starting.
 */
package com.ralrevio.sdk.jdmpSetup.api;

import logging.TaskLog;
import app.setup2.QrSetupController;
import app.setup2.VisitorQrSetupTask;
import app.thread.pool.ThreadUtils2;
import com.ralrevio.sdk.http.api.DMPOpenApiSDK;
import com.ralrevio.sdk.jdmpSetup.api.pojo.DMPSetupResult;
import com.ralrevio.sdk.setup.api.callback.GenerateQrCodeCallback;
import devicemodel.DeviceInfo2;
import progress.ProgressListener;
import setup.qrcode.QrCodeGenerator;

public class DMPQRCodeAddSetup extends AbsDMPSetup {

    private static final String TAG = "DMPQRCodeAddSetup";

    /**
     * Search device by service.
     */
    public final static int DMP_QRCODE_TASK_FIND_DEVICE_FOR_SERVICE = 1;

    /**
     * Check device allow add or not.
     */
    public final static int DMP_QRCODE_TASK_CHECK_ALLOW_ADD = 2;

    /**
     * Request server to add device.
     */
    public final static int DMP_QRCODE_TASK_ADD_DEVICE = 3;

    private String mDeviceNick;

    private boolean isVisitorMode() {
        return DMPOpenApiSDK.getInstance().getEnvImpl().isVisitor();
    }

    protected QrSetupController genQRController() {
        // Visitor mode gets VisitorQrSetupTask, a QrSetupController subtype, so the casts in
        // generateQrCode and startWithSessionID hold in both modes.
        return isVisitorMode() ? new VisitorQrSetupTask() : new QrSetupController();
    }

    /**
     * Calling this before startWithSessionID places the Wi-Fi credentials on the controller that
     * the session later starts.
     */
    public boolean generateQrCode(String ssid, String pwd, GenerateQrCodeCallback cb) {
        boolean ret = false;
        if (mController == null) {
            ret = initController();
        }else {
            ret = true;
        }

        if (mController != null) {
            ((QrSetupController)mController).setWifiInfo(ssid, pwd);
            generateQrCodeInternal(ssid, pwd, cb);
        } else {
            TaskLog.log(TAG,"You should call start() before.");
        }
        return ret;
    }

    protected void generateQrCodeInternal(String ssid, String pwd, GenerateQrCodeCallback cb) {
        // No key is passed here, unlike the BLE setup, which uses generateQrCodeWithKey.
        QrCodeGenerator.generateQrCode(ssid, pwd, cb, true);
    }

    protected boolean initController() {
        boolean ret = false;
        if (mController == null) {
            ret = true;
            mController = genQRController();
            mController.addListener(new ProgressListener() {
                @Override
                public void onFinish(boolean success, Object result) {
                    // The result must be a DeviceInfo2 or null for the cast, and stop() runs last
                    // in this posted task.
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

    public DMPQRCodeAddSetup setDeviceNick(String name) {
        mDeviceNick = name;
        return this;
    }

    /**
     * Always returns true: initController reports true when it creates the controller, and an
     * existing controller takes the else branch. Each call, including a repeat, calls onStart with
     * the new session and the current nick.
     */
    public boolean startWithSessionID(String sessionId) {
        boolean ret = false;
        if (mController == null) {
            ret = initController();
        }else {
            ret = true;
        }

        if (mController != null) {
            QrSetupController qrController = (QrSetupController)mController;
            qrController.setQrSession(sessionId);
            qrController.setDeviceNick(mDeviceNick);
        }

        if (ret && mController != null) {
            mController.onStart();
        }

        return ret;
    }
}
