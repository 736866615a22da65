/*
 * Base for device-setup flows that relays step, progress and error events to the IDMPSetupCallback
 * supplied through config(). config() must run before events are raised, or they are posted and
 * then find no callback. stop() drops the callback before delegating to the base stop.
 */
package com.ralrevio.sdk.jdmpSetup.api;

import com.ralrevio.sdk.jdmpSetup.api.callback.IDMPSetupCallback;
import com.ralrevio.sdk.jdmpSetup.api.cfg.DMPSetupCfg;
import com.ralrevio.sdk.jdmpSetup.internal.pojo.DMPSetupInfo;
import com.ralrevio.sdk.setup.api.AbsDeviceSetup;

import app.thread.pool.ThreadUtils2;

import app.setup2.DeviceSetupTask;

public abstract class AbsDMPSetup extends AbsDeviceSetup {

    private static final String TAG = "AbsLocalDeviceSetupStep";

    protected IDMPSetupCallback mCallback;

    /**
     * Callbacks are posted via ThreadUtils2 and read mCallback when they run. Events still queued
     * after stop() clears it are dropped.
     */
    protected void callOnStepChange(int step, String msg) {
        ThreadUtils2.post(() -> {
            IDMPSetupCallback callback = mCallback;
            if (callback != null)
                callback.onStepChange(step, msg);
        });
    }

    protected void callProgressValueChange(int value) {
        ThreadUtils2.post(() -> {
            IDMPSetupCallback callback = mCallback;
            if (callback != null)
                callback.progressValueChange(value);
        });
    }

    protected void callReceivedErrMsg(int step, int errorCode, String msg) {
        ThreadUtils2.post(() -> {
            IDMPSetupCallback callback = mCallback;
            if (callback != null)
                callback.receivedErrMsg(step, errorCode, msg);
        });
    }

    /**
     * 配置信息
     *
     * @param cfg
     */
    public void config(DMPSetupCfg cfg) {
        // cfg must be non-null; passing a config whose callback is null silences all later events.
        mCallback = cfg.getCallback();
    }

    public DMPSetupInfo getDeviceSetupInfo() {
        // Requires mController to be a DeviceSetupTask; a null controller or one of another type
        // throws instead of returning info.
        DeviceSetupTask task = (DeviceSetupTask) mController;
        return task.getSetupInfo();
    }


    @Override
    public void stop() {
        // Cleared before the base stop, so any event raised during shutdown finds no callback.
        mCallback = null;
        super.stop();
    }

}
