/*
 * Receives setup events: step changes, progress from 0 to 100, the final success flag with its
 * DeviceInfo, and errors tagged with step and code.
 */
package com.ralrevio.sdk.setup.api.callback;

import androidx.annotation.IntRange;

import com.ralrevio.sdk.base.device.pojo.DeviceInfo;

public interface DeviceSetupCallback {

    void onStepChange(int step, String name);

    /**
     * @param progress Setup progress, from 0 to 100.
     */
    void progressValueChange(@IntRange(from = 0, to = 100) int progress);

    void onFinish(boolean isSuccess, DeviceInfo deviceInfo);

    void receivedErrMsg(int step, int errorCode, String errMsg);
}
