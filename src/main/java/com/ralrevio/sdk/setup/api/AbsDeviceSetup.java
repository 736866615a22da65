/*
 * Base for device setup flows that drive an AbsTaskController held in mController. continues
 * starts or resumes the controller, pause stops it, and stop releases and drops it. After stop the
 * other calls do nothing until a subclass creates a new controller.
 */
package com.ralrevio.sdk.setup.api;

import androidx.annotation.NonNull;

import logging.TaskLog;

import device.setup.AbsTaskController;

public abstract class AbsDeviceSetup {
    private static final String TAG = "AbsDeviceSetupStep";

    protected AbsTaskController mController;

    public void continues() {
        if (mController != null) {
            mController.onStart();
        }
    }

    public void pause() {
        if (mController != null) {
            mController.onStop();
        }
    }

    public void stop() {
        if (mController != null) {
            mController.release();
            mController = null;
        } else {
            TaskLog.log(TAG, "Already stop.");
        }
    }

    public void updateDevicePassword(@NonNull String password) {
        if (mController != null) {
            mController.setDevicePassword(password);
        } else {
            TaskLog.log(TAG, "You should call start() before.");
        }
    }
}
