/*
 * Holds one single-property request for the offline path; its run registers a
 * SimplePropertyConnectListener first and calls connectMqtt only when the wrapper is not already
 * connecting, so a pending connection is reused.
 */
package com.module.common.business;

import com.ralrevio.sdk.mqtt.api.callback.IDMPSinglePropertyCallBack;

import java.util.concurrent.atomic.AtomicBoolean;

class SimplePropertyTask implements Runnable {

    final DeviceWrapper wrapper;
    /**
     * Shared with DeviceMqttHelper's delayed timeout check.
     */
    final AtomicBoolean timedOut;
    final String deviceId;
    final String propertyName;
    final IDMPSinglePropertyCallBack callback;

    SimplePropertyTask(DeviceWrapper wrapper, AtomicBoolean timedOut, String deviceId, String propertyName, IDMPSinglePropertyCallBack callback) {
        this.wrapper = wrapper;
        this.timedOut = timedOut;
        this.deviceId = deviceId;
        this.propertyName = propertyName;
        this.callback = callback;
    }

    @Override
    public void run() {
        wrapper.addConnectListener(new SimplePropertyConnectListener(this));
        if (!wrapper.isMqttConnecting()) {
            wrapper.connectMqtt();
        }
    }

}
