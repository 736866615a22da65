/*
 * Ends one SimplePropertyTask after the wrapper's connection attempt: failure posts
 * MQTT_CONNECT_FAILED through DeviceMqttHelper.postSingleError, success sends the single-property
 * request, and the listener then removes itself from the wrapper.
 */
package com.module.common.business;

import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.module.common.business.constants.BusinessMqttErrorCodeDefine;
import com.module.common.log.JaLog;

import app.connect.ConnectCallback;

class SimplePropertyConnectListener implements ConnectCallback {
    final SimplePropertyTask task;

    SimplePropertyConnectListener(SimplePropertyTask task) {
        this.task = task;
    }

    private static String connectErrorMessage(String deviceId) {
        return "mqtt connect  Error " + deviceId;
    }

    private static String connectedDataMessage(String deviceId) {
        return "mqtt connected and request Data, deviceId = " + deviceId;
    }

    /**
     * A disconnect is ignored; only the connect outcome matters, and the listener unregisters
     * after it.
     */
    @Override
    public void onDisonnected() {

    }

    @Override
    public void onConnectFail() {
        // getAndSet marks the request finished, so the timeout check does not report again, and no
        // failure is reported after the timeout already fired.
        if (!task.timedOut.getAndSet(true)) {
            String deviceId = task.deviceId;
            JaLog.traceLazy("DMPDeviceMQTTHelper", () -> connectErrorMessage(deviceId));
            DeviceMqttHelper.postSingleError(task.callback, BusinessMqttErrorCodeDefine.MQTT_CONNECT_FAILED);
        }
        task.wrapper.removeConnectListener(this);
    }

    @Override
    public void onConnectSuccess() {
        if (!task.timedOut.get()) {
            String deviceId = task.deviceId;
            JaLog.traceLazy("DMPDeviceMQTTHelper", () -> connectedDataMessage(deviceId));
            DMPProductMessageAgent.simpleGetPropertyFromRemote(task.deviceId, task.propertyName, task.callback);
        }
        task.wrapper.removeConnectListener(this);
    }
}
