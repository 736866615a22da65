/*
 * Deprecated QR-code add flow that always uses VisitorQrSetupTask, whatever the SDK mode;
 * DMPQRCodeAddSetup picks the same task only in visitor mode. generateQrCode stores Wi-Fi
 * credentials on the task and renders them as a QR code. startWithSessionID passes the session ID
 * and nick to the task and starts it. Progress is forwarded through the listener added in
 * initController. Its onFinish posts the result to the callback, detaches the listener and calls
 * stop().
 */
package com.ralrevio.sdk.jdmpSetup.api;

import logging.TaskLog;
import app.setup2.VisitorQrSetupTask;
import app.thread.pool.ThreadUtils2;
import com.ralrevio.sdk.jdmpSetup.api.pojo.DMPSetupResult;
import com.ralrevio.sdk.setup.api.callback.GenerateQrCodeCallback;
import devicemodel.DeviceInfo2;
import progress.ProgressListener;
import setup.qrcode.QrCodeGenerator;

@Deprecated
public class DMPVisitorQRCodeAddSetup extends AbsDMPSetup {

    private static final String TAG = "VisitorQRCodeSetup";

    /**
     * Search device by service.
     */
    public final static int DMP_QRCODE_TASK_FIND_DEVICE_FOR_SERVICE = 1;

    /**
     * Check device allow add or not.
     */
    public final static int DMP_TASK_CHECK_DEVICE_ALLOW_ADD = 2;

    /**
     * Request server to add device.
     */
    public final static int DMP_QRCODE_TASK_ADD_DEVICE = 3;

    /**
     * Held here until startWithSessionID passes it to the task; later changes reach the task only
     * on the next startWithSessionID call.
     */
    private String deviceNick;

    public boolean generateQrCode(String ssid, String pwd, GenerateQrCodeCallback cb) {
        boolean ret = false;
        if (mController == null) {
            ret = initController();
        }else {
            ret = true;
        }

        if (mController != null) {
            ((VisitorQrSetupTask)mController).setWifiInfo(ssid, pwd);
            generateQrCodeInternal(ssid, pwd, cb);
        } else {
            TaskLog.log(TAG,"You should call start() before.");
        }
        return ret;
    }

    protected void generateQrCodeInternal(String ssid, String pwd, GenerateQrCodeCallback cb) {
        QrCodeGenerator.generateQrCode(ssid, pwd, cb, true);
    }

    /**
     * Returns true only when it creates the task; a repeat call only logs, so each task gets a
     * single listener.
     */
    protected boolean initController() {
        boolean ret = false;
        if (mController == null) {
            ret = true;
            mController = new VisitorQrSetupTask();
            mController.addListener(new ProgressListener() {
                @Override
                public void onFinish(boolean success, Object result) {
                    // The result must be a DeviceInfo2 or null for the cast, and stop() runs after
                    // the callback and listener removal.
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

    public DMPVisitorQRCodeAddSetup setDeviceNick(String name) {
        deviceNick = name;
        return this;
    }

    /**
     * Always returns true: initController reports true when it creates the task, and an existing
     * task takes the else branch. Every call, repeated or not, calls onStart again.
     */
    public boolean startWithSessionID(String sessionId) {
        boolean ret = false;
        if (mController == null) {
            ret = initController();
        }else {
            ret = true;
        }

        if (mController != null) {
            VisitorQrSetupTask qrController = (VisitorQrSetupTask)mController;
            qrController.setQrSession(sessionId);
            qrController.setDeviceNick(deviceNick);
        }

        if (ret && mController != null) {
            mController.onStart();
        }

        return ret;
    }
}
