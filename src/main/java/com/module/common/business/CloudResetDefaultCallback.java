/*
 * Receives the result of the ResetDefault command that deleteDeviceAfterUnbind sends once cloud
 * unbinding and server deletion have succeeded; it only logs completion and ignores the error,
 * payload and response.
 */
package com.module.common.business;

import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.mqtt.api.callback.IDMPActionCallback;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceActionRespData;
import com.module.common.log.JaLog;

class CloudResetDefaultCallback implements IDMPActionCallback {
    final DeviceListManager manager;
    CloudResetDefaultCallback(DeviceListManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(DMPMessageError dmpMessageError, String s, DMPDeviceActionRespData dmpDeviceActionRespData) {
        JaLog.infoLazy("DMP_DEVICE_LIST", () -> "cloud ResetDefault done...");
    }
}
