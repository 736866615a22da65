/*
 * Carries one property request and its shared timeout flag to a posted run, which registers a
 * GetPropertyConnectListener before any connection is started and starts one only when none is
 * already in progress.
 */
package com.module.common.business;

import com.ralrevio.sdk.mqtt.api.callback.IDMPGetPropertyCallback;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class GetPropertyTask implements Runnable {

    final DeviceWrapper wrapper;
    /**
     * Shared with the delayed timeout check in DeviceMqttHelper.
     */
    final AtomicBoolean timeoutTask;
    final String deviceId;
    final List<DMPProductConfig> list;
    final IDMPGetPropertyCallback callback;

    GetPropertyTask(DeviceWrapper wrapper, AtomicBoolean timeoutTask, String deviceId, List<DMPProductConfig> list, IDMPGetPropertyCallback callback) {
        this.wrapper = wrapper;
        this.timeoutTask = timeoutTask;
        this.deviceId = deviceId;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void run() {
        wrapper.addConnectListener(new GetPropertyConnectListener(this));
        if (!wrapper.isMqttConnecting()) {
            wrapper.connectMqtt();
        }
    }

}
