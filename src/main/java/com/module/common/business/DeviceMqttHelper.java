/*
 * Fetches device properties, a property's history or a single property over MQTT for a device
 * found in the device list. When the wrapper reports its channel online, each entry point calls
 * the message agent at once; otherwise it posts a task that registers a connect listener and
 * starts a connection, and posts a check that fires ten seconds later. The task, its listener and
 * the delayed check share one AtomicBoolean per request: a failure or the timeout sets it, and
 * once it is set the listener neither reports a failure nor sends the request. An unknown device
 * id ends the call with an error before any connection is tried.
 */
package com.module.common.business;

import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.mqtt.api.callback.IDMPCommonPropertyCallBack;
import com.ralrevio.sdk.mqtt.api.callback.IDMPGetPropertyCallback;
import com.ralrevio.sdk.mqtt.api.callback.IDMPSinglePropertyCallBack;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.module.common.business.constants.BusinessMqttErrorCodeDefine;
import com.module.common.log.JaLog;

import app.thread.pool.ThreadUtils2;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceMqttHelper {
    /**
     * The listener classes log under the same literal tag string.
     */
    private final static String TAG = "DMPDeviceMQTTHelper";

    public static void getDeviceProperties(String deviceId, List<DMPProductConfig> list, IDMPGetPropertyCallback callback) {
        final DeviceWrapper wrapper = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
        if (wrapper == null) {
            // Unlike the other two entry points, this case calls the callback directly, before
            // this method returns, with code 2 and no data.
            callback.onResult(new DMPMessageError(2, new IllegalArgumentException("the deviceWrapper is null")), null, null);
            return;
        }

        // The online check picks the path: online goes straight to the agent, otherwise a
        // connection is requested first.
        if (wrapper.isChannelOnline()) {
            JaLog.traceLazy(TAG, () -> connectedGetMessage(deviceId));
            DMPProductMessageAgent.getPropertyFromRemote(deviceId, list, callback);

        } else {
            JaLog.traceLazy(TAG, () -> disconnectedGetMessage(deviceId));
            // Per-request flag shared with the posted task's connect listener and the timeout
            // check below.
            AtomicBoolean timeoutTask = new AtomicBoolean(false);
            ThreadUtils2.post(new GetPropertyTask(wrapper, timeoutTask, deviceId, list, callback));
            ThreadUtils2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs after 10 * 1000 ms, that is ten seconds, and stays silent when a
                    // failure was already reported or the channel came online in the meantime;
                    // code -2 marks the timeout.
                    if (!timeoutTask.get() && !wrapper.isChannelOnline()) {
                        callback.onResult(new DMPMessageError(-2, new IllegalArgumentException("DMP_STATUS_TIMEOUT")), null, null);
                        timeoutTask.set(true);
                    }
                }
            }, 10 * 1000);
        }
    }

    /**
     * Message builders, called only from the lambdas passed to JaLog.traceLazy.
     */
    private static String connectedGetMessage(String deviceId) {
        return "mqtt connected and request simpleGetPropertyFromRemote, deviceId = " + deviceId;
    }

    private static String disconnectedGetMessage(String deviceId) {
        return "mqtt not connected, deviceId = " + deviceId;
    }

    private static String connectedHistoryMessage(String deviceId) {
        return "mqtt connected and request requestDevicePropertyAllHistory, deviceId = " + deviceId;
    }

    private static String disconnectedHistoryMessage(String deviceId) {
        return "mqtt not connected, deviceId = " + deviceId;
    }

    private static String connectedSimpleGetMessage(String deviceId) {
        return "mqtt connected and request simpleGetPropertyFromRemote, deviceId = " + deviceId;
    }

    private static String disconnectedSimpleGetMessage(String deviceId) {
        return "mqtt not connected, deviceId = " + deviceId;
    }

    /**
     * Errors are posted through ThreadUtils2.post, so the callback runs later rather than inside
     * the caller.
     */
    static void postCommonError(IDMPCommonPropertyCallBack callback, BusinessMqttErrorCodeDefine error) {
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error.getErrorCode(), error.getErrorDesc());
            }
        });
    }

    /**
     * Same deferred delivery as postCommonError, for the single-property callback type.
     */
    static void postSingleError(IDMPSinglePropertyCallBack callback, BusinessMqttErrorCodeDefine error) {
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error.getErrorCode(), error.getErrorDesc());
            }
        });
    }

    /**
     * The start and end times go to the agent unchanged, both on the direct path and after a later
     * connection through HistoryTask.
     */
    public static <D> void getDevicePropertyHistory(String deviceId, String propertyName, long startTime, long endTime, IDMPCommonPropertyCallBack<D> callback, Type type) {
        final DeviceWrapper wrapper = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
        if (wrapper == null) {
            postCommonError(callback, BusinessMqttErrorCodeDefine.DEVICE_WRAPPER_IS_NULL);
            return;
        }

        if (wrapper.isChannelOnline()) {
            JaLog.traceLazy(TAG, () -> connectedHistoryMessage(deviceId));
            DMPProductMessageAgent.requestDevicePropertyAllHistory(deviceId, propertyName, startTime, endTime, callback, type);

        } else {
            JaLog.traceLazy(TAG, () -> disconnectedHistoryMessage(deviceId));
            AtomicBoolean timeoutTask = new AtomicBoolean(false);
            ThreadUtils2.post(new HistoryTask(wrapper, timeoutTask, deviceId, propertyName, startTime, endTime, callback, type));
            ThreadUtils2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reports MQTT_CONNECT_TIME_OUT through the posted path unless the shared flag
                    // is already set or the channel is online by now.
                    if (!timeoutTask.get() && !wrapper.isChannelOnline()) {
                        postCommonError(callback, BusinessMqttErrorCodeDefine.MQTT_CONNECT_TIME_OUT);
                        timeoutTask.set(true);
                    }
                }
            }, 10 * 1000);
        }
    }

    /**
     * Reads one named property; the flow matches getDevicePropertyHistory, with SimplePropertyTask
     * handling the offline case.
     */
    public static <D> void getSinglePropertyFromRemote(String deviceId, String propertyName, IDMPSinglePropertyCallBack<D> callback) {
        final DeviceWrapper wrapper = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
        if (wrapper == null) {
            postSingleError(callback, BusinessMqttErrorCodeDefine.DEVICE_WRAPPER_IS_NULL);
            return;
        }

        if (wrapper.isChannelOnline()) {
            JaLog.traceLazy(TAG, () -> connectedSimpleGetMessage(deviceId));
            DMPProductMessageAgent.simpleGetPropertyFromRemote(deviceId, propertyName, callback);

        } else {
            JaLog.traceLazy(TAG, () -> disconnectedSimpleGetMessage(deviceId));
            AtomicBoolean timeoutTask = new AtomicBoolean(false);
            ThreadUtils2.post(new SimplePropertyTask(wrapper, timeoutTask, deviceId, propertyName, callback));
            ThreadUtils2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!timeoutTask.get() && !wrapper.isChannelOnline()) {
                        postSingleError(callback, BusinessMqttErrorCodeDefine.MQTT_CONNECT_TIME_OUT);
                        timeoutTask.set(true);
                    }
                }
            }, 10 * 1000);
        }
    }
}
