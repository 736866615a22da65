/*
 * Holds the arguments of one history request so that, when posted, it can register a
 * HistoryConnectListener on the wrapper and start an MQTT connection unless one is already in
 * progress.
 */
package com.module.common.business;

import com.ralrevio.sdk.mqtt.api.callback.IDMPCommonPropertyCallBack;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

class HistoryTask implements Runnable {

    final DeviceWrapper wrapper;
    /**
     * Set by a connection failure or by the delayed timeout check; once true, a later successful
     * connection sends nothing.
     */
    final AtomicBoolean timedOut;
    final String deviceId;
    final String propertyName;
    final long startTime;
    final long endTime;
    final IDMPCommonPropertyCallBack callback;
    final Type type;

    HistoryTask(DeviceWrapper wrapper, AtomicBoolean timedOut, String deviceId, String propertyName, long startTime, long endTime, IDMPCommonPropertyCallBack callback, Type type) {
        this.wrapper = wrapper;
        this.timedOut = timedOut;
        this.deviceId = deviceId;
        this.propertyName = propertyName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void run() {
        wrapper.addConnectListener(new HistoryConnectListener(this));
        if (!wrapper.isMqttConnecting()) {
            wrapper.connectMqtt();
        }
    }

}
