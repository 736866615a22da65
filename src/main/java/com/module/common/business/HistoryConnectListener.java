/*
 * Finishes one HistoryTask once the wrapper's connection attempt ends: on failure it posts
 * MQTT_CONNECT_FAILED through DeviceMqttHelper.postCommonError, on success it sends the history
 * request with the task's times and type, and in both cases it removes itself from the wrapper.
 */
package com.module.common.business;

import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.module.common.business.constants.BusinessMqttErrorCodeDefine;
import com.module.common.log.JaLog;

import app.connect.ConnectCallback;

class HistoryConnectListener implements ConnectCallback {
    final HistoryTask task;

    HistoryConnectListener(HistoryTask task) {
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
        // Setting the flag here keeps the ten-second timeout check from reporting a second error.
        if (!task.timedOut.getAndSet(true)) {
            String deviceId = task.deviceId;
            JaLog.traceLazy("DMPDeviceMQTTHelper", () -> connectErrorMessage(deviceId));
            DeviceMqttHelper.postCommonError(task.callback, BusinessMqttErrorCodeDefine.MQTT_CONNECT_FAILED);
        }
        task.wrapper.removeConnectListener(this);
    }

    @Override
    public void onConnectSuccess() {
        // Skipped when the timeout or a failure has already set the flag.
        if (!task.timedOut.get()) {
            String deviceId = task.deviceId;
            JaLog.traceLazy("DMPDeviceMQTTHelper", () -> connectedDataMessage(deviceId));
            DMPProductMessageAgent.requestDevicePropertyAllHistory(task.deviceId, task.propertyName, task.startTime, task.endTime, task.callback, task.type);
        }
        task.wrapper.removeConnectListener(this);
    }
}
