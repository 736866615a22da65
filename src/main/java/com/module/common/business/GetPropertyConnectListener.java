/*
 * Receives the connection outcome for one GetPropertyTask and finishes that request: a failure
 * reports an error with code -1, a success sends the property request, and either way the listener
 * unregisters itself from the wrapper.
 */
package com.module.common.business;

import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.module.common.log.JaLog;

import app.connect.ConnectCallback;

class GetPropertyConnectListener implements ConnectCallback {
    final GetPropertyTask task;

    GetPropertyConnectListener(GetPropertyTask task) {
        this.task = task;
    }

    private static String connectErrorMessage(String deviceId) {
        return "mqtt connect  Error " + deviceId;
    }

    private static String connectedDataMessage(String deviceId) {
        return "mqtt connected and request Data, deviceId = " + deviceId;
    }

    @Override
    public void onDisonnected() {

    }

    @Override
    public void onConnectFail() {
        // getAndSet claims the shared flag, so the delayed timeout check in DeviceMqttHelper stays
        // silent afterwards, and nothing is reported when the timeout already fired.
        if (!task.timeoutTask.getAndSet(true)) {
            String deviceId = task.deviceId;
            JaLog.traceLazy("DMPDeviceMQTTHelper", () -> connectErrorMessage(deviceId));
            task.callback.onResult(new DMPMessageError(-1, new IllegalArgumentException("MQTT_CONNECT_FAILED")), null, null);
        }
        task.wrapper.removeConnectListener(this);
    }

    @Override
    public void onConnectSuccess() {
        // After a timeout or failure the request is not sent.
        if (!task.timeoutTask.get()) {
            String deviceId = task.deviceId;
            JaLog.traceLazy("DMPDeviceMQTTHelper", () -> connectedDataMessage(deviceId));
            DMPProductMessageAgent.getPropertyFromRemote(task.deviceId, task.list, task.callback);
        }
        task.wrapper.removeConnectListener(this);
    }
}
