/*
 * Drives QR-code based Wi-Fi setup through a QrCodeSetupController held in the inherited
 * mController. start(uuid) creates the controller once and attaches a listener that forwards
 * progress, step and error events to this object's callbacks. generateQrCode and setSetupWifiInfo
 * start it on demand and hand it the SSID and password, and getConfigQrCode reads the resulting
 * code. When the controller finishes, its result is converted to a DeviceInfo and passed to
 * mCallback, and the setup then detaches its listener and calls stop().
 */
package com.ralrevio.sdk.setup.api;

import androidx.annotation.NonNull;

import com.ralrevio.sdk.base.device.pojo.CommonSimpleDeviceInfo;
import com.ralrevio.sdk.base.device.pojo.DeviceInfo;
import com.ralrevio.sdk.setup.api.constants.DeviceSetupConstants;

import logging.TaskLog;
import progress.ProgressListener;
import setup.QrCodeSetupController;
import app.thread.pool.ThreadUtils2;

public class QRSetup extends AbsLocalDeviceSetup {

    private static final String TAG = "QRStep";

    public static final int QRCODE_TASK_CONNECT_DEVICE = 1;

    /**
     * Generate a qr code, which is used to setup wireless network.
     *
     * @param ssid   Wifi SSID.
     * @param passwd Wifi password.
     * @return Qr code string.
     */
    public String generateQrCode(@NonNull String uuid, @NonNull String ssid, @NonNull String passwd) {

        // The uuid matters only when no controller exists yet; with a running controller it is
        // ignored and the existing one is reused.
        if (null == mController) {

            start(uuid);
        }

        if (null != mController) {

            ((QrCodeSetupController) mController).setWifiInfo(ssid, passwd);
        } else {

            TaskLog.log(TAG, "You should call start() before.");
        }

        return getConfigQrCode();
    }

    public String getConfigQrCode() {
        // Returns null until start() has created a controller, and the cast assumes mController
        // was created by start().
        if (null != mController) {
            return ((QrCodeSetupController) mController).getQrCode();
        } else {
            TaskLog.log(TAG, "You should call start() before.");
        }
        return null;
    }

    public boolean setSetupWifiInfo(String uuid, @NonNull String ssid, @NonNull String passwd) {
        // Stays true if a controller already existed; otherwise it takes the result of start().
        boolean checkOk = true;
        if (null == mController) {

            checkOk = start(uuid);
        }

        if (null != mController) {

            ((QrCodeSetupController) mController).setWifiInfo(ssid, passwd);
        } else {

            TaskLog.log(TAG, "You should call start() before.");
        }
        return checkOk;
    }

    protected boolean start(String uuid) {

        boolean check = false;

        // A second call logs Already start. and returns false, leaving the existing controller and
        // its listener in place.
        if (null == mController) {

            mController = new QrCodeSetupController(uuid);
            mController.addListener(new ProgressListener() {
                @Override
                public void progressValueChange(int progress) {

                    callProgressValueChange(progress);
                }

                @Override
                public void onStepChange(int step, String name) {

                    // Negative step numbers are not forwarded to mCallback, and the same holds for
                    // errors below.
                    if (step >= 0 && null != mCallback)
                        mCallback.onStepChange(step, name);
                }

                public void onStepComplete(int step, String name) {

                }

                @Override
                public void receivedErrMsg(int step, int errorCode, String errMsg) {
                    if (step >= 0) {

                        callReceivedErrMsg(step, errorCode, errMsg);
                    }
                    // A wrong Wi-Fi password ends the controller's run at once, whether or not the
                    // error was forwarded.
                    if (errorCode == DeviceSetupConstants.ERR_CONNECT_PASSWORD_ERROR) {
                        mController.onStop();
                    }
                }

                @Override
                public void onFinish(boolean isSuccess, Object result) {

                    // The conversion and cleanup are handed to ThreadUtils2.post rather than run
                    // directly inside the controller's callback.
                    ThreadUtils2.post(() -> {

                        if (null != mCallback) {

                            // A null result still yields an empty DeviceInfo, so onFinish never
                            // receives null; the cast expects the controller to finish with a
                            // CommonSimpleDeviceInfo.
                            CommonSimpleDeviceInfo commonSimpleDeviceInfo = (CommonSimpleDeviceInfo) result;

                            DeviceInfo deviceInfo = new DeviceInfo();
                            if (result != null) {
                                deviceInfo.setDeviceKey(commonSimpleDeviceInfo.getDeviceKey());
                                deviceInfo.setDeviceLoginPWD(commonSimpleDeviceInfo.getDeviceLoginPWD());
                                deviceInfo.setDeviceLoginUser(commonSimpleDeviceInfo.getDeviceLoginUser());
                                deviceInfo.setDeviceChannelCount(commonSimpleDeviceInfo.getDeviceChannelCount());
                            }

                            mCallback.onFinish(isSuccess, deviceInfo);
                        }

                        // Inside the lambda, this is the anonymous listener, so it detaches itself
                        // before stop().
                        // Released already when the caller stopped the setup on its error.
                        if (mController != null) {
                            mController.removeListener(this);
                        }
                        stop();
                    });
                }
            });
            check = true;
        } else {

            TaskLog.log(TAG, "Already start.");
        }

        return check;
    }
}
