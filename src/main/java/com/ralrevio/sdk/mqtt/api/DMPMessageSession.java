/*
 * Keeps one cached session per device ID that talks to that device over MQTT. It publishes signed
 * JSON requests to set properties, read properties and run actions, fetches property and event
 * history, and fans incoming messages out to listeners. Call init first, then getInstance and
 * connect; connect posts every incoming message onto a main-looper handler and, once connected,
 * subscribes to the response, upgrade-progress and history topics. dosend files each request in
 * the static sWaitingTopicMap under its request topic and nonce and schedules a timeout on that
 * same handler. dealSubscribeData maps a response topic back to the request topic, finds the entry
 * by msgId and calls onReply, while the timeout message calls onTimeout for entries still waiting,
 * and results reach public callbacks on the main thread through UIExecutor.
 */
package com.ralrevio.sdk.mqtt.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.jdmpbase.api.intf.fwupgrade.IDMPFirmwareUpgradeCallback;
import com.ralrevio.sdk.mqtt.api.callback.IDMPActionCallback;
import com.ralrevio.sdk.mqtt.api.callback.IDMPCommonMqttCallBack;
import com.ralrevio.sdk.mqtt.api.callback.IDMPCommonPropertyCallBack;
import com.ralrevio.sdk.mqtt.api.callback.IDMPGetPropertyCallback;
import com.ralrevio.sdk.mqtt.api.callback.IDMPMQTTCallback;
import com.ralrevio.sdk.mqtt.api.callback.IDMPPropertyCallBack;
import com.ralrevio.sdk.mqtt.api.callback.IDMPSetPropertyCallback;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceActionRespData;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceProperty;
import com.ralrevio.sdk.mqtt.api.pojo.DMPGetPropertyListRespData;
import com.ralrevio.sdk.mqtt.api.pojo.DMPInputParams;
import com.ralrevio.sdk.mqtt.api.pojo.DMPUpgradeProgressBean;
import com.ralrevio.sdk.mqtt.api.pojo.DmpHistoryCountResp;
import com.ralrevio.sdk.mqtt.api.pojo.DmpPropertyDataWrapper;
import com.ralrevio.sdk.mqtt.internal.pojo.DMPDeviceActionRequestData;
import com.ralrevio.sdk.mqtt.internal.pojo.DMPEventHistoryRequestParam;
import com.ralrevio.sdk.mqtt.internal.pojo.DMPGetPropertyRequestDataV2;
import com.ralrevio.sdk.mqtt.internal.pojo.DMPMQTTBody;
import com.ralrevio.sdk.mqtt.internal.pojo.DMPMqttRespBean;
import com.ralrevio.sdk.mqtt.internal.pojo.DMPMqttRespPayloadBean;
import com.ralrevio.sdk.mqtt.internal.pojo.DMPPropertyNameBean;
import com.ralrevio.sdk.mqtt.internal.pojo.DMPSetPropertyRequestData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.paho.client.mqttv3.MqttMessage;

import app.connect.ConnectCallback;
import app.json.GsonProvider;
import app.log.SdkLog;
import app.mqtt.MqttPropertyDispatcher;
import app.mqtt.PropertyHistoryHandler;
import app.mqtt.ResponseDispatcher;
import log.Logger;
import app.report.PropertyReporter;
import app.thread.pool.ThreadUtils2;
import mqtt2.MqttCallbackDispatcher;
import mqtt2.MqttConnector;
import openapi.OpenApiRequest;
import subscribe.SubscribeListener;

public class DMPMessageSession {
    private static final String TAG = "DMPMessageSession";

    /**
     * Firmware upgrade progress listeners; every read and write locks on the list itself, because
     * adds and removes can come from any thread while dealUpgradeProgressData iterates on the main
     * thread and close clears it.
     */
    private final List<IDMPFirmwareUpgradeCallback> mOTAListenerList = new ArrayList<>();

    /**
     * 设置属性
     */
    public static final String MSG_TYPE_PROPERTY_SET = "thing.property.set";
    /**
     * 请求设置属性响应
     */
    public static final String MSG_TYPE_PROPERTY_SET_RESPONSE = "thing.property.set.response";
    /**
     * 获取属性
     */
    public static final String MSG_TYPE_PROPERTY_GET = "thing.property.get";
    /**
     * 获取属性响应
     */
    public static final String MSG_TYPE_PROPERTY_GET_RESPONSE = "thing.property.get.response";
    /**
     * 执行动作
     */
    public static final String MSG_TYPE_ACTION_EXECUTE = "thing.action.execute";
    /**
     * 执行动作响应
     */
    public static final String MSG_TYPE_ACTION_EXECUTE_RESPONSE = "thing.action.execute.response";
    /**
     * topic前缀 Dmp/{deviceId}
     */
    public static final String TOPIC_PREFIX = "Dmp/";
    /**
     * 动作下行：/Device/executeDeviceAction
     */
    public static final String TOPIC_SUFFIX_EXEC_ACTION = "/Device/executeDeviceAction";
    /**
     * 动作上行：/Device/executeDeviceActionResponse
     */
    public static final String TOPIC_SUFFIX_EXEC_ACTION_RESP = "/Device/executeDeviceActionResponse";
    /**
     * 获取属性下行：/Thing/getDeviceProperty
     */
    public static final String TOPIC_SUFFIX_GET_PROP = "/Thing/getDeviceProperty";
    /**
     * 获取属性上行：/Thing/getDevicePropertyResponse
     */
    public static final String TOPIC_SUFFIX_GET_PROP_RESP = "/Thing/getDevicePropertyResponse";
    /**
     * 设置属性下行：/Thing/setDeviceProperty
     */
    public static final String TOPIC_SUFFIX_SET_PROP = "/Thing/setDeviceProperty";
    /**
     * 设置属性上行：/Thing/setDevicePropertyResponse
     */
    public static final String TOPIC_SUFFIX_SET_PROP_RESP = "/Thing/setDevicePropertyResponse";
    /**
     * 升级消息上行：/Ota/reportUpgradeProgress
     */
    public static final String TOPIC_SUFFIX_UPGRADE_PROGRESS = "/Ota/reportUpgradeProgress";
    /**
     * 同步设备模型情况，类似状态上报：/Thing/reportDeviceProperty
     */
    public static final String ON_DEVICE_REPORT_DATA = "/Thing/reportDeviceProperty";

    /**
     * 请求设备事件历史
     */
    public static final String GET_DEVICE_EVENT_HISTORY_REQUEST = "/Thing/getDeviceEventHistory";
    /**
     * 上传设备事件历史
     */
    public static final String GET_DEVICE_EVENT_HISTORY_RESPONSE = "/Thing/getDeviceEventHistoryResponse";

    /**
     * 请求设备属性历史
     */
    public static final String GET_DEVICE_PROPERTY_HISTORY_REQUEST = "/Thing/getDevicePropertyHistory";
    /**
     * 上报设备属性历史
     */
    public static final String GET_DEVICE_PROPERTY_HISTORY_RESPONSE = "/Thing/getDevicePropertyHistoryResponse";

    public static final String GET_PROPERTY_HISTORY_TOTAL_COUNT = "/Thing/getDevicePropertyHistoryTotal";

    public static final String GET_PROPERTY_HISTORY_TOTAL_COUNT_RESPONSE = "/Thing/getDevicePropertyHistoryTotalResponse";

    /**
     * Page size used by requestDevicePropertyAllHistory; a page holding at least this many records
     * is taken to mean more pages may follow.
     */
    public static final int HISTORY_PAGE_SIZE = 200;


    /**
     * 接口v1
     */
    public static final String V1 = "v1";
    /**
     * 接口v2
     */
    public static final String V2 = "v2";
    /**
     * 默认超时 20s
     */
    private static final long TIMEOUT = 1000 * 20;
    /**
     * 超时：1
     */
    private static final int MSG_TYPE_TIMEOUT = 1;

    /**
     * 按topic分组的等待应答消息
     */
    private static Map<String, Map<String, WaitingMsgItem>> sWaitingTopicMap = new HashMap<>();

    private static Map<String, WaitingMsgItem> sWaitingMsgMap = new HashMap<>();

    /**
     * Session cache keyed by device ID; it is only touched inside the synchronized getInstance,
     * and nothing in this class removes entries, so close does not evict a session.
     */
    private static Map<String, DMPMessageSession> sMap = new HashMap<>();

    /**
     * The history handler and the real-time dispatcher are both bound to this session's device ID
     * and are also registered in mMessageDispatchers by the constructor.
     */
    private final PropertyHistoryHandler mDmpPropertyHistoryHandleModule;
    private final MqttPropertyDispatcher mDmpPropertyRealTimeHandleModule;
    /**
     * 当前设备ID
     */
    private String mDeviceID;
    /**
     * Consulted in insertion order by dealSubscribeData; the first dispatcher that returns true
     * consumes the message and all later routing is skipped.
     */
    private final List<ResponseDispatcher> mMessageDispatchers = new ArrayList<>();
    /**
     * UI handler
     */
    public static final Handler UIExecutor = new Handler(Looper.getMainLooper());

    /**
     * 处理信息任务队列
     */
    private static Handler sHander = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msgexec) {
            switch (msgexec.what) {
                case MSG_TYPE_TIMEOUT:
                    // 超时处理
                    WaitingMsgItem item = (WaitingMsgItem) msgexec.obj;
                    // 删除等待消息列表
                    Map<String, WaitingMsgItem> itemMap = sWaitingTopicMap.get(item.topic);
                    // The entry is already gone when dealSubscribeData matched a reply or a failed
                    // publish removed it, so onTimeout fires only for requests still waiting; a
                    // stale timeout message then does nothing.
                    if (itemMap != null && itemMap.containsKey(item.msgId)) {
                        itemMap.remove(item.msgId);
                        // 超时
                        item.callback.onTimeout();
                    }
                    break;
            }
        }
    };

    /**
     * Private, so sessions come only from getInstance; the real-time dispatcher is added before
     * the history handler, which fixes the order dealSubscribeData tries them in.
     */
    private DMPMessageSession(String deviceID) {
        mDeviceID = deviceID;
        mDmpPropertyHistoryHandleModule = new PropertyHistoryHandler(deviceID);
        mDmpPropertyRealTimeHandleModule = new MqttPropertyDispatcher(mDeviceID);
        mMessageDispatchers.add(mDmpPropertyRealTimeHandleModule);
        mMessageDispatchers.add(mDmpPropertyHistoryHandleModule);
    }

    /**
     * Returns the cached session for deviceID or creates and caches one; synchronized so two
     * threads asking for the same new ID get the same instance. A null deviceID is a valid HashMap
     * key and yields one shared session.
     */
    public static synchronized DMPMessageSession getInstance(String deviceID) {
        DMPMessageSession session = sMap.get(deviceID);
        if (session == null) {
            session = new DMPMessageSession(deviceID);
            sMap.put(deviceID, session);
        }
        return session;
    }

    public interface DMPMessageSessionListener {
        void onProduceSession(DMPMessageSession session);
    }

    /**
     * 初始化DMP
     */
    public static void init(Context context) {
        MqttConnector.init(context);
    }

    public boolean isConnected() {
        // Asks the connector registered for this device ID, passing null as the second argument as
        // every connector lookup in this class does.
        return MqttConnector.getInstance(mDeviceID, null).isConnected();
    }

    /**
     * 添加实时属性变化监听
     *
     * @param callBack 监听器
     */
    public <D> void addPropertyChangeListener(Lifecycle lifecycle, String propertyName, IDMPPropertyCallBack<D> callBack) {
        // Registers immediately, then removes the same callback once the lifecycle reaches
        // DESTROYED, so the caller needs no explicit removal for that owner.
        addPropertyChangeListener(propertyName, callBack);
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // Only ON_DESTROY has DESTROYED as its target state, so events such as ON_STOP or
                // ON_PAUSE keep the listener registered.
                if (event.getTargetState() == Lifecycle.State.DESTROYED) {
                    removePropertyChangeListener(propertyName, callBack);
                }
            }
        });
    }

    public <D> void addPropertyChangeListener(String propertyName, IDMPPropertyCallBack<D> callBack) {
        mDmpPropertyRealTimeHandleModule.subscribe(propertyName, callBack);
    }

    public void addOTAProgressListener(IDMPFirmwareUpgradeCallback callBack) {
        synchronized (mOTAListenerList) {
            mOTAListenerList.add(callBack);
        }
    }

    public void removeOTAProgressListener(IDMPFirmwareUpgradeCallback callBack) {
        synchronized (mOTAListenerList) {
            mOTAListenerList.remove(callBack);
        }
    }

    /**
     * 远程分页获取单个属性历史数据
     *
     * @param propertyName 属性
     * @param callBack     回调
     */
    public <D> void requestDevicePropertyHistory(String propertyName, long startTime, long endTime, long pageTime, int pageSize, IDMPCommonPropertyCallBack<D> callBack, Type type) {
        // Passes every argument unchanged to the history handler, which answers through callBack;
        // type is the element type used to convert values.
        mDmpPropertyHistoryHandleModule.queryPropertyHistory(propertyName, startTime, endTime, pageTime, pageSize, callBack, type);
    }

    /**
     * 远程获取单个属性在时间段内全部历史数据，内部采用了多次分页查询来完成
     *
     * @param propertyName 属性
     * @param startTime    开始时间毫秒数
     * @param endTime      结束时间毫秒数
     * @param callBack     回调
     */
    public <D> void requestDevicePropertyAllHistory(String propertyName, long startTime, long endTime, IDMPCommonPropertyCallBack<D> callBack, Type type) {
        // Runs the paging loop on a ThreadUtils2 worker, since each page blocks on a
        // CountDownLatch until its callback arrives.
        ThreadUtils2.initExecutor();
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                // These atomics and the result list are shared between the loop and the page
                // callbacks; each callback writes them before countDown, and the loop reads them
                // only after await returns, which orders the accesses.
                AtomicBoolean isHaveMoreData = new AtomicBoolean(true);
                // The first page is requested with pageTime equal to endTime; later pages use the
                // reportTime of the last record of the previous full page.
                AtomicLong pageTime = new AtomicLong(endTime);
                List<DmpPropertyDataWrapper<D>> result = new ArrayList<>();
                // Start as -1 and empty and are overwritten by each onError, so only the latest
                // error is kept.
                AtomicInteger lastErrorCode = new AtomicInteger(-1);
                AtomicReference<String> lastErrorMsg = new AtomicReference<>("");
                AtomicBoolean hadSuccess = new AtomicBoolean(false);
                // Example: 450 matching records give pages of 200, 200 and 50; the third page is
                // short, so isHaveMoreData turns false and all 450 are delivered in one list.
                while (true) {
                    // A fresh latch for each page; await has no timeout, so the worker waits until
                    // onError or onSuccess counts it down.
                    final CountDownLatch countDownLatch = new CountDownLatch(1);
                    requestDevicePropertyHistory(propertyName, startTime, endTime, pageTime.get(), HISTORY_PAGE_SIZE, new IDMPCommonPropertyCallBack<D>() {
                        @Override
                        public void onError(int errorCode, String msg) {
                            lastErrorMsg.set(msg);
                            lastErrorCode.set(errorCode);
                            isHaveMoreData.set(false);
                            countDownLatch.countDown();
                        }

                        @Override
                        public void onSuccess(List<DmpPropertyDataWrapper<D>> valueList) {
                            //获取数据成功才会回调
                            hadSuccess.set(true);
                            if (valueList != null && !valueList.isEmpty()) {
                                result.addAll(valueList);
                                // A full page moves the cursor to its last record's reportTime and
                                // loops again; a short page ends the loop.
                                if (valueList.size() >= HISTORY_PAGE_SIZE) {
                                    pageTime.set(valueList.get(valueList.size() - 1).getDmpDeviceProperty().getReportTime());
                                    isHaveMoreData.set(true);
                                } else {
                                    isHaveMoreData.set(false);
                                }
                                countDownLatch.countDown();
                            } else {
                                // An empty or null page also ends paging, but hadSuccess is
                                // already true, so whatever was collected so far is delivered.
                                isHaveMoreData.set(false);
                                countDownLatch.countDown();
                            }
                        }
                    }, type);
                    try {
                        countDownLatch.await();
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and exits without invoking callBack at all.
                        Thread.currentThread().interrupt();
                        SdkLog.warn(TAG, e.getMessage());
                        return;
                    }
                    // 不满200跳出循环
                    if (!isHaveMoreData.get()) {
                        // If any page succeeded, the collected list is delivered even when a later
                        // page failed, and that error is dropped; only when no page succeeded does
                        // callBack.onError run, posted to the main thread.
                        if (hadSuccess.get()) {
                            MqttCallbackDispatcher.dispatchPropertyList(callBack, result);
                        } else {
                            UIExecutor.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onError(lastErrorCode.get(), lastErrorMsg.get());
                                }
                            });
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * 获取指定属性的历史记录条数
     *
     * @param property    属性
     * @param startTime   开始时间毫秒数（含）
     * @param endTime     结束时间毫秒数（含）
     * @param eventName   自定义事件名称
     * @param resultCallBack 结果回调
     */
    public <D> void requestDevicePropertyHistoryTotal(String property, long startTime, long endTime, String eventName, IDMPCommonMqttCallBack<DmpHistoryCountResp> resultCallBack) {
        mDmpPropertyHistoryHandleModule.queryPropertyHistoryTotal(property, startTime, endTime, eventName, resultCallBack);
    }

    /**
     * 主动移除属性改变回调
     *
     * @param callBack 移除的回调
     */
    public <D> void removePropertyChangeListener(String propertyName, IDMPPropertyCallBack<D> callBack) {
        mDmpPropertyRealTimeHandleModule.unsubscribe(propertyName, callBack);
    }

    /**
     * 主动请求历史事件信息
     *
     * @param msgType   消息类型
     * @param eventName 事件标识
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public void requestDeviceEventHistory(String msgType, String eventName, long startTime, long endTime) {
        // Fire and forget: unlike dosend it registers no waiting entry or timeout, sets no payload
        // time and ignores the publish result; unless a dispatcher claims the responses,
        // dealSubscribeData only logs them.
        MqttConnector connector = MqttConnector.getInstance(mDeviceID, null);
        String topic = MqttCallbackDispatcher.buildTopic(mDeviceID, GET_DEVICE_EVENT_HISTORY_REQUEST);
        String nonce = getNonce();
        long requestTime = System.currentTimeMillis();
        DMPMQTTBody.MsgDTO<DMPMQTTBody.MsgDTO.PayloadDTO<DMPEventHistoryRequestParam>> msg = new DMPMQTTBody.MsgDTO<>();
        msg.setMsgType(msgType);
        msg.setVersion(V1);
        msg.setNonce(nonce);
        // requestTime is sent in whole seconds, e.g. 12345 ms becomes 12.
        msg.setRequestTime(requestTime / 1000);
        msg.setDeviceId(mDeviceID);
        msg.setDeviceSecret(connector.getServerName());

        DMPMQTTBody.MsgDTO.PayloadDTO.SysDTO sys = new DMPMQTTBody.MsgDTO.PayloadDTO.SysDTO(1);
        DMPMQTTBody.MsgDTO.PayloadDTO<DMPEventHistoryRequestParam> data = new DMPMQTTBody.MsgDTO.PayloadDTO<>();
        data.setMsgId(nonce);
        data.setSys(sys);

        DMPEventHistoryRequestParam param = new DMPEventHistoryRequestParam();
        param.setEventName(eventName);
        param.setStartTime(startTime);
        param.setEndTime(endTime);
        //默认值100 最大值200
        param.setPageSize(100);
        data.setData(param);
        msg.setPayload(data);
        DMPMQTTBody<DMPMQTTBody.MsgDTO<DMPMQTTBody.MsgDTO.PayloadDTO<DMPEventHistoryRequestParam>>> mqttBody = new DMPMQTTBody<>();
        mqttBody.setMsg(msg);
        // Signed after msg is fully populated, because the signature covers msg as serialized at
        // this moment.
        mqttBody.setSign(sign(msg));
        connector.publish(topic, GsonProvider.getGson().toJson(mqttBody), new IDMPMQTTCallback() {
            @Override
            public void onResult(DMPMessageError error) {

            }
        });
    }

    /**
     * 构造消息
     */
    private <T> void dosend(String version, final String msgType, T data, IDMPMQTTCallback callBack, final SubscribeListener callback) {
        // Uses the 20-second default TIMEOUT.
        dosend(TIMEOUT, version, msgType, data, callBack, callback);
    }

    /**
     * 构造消息
     */
    private <T> void dosend(long timeOut, final String version, final String msgType, T data, IDMPMQTTCallback callBack, final SubscribeListener callback) {
        // The wait is registered before publishing, so a fast reply, handled on the main thread by
        // dealSubscribeData, can already find its entry.
        MqttConnector connector = MqttConnector.getInstance(mDeviceID, null);
        final String topic = getTopic(mDeviceID, msgType);
        // The nonce serves as both the envelope nonce and the payload msgId, and dealSubscribeData
        // matches replies by that msgId.
        String nonce = getNonce();

        // 等待应答
        WaitingMsgItem waitingMsgItem = new WaitingMsgItem();
        waitingMsgItem.msgId = nonce;
        waitingMsgItem.topic = topic;
        waitingMsgItem.deviceId = mDeviceID;
        waitingMsgItem.callback = callback;

        // Creates the per-topic map on first use; entries are filed under the request topic, not
        // the response topic.
        if (sWaitingTopicMap.get(topic) == null) {
            sWaitingTopicMap.put(topic, new HashMap<String, WaitingMsgItem>());
        }
        sWaitingTopicMap.get(topic).put(nonce, waitingMsgItem);

        // 超时处理
        Message msg = new Message();
        msg.what = MSG_TYPE_TIMEOUT;
        msg.obj = waitingMsgItem;
        // A timeOut of zero or less falls back to TIMEOUT, e.g. 0 waits 20000 ms while 5000 waits
        // 5000 ms; the item is the message object so removeMessages can find it later.
        sHander.sendMessageDelayed(msg, timeOut <= 0 ? TIMEOUT : timeOut);

        DMPMQTTBody.MsgDTO.PayloadDTO.SysDTO sys = new DMPMQTTBody.MsgDTO.PayloadDTO.SysDTO(1);
        DMPMQTTBody.MsgDTO.PayloadDTO<T> payloadDTO = new DMPMQTTBody.MsgDTO.PayloadDTO<>();
        payloadDTO.setMsgId(nonce);
        payloadDTO.setSys(sys);
        // The same instant goes into the payload in milliseconds and into requestTime in seconds.
        long time = System.currentTimeMillis();
        payloadDTO.setTime(time);
        payloadDTO.setData(data);

        DMPMQTTBody.MsgDTO<DMPMQTTBody.MsgDTO.PayloadDTO<T>> msgDto = new DMPMQTTBody.MsgDTO<>();
        msgDto.setMsgType(msgType);
        msgDto.setVersion(version);
        msgDto.setDeviceId(mDeviceID);
        msgDto.setDeviceSecret(connector.getServerName());
        msgDto.setNonce(nonce);
        msgDto.setRequestTime(time / 1000);
        msgDto.setPayload(payloadDTO);

        DMPMQTTBody<DMPMQTTBody.MsgDTO<DMPMQTTBody.MsgDTO.PayloadDTO<T>>> mqttBody = new DMPMQTTBody<>();
        mqttBody.setMsg(msgDto);
        // Signing comes after msgDto is complete, since the signature is computed over its
        // serialized form.
        mqttBody.setSign(sign(msgDto));
        Logger.debug(TAG, "mqtt send: topic=" + topic + " payload= " + GsonProvider.getGson().toJson(payloadDTO));
        connector.publish(topic, GsonProvider.getGson().toJson(mqttBody), new IDMPMQTTCallback() {
            @Override
            public void onResult(DMPMessageError error) {
                // Status 1 means the publish went through; any other status removes the timeout
                // and the waiting entry on the handler thread, where replies and timeouts are also
                // processed, so no onTimeout follows.
                if (error.getStatus() != 1) {
                    // 发送失败，移除等待应答和超时
                    sHander.post(() -> {
                        sHander.removeMessages(MSG_TYPE_TIMEOUT, waitingMsgItem);
                        Map<String, WaitingMsgItem> itemMap = sWaitingTopicMap.get(topic);
                        if (itemMap != null) {
                            itemMap.remove(nonce);
                        }
                    });
                }
                // Called for success and failure alike; the public senders act on it only when the
                // status is not 1 and otherwise wait for onReply or onTimeout.
                callBack.onResult(error);
            }
        });
    }

    /**
     * 签名
     */
    private static <cls> String sign(DMPMQTTBody.MsgDTO<DMPMQTTBody.MsgDTO.PayloadDTO<cls>> msgDto) {
        // Serializes msgDto with the shared Gson and signs it as the single parameter named msg
        // using sign mode V2.
        Map<String, Object> params = new HashMap<>();
        params.put("msg", GsonProvider.getGson().toJson(msgDto));
        return OpenApiRequest.computeSignWithMode(params, OpenApiRequest.signModeV2);
    }

    /**
     * One pending request: the nonce it waits for, the request topic it is filed under, the device
     * whose reply it accepts, and the listener to notify.
     */
    private static class WaitingMsgItem {
        public String msgId;
        public String topic;
        public String deviceId;
        public SubscribeListener callback;
    }

    /**
     * 初始化云端
     */
    public void connect(final ConnectCallback connectCallback) {
        // Incoming messages are re-posted to sHander, so dealSubscribeData, the timeout handler
        // and the cleanup of failed publishes all run on the main thread in posting order.
        MqttConnector.getInstance(mDeviceID, null).connectToServer(
                (topic, msg) -> sHander.post(() -> dealSubscribeData(topic, msg)), new ConnectCallback() {
            @Override
            public void onDisonnected() {
                if (connectCallback != null) {
                    connectCallback.onDisonnected();
                }
            }

            @Override
            public void onConnectSuccess() {
                // Subscription requests are issued before the caller hears of the connection; the
                // null callback means subscribe results are not reported.
                subscribe(null);
                if (connectCallback != null) {
                    connectCallback.onConnectSuccess();
                }
            }

            @Override
            public void onConnectFail() {
                if (connectCallback != null) {
                    connectCallback.onConnectFail();
                }
            }
        });
    }

    /**
     * 订阅topics
     */
    private void subscribe(IDMPMQTTCallback callBack) {
        // 订阅设置属性响应消息
        String key1 = getTopic(mDeviceID, MSG_TYPE_PROPERTY_SET_RESPONSE);
        MqttConnector.getInstance(mDeviceID, null).subscribeWithCallback(key1, callBack);
        // Stores an empty map under the response topic on every connect success; dosend files
        // waiting entries under the request topic and creates that map on demand.
        sWaitingTopicMap.put(key1, new HashMap<String, WaitingMsgItem>());

        // 订阅获取属性响应消息
        String key2 = getTopic(mDeviceID, MSG_TYPE_PROPERTY_GET_RESPONSE);
        MqttConnector.getInstance(mDeviceID, null).subscribeWithCallback(key2, callBack);
        sWaitingTopicMap.put(key2, new HashMap<String, WaitingMsgItem>());

        // 订阅执行动作响应消息
        String key3 = getTopic(mDeviceID, MSG_TYPE_ACTION_EXECUTE_RESPONSE);
        MqttConnector.getInstance(mDeviceID, null).subscribeWithCallback(key3, callBack);
        sWaitingTopicMap.put(key3, new HashMap<String, WaitingMsgItem>());

        // 订阅升级消息，不存在等待应答情况
        MqttConnector.getInstance(mDeviceID, null).subscribeWithCallback(TOPIC_PREFIX + mDeviceID + TOPIC_SUFFIX_UPGRADE_PROGRESS, callBack);

        // 订阅事件历史请求响应消息，不存在等待应答情况
        MqttConnector.getInstance(mDeviceID, null).subscribeWithCallback(TOPIC_PREFIX + mDeviceID + GET_DEVICE_EVENT_HISTORY_RESPONSE, callBack);

        // 订阅属性历史请求响应消息，不存在等待应答情况
        MqttConnector.getInstance(mDeviceID, null).subscribeWithCallback(TOPIC_PREFIX + mDeviceID + GET_DEVICE_PROPERTY_HISTORY_RESPONSE, callBack);

        // 订阅属性历史请求总数响应，不存在等待应答情况
        MqttConnector.getInstance(mDeviceID, null).subscribeWithCallback(TOPIC_PREFIX + mDeviceID + GET_PROPERTY_HISTORY_TOTAL_COUNT_RESPONSE, callBack);
    }

    /**
     * 关闭连接
     */
    public void close() {
        // Clears the OTA listeners and releases the connector, but the session stays cached in
        // sMap, so getInstance keeps returning this same object.
        synchronized (mOTAListenerList) {
            mOTAListenerList.clear();
        }
        MqttConnector.getInstance(mDeviceID, null).release();
    }

    /**
     * 获取随机字符串
     */
    private static String getNonce() {
        // A random UUID without hyphens, 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /*
     * 根据设备ID和类型获取topic
     *
     * @param deviceId 设备ID
     * @param msgType  消息类型，如：thing.action.execute
     */
    private static String getTopic(String deviceId, String msgType) {
        // Maps the six known message types to Dmp/{deviceId}/... topics, e.g. thing.property.get
        // with device abc gives Dmp/abc/Thing/getDeviceProperty; any other type yields null, and a
        // null msgType throws from the string switch.
        switch (msgType) {
            case MSG_TYPE_PROPERTY_SET:
                return TOPIC_PREFIX + deviceId + TOPIC_SUFFIX_SET_PROP;
            case MSG_TYPE_PROPERTY_SET_RESPONSE:
                return TOPIC_PREFIX + deviceId + TOPIC_SUFFIX_SET_PROP_RESP;
            case MSG_TYPE_PROPERTY_GET:
                return TOPIC_PREFIX + deviceId + TOPIC_SUFFIX_GET_PROP;
            case MSG_TYPE_PROPERTY_GET_RESPONSE:
                return TOPIC_PREFIX + deviceId + TOPIC_SUFFIX_GET_PROP_RESP;
            case MSG_TYPE_ACTION_EXECUTE:
                return TOPIC_PREFIX + deviceId + TOPIC_SUFFIX_EXEC_ACTION;
            case MSG_TYPE_ACTION_EXECUTE_RESPONSE:
                return TOPIC_PREFIX + deviceId + TOPIC_SUFFIX_EXEC_ACTION_RESP;
        }
        return null;
    }


    /*
     * 发送属性设置
     *
     * @param properties 要设置属性列表
     * @param callBack   设置回调
     *                   thing.property.set => thing.property.set.response
     */
    public void sendPropertySet(List<DMPDeviceProperty> properties, IDMPSetPropertyCallback callBack) {
        sendPropertySet(TIMEOUT, properties, callBack);
    }

    /*
     * 发送属性设置
     *
     * @param properties 要设置属性列表
     * @param callBack   设置回调
     *                   thing.property.set => thing.property.set.response
     */
    public void sendPropertySet(long timeout, List<DMPDeviceProperty> properties, IDMPSetPropertyCallback callBack) {
        // Copies the caller's list, so later changes to properties do not affect the request; a
        // null properties list throws here.
        List<DMPDeviceProperty> params = new ArrayList<>();
        params.addAll(properties);
        DMPSetPropertyRequestData data = new DMPSetPropertyRequestData(params);
        dosend(timeout, V1, MSG_TYPE_PROPERTY_SET, data, new IDMPMQTTCallback() {
            @Override
            public void onResult(final DMPMessageError e) {
                // 远程发送失败，直接返回结果
                if (e.getStatus() != 1) {
                    // On a failed publish, the connector's status and exception go straight to the
                    // callback.
                    postSetPropertyCallback(e.getStatus(), e.getException(), null, callBack);
                }
            }
        }, new SubscribeListener() {
            @Override
            public void onReply(String deviceId, Object msg) {
                // Status 1; the second argument is the payload code string that dealSubscribeData
                // passes as the first onReply argument.
                postSetPropertyCallback(1, null, deviceId, callBack);
            }

            @Override
            public void onTimeout() {
                // Status -2 marks a timeout.
                postSetPropertyCallback(-2, null, null, callBack);
            }
        });
    }

    /*
     * 发送获取属性
     *
     * @param properties 要获取的属性列表
     * @param callBack   获取回调
     *                   thing.property.get => thing.property.get.response
     */
    public void sendPropertyGet(List<String> properties, List<Integer> sys, IDMPGetPropertyCallback callBack) {
        List<DMPPropertyNameBean> params = new ArrayList<>();
        // sys runs parallel to properties: entry i gives the sys value for property i, a null list
        // or null entry means 0, and a non-null sys shorter than properties throws. Example:
        // properties [a, b] with sys [1, null] give (a, 1) and (b, 0).
        for (int i = 0; i < properties.size(); i++) {
            int sysValue = 0;
            if (sys != null && sys.get(i) != null) {
                sysValue = sys.get(i);
            }
            params.add(new DMPPropertyNameBean(properties.get(i), sysValue));
        }

        DMPGetPropertyRequestDataV2 data = new DMPGetPropertyRequestDataV2(params);
        // Sent as version v2, while set and action requests use v1.
        dosend(V2, MSG_TYPE_PROPERTY_GET, data, new IDMPMQTTCallback() {
            @Override
            public void onResult(final DMPMessageError e) {
                // 远程发送失败，直接返回结果
                if (e.getStatus() != 1 && callBack != null) {
                    postGetPropertyCallback(e.getStatus(), e.getException(), null, null, callBack);
                }
            }
        }, new SubscribeListener() {
            @Override
            public void onReply(String deviceId, Object msg) {
                try {
                    // msg is the reply's data object; if the reply had no data, msg is null and
                    // toString throws, which lands in the catch as status 2.
                    DMPGetPropertyListRespData data = GsonProvider.getGson().fromJson(msg.toString(), DMPGetPropertyListRespData.class);
                    // The parsed reply is also handed to PropertyReporter before the caller is
                    // notified.
                    PropertyReporter.report(data);
                    postGetPropertyCallback(1, null, deviceId, data, callBack);
                } catch (Throwable e) {
                    postGetPropertyCallback(2, e, deviceId, null, callBack);
                }
            }

            @Override
            public void onTimeout() {
                postGetPropertyCallback(-2, null, null, null, callBack);
            }
        });
    }

    /*
     * 发送服务调用（动作执行）
     *
     * @param serviceId   要调用的服务ID （key值）
     * @param serviceName 要调用的服务名称
     * @param params      调用服务参数
     * @param callBack    服务调用回调
     */
    public void sendAction(int serviceId, String serviceName, DMPInputParams params, IDMPActionCallback callBack) {
        sendAction(TIMEOUT, serviceId, serviceName, params, callBack);
    }

    public void sendAction(long timeout, int serviceId, String serviceName, DMPInputParams params, IDMPActionCallback callBack) {
        List<DMPInputParams> paramsList = new ArrayList<>();
        paramsList.add(params);
        sendAction(timeout, serviceId, serviceName, paramsList, callBack);
    }

    /*
     * 发送服务调用（动作执行）
     *
     * @param serviceId   要调用的服务ID （key值）
     * @param serviceName 要调用的服务名称
     * @param params      调用服务参数
     * @param callBack    服务调用回调
     */
    public void sendAction(int serviceId, String serviceName, List<DMPInputParams> params, IDMPActionCallback callBack) {
        sendAction(TIMEOUT, serviceId, serviceName, params, callBack);
    }

    /*
     * 发送服务调用（动作执行）
     *
     * @param serviceId   要调用的服务ID （key值）
     * @param serviceName 要调用的服务名称
     * @param params      调用服务参数
     * @param callBack    服务调用回调
     */
    public void sendAction(long timeout, int serviceId, String serviceName, List<DMPInputParams> params, IDMPActionCallback callBack) {
        DMPDeviceActionRequestData data = new DMPDeviceActionRequestData();
        data.setInputParams(params);
        data.setId(serviceId);
        data.setActionName(serviceName);
        dosend(timeout, V1, MSG_TYPE_ACTION_EXECUTE, data, new IDMPMQTTCallback() {
            @Override
            public void onResult(final DMPMessageError e) {
                // 远程发送失败，直接返回结果
                if (e.getStatus() != 1) {
                    postActionCallback(e.getStatus(), e.getException(), null, null, callBack);
                }
            }
        }, new SubscribeListener() {
            @Override
            public void onReply(String deviceId, Object msg) {
                // Converts the JsonObject into the bean through a Gson round trip; a reply without
                // data serializes to null and yields null data with status 1.
                DMPDeviceActionRespData data =
                        GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(msg),
                                DMPDeviceActionRespData.class);
                postActionCallback(1, null, deviceId, data, callBack);
            }

            @Override
            public void onTimeout() {
                postActionCallback(-2, null, null, null, callBack);
            }
        });
    }

    /**
     * Routing order: registered dispatchers first, then upgrade progress, device reports and
     * event-history responses by topic suffix, and only then correlation with a waiting request.
     */
    private void dealSubscribeData(String topic, final MqttMessage msg) {
        for (ResponseDispatcher responseDispatcher : mMessageDispatchers) {
            if (responseDispatcher.dispatch(topic, msg)) {
                SdkLog.info(TAG, "");
                return;
            }
        }

        if (topic.endsWith(TOPIC_SUFFIX_UPGRADE_PROGRESS)) {
            dealUpgradeProgressData(msg);
            return;
        } else if (topic.endsWith(ON_DEVICE_REPORT_DATA)) {
            // Device property reports not claimed by a dispatcher are only logged.
            SdkLog.info(TAG, "get device model" + msg);
            return;
        } else if (topic.endsWith(GET_DEVICE_EVENT_HISTORY_RESPONSE)) {
            SdkLog.info(TAG, "get Device History data" + msg);
            return;
        }

        // Example: Dmp/abc/Thing/getDevicePropertyResponse becomes
        // Dmp/abc/Thing/getDeviceProperty, the key dosend filed the request under.
        String publishTopic = subscribeTopic2PublishTopic(topic);
        Map<String, WaitingMsgItem> map = sWaitingTopicMap.get(publishTopic);
        // No map means no request was ever filed for that topic, or the topic has no request
        // counterpart.
        if (map == null) {
            return;
        }

        try {
            // Expects a JSON object with msg.payload.msgId and msg.deviceId; a missing or mistyped
            // field throws and is logged in the catch, and a failure before the msgId lookup
            // leaves the entry to time out.
            JsonObject bodyJson = new JsonParser().parse(new String(msg.getPayload())).getAsJsonObject().get("msg").getAsJsonObject();
            JsonObject payloadJson = bodyJson.get("payload").getAsJsonObject();
            String msgId = payloadJson.get("msgId").getAsString();
            JsonObject dataJsonObj = null;
            // data is optional; when present it must be an object, or getAsJsonObject throws.
            if (payloadJson.has("data")) {
                dataJsonObj = payloadJson.get("data").getAsJsonObject();
            }
            WaitingMsgItem waitingMsgItem = map.get(msgId);
            // Unknown or already answered msgIds are ignored, which also drops duplicate replies.
            if (waitingMsgItem == null || waitingMsgItem.callback == null) {
                return;
            }
            // Removed before the device check, so once a reply with this msgId arrives, the
            // timeout handler finds nothing for it.
            map.remove(msgId);
            String deviceId = bodyJson.get("deviceId").getAsString();
            // 设备ID不一致
            if (waitingMsgItem.deviceId == null || !waitingMsgItem.deviceId.equals(deviceId)) {
                return;
            }
            // onReply gets the payload's code string and the data object, which is null when the
            // payload had no data.
            waitingMsgItem.callback.onReply(payloadJson.get("code").getAsString(), dataJsonObj);
        } catch (Throwable e) {
            Logger.debug(TAG, "onResult: exception: " + e.getMessage());
        }
    }

    /**
     * Maps a response topic to its request topic by suffix; any other topic gives null, and the
     * catch turns a null subscribeTopic into null as well.
     */
    private static String subscribeTopic2PublishTopic(String subscribeTopic) {
        try {
            if (subscribeTopic.endsWith(TOPIC_SUFFIX_SET_PROP_RESP)) {
                return subscribeTopic.replace(TOPIC_SUFFIX_SET_PROP_RESP,
                        TOPIC_SUFFIX_SET_PROP);
            } else if (subscribeTopic.endsWith(TOPIC_SUFFIX_GET_PROP_RESP)) {
                return subscribeTopic.replace(TOPIC_SUFFIX_GET_PROP_RESP,
                        TOPIC_SUFFIX_GET_PROP);
            } else if (subscribeTopic.endsWith(TOPIC_SUFFIX_EXEC_ACTION_RESP)) {
                return subscribeTopic.replace(TOPIC_SUFFIX_EXEC_ACTION_RESP,
                        TOPIC_SUFFIX_EXEC_ACTION);
            }
        } catch (Throwable e) {
        } // 空指针异常或者索引越界异常
        return null;
    }

    /**
     * Returns the text between the first and second slash, e.g. Dmp/abc/Thing/x gives abc; without
     * a second slash end is -1, substring throws, and null is returned.
     */
    private static String getDeviceIdFromTopic(String topic) {
        try {
            int start = topic.indexOf("/") + 1;
            int end = topic.indexOf("/", start);
            return topic.substring(start, end);
        } catch (Throwable e) {
        }
        return null;
    }

    private void dealUpgradeProgressData(final MqttMessage msg) {
        try {
            // Reads msg.payload from the envelope; its data part is converted for each listener
            // into a DMPUpgradeProgressBean through a Gson round trip.
            DMPMqttRespPayloadBean bean = GsonProvider.getGson().fromJson(new String(msg.getPayload()), DMPMqttRespBean.class).getMsg().getPayload();
            synchronized (mOTAListenerList) {
                for (IDMPFirmwareUpgradeCallback callback : mOTAListenerList) {
                    // Each listener is tried separately, so a conversion or callback failure for
                    // one does not stop the rest; all of them run on the main thread while the
                    // list lock is held.
                    try {
                        DMPUpgradeProgressBean progressBean = GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(bean.getData()), DMPUpgradeProgressBean.class);
                        callback.onProgress(progressBean.getStatus(), progressBean.getErrorCode(), progressBean.getErrorMsg(), progressBean.getProgress());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable e) {
            Logger.debug(TAG, "onResult: exception: " + e.getMessage());
        }
    }

    private void postActionCallback(@DMPMessageError.DMP_MESSAGE_STATUS int status, Throwable e, String deviceId, DMPDeviceActionRespData data, IDMPActionCallback callBack) {
        // All three post helpers hop to the main thread and tolerate a null callback; statuses
        // follow the convention above: 1 success, -2 timeout, 2 parse failure, otherwise the
        // connector's publish status.
        UIExecutor.post(() -> {
            if (callBack != null) {
                callBack.onResult(new DMPMessageError(status, e), deviceId, data);
            }
        });
    }

    private void postGetPropertyCallback(@DMPMessageError.DMP_MESSAGE_STATUS int status, Throwable e, String productId, DMPGetPropertyListRespData data, IDMPGetPropertyCallback callBack) {
        UIExecutor.post(() -> {
            if (callBack != null) {
                callBack.onResult(new DMPMessageError(status, e), productId, data);
            }
        });
    }

    private void postSetPropertyCallback(@DMPMessageError.DMP_MESSAGE_STATUS int status, Throwable e, String productId, IDMPSetPropertyCallback callBack) {
        UIExecutor.post(() -> {
            if (callBack != null) {
                callBack.onResult(new DMPMessageError(status, e), productId);
            }
        });
    }
}
