/*
 * Adds a DeviceSetupCallback to the setup base and reports step, progress and error events to it
 * by posting them through ThreadUtils2. config must run before events are expected, because it is
 * what stores the callback.
 */
package com.ralrevio.sdk.setup.api;

import com.ralrevio.sdk.setup.api.callback.DeviceSetupCallback;
import com.ralrevio.sdk.setup.api.cfg.DeviceSetupCfg;

import app.thread.pool.ThreadUtils2;

public abstract class AbsLocalDeviceSetup extends AbsDeviceSetup {
    private static final String TAG = "AbsLocalDeviceSetupStep";

    protected DeviceSetupCallback mCallback;

    protected void callOnStepChange(int currentStep, String stepDescribe) {
        // mCallback is read when the posted task runs, not when it is posted, so events still
        // queued when stop() clears it are dropped.
        ThreadUtils2.post(() -> {
            if (mCallback != null) {
                mCallback.onStepChange(currentStep, stepDescribe);
            }
        });
    }

    protected void callProgressValueChange(int percent) {
        ThreadUtils2.post(() -> {
            if (mCallback != null) {
                mCallback.progressValueChange(percent);
            }
        });
    }

    protected void callReceivedErrMsg(int originalCode, int errorCode, String errMsg) {
        ThreadUtils2.post(() -> {
            if (mCallback != null) {
                mCallback.receivedErrMsg(originalCode, errorCode, errMsg);
            }
        });
    }

    /** Starts the setup of the device with this id (a QR code's uuid, an IP address …). */
    protected abstract boolean start(String id);

    public void config(DeviceSetupCfg cfg) {
        mCallback = cfg.getCallback();
    }

    @Override
    public void stop() {
        mCallback = null;
        super.stop();
    }
}
