/*
 * Sends two MQTT queries about one property of a device, a paged list of past values and a total
 * count, and routes each reply back to the caller who asked. Each query builds a signed request
 * body, stores its callback in a pending map under a fresh message id, posts a 20-second timeout
 * message to the main looper and then publishes. Replies arrive through dispatch, which picks a
 * handler by topic suffix; the handler removes the callback by the message id echoed in the reply
 * and delivers the parsed data. The reply handler and the timeout each act only if the entry is
 * still in the map.
 */
package app.mqtt;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.mqtt.api.callback.IDMPCommonMqttCallBack;
import com.ralrevio.sdk.mqtt.api.callback.IDMPCommonPropertyCallBack;
import com.ralrevio.sdk.mqtt.api.callback.IDMPMQTTCallback;
import com.ralrevio.sdk.mqtt.api.constants.MqttErrorCodeDefine;
import com.ralrevio.sdk.mqtt.api.pojo.DMPCommonMqttMessage;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceProperty;
import com.ralrevio.sdk.mqtt.api.pojo.DMPPropertyListResp;
import com.ralrevio.sdk.mqtt.api.pojo.DmpHistoryCountResp;
import com.ralrevio.sdk.mqtt.api.pojo.DmpPropertyDataWrapper;
import com.ralrevio.sdk.mqtt.internal.pojo.DMPMQTTBody;
import com.ralrevio.sdk.mqtt.internal.pojo.DMPPropertyCallBackWrapper;
import com.ralrevio.sdk.mqtt.internal.pojo.DMPPropertyHistoryDataRequest;
import com.ralrevio.sdk.mqtt.internal.pojo.DMPPropertyHistoryDataRequestParam;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttMessage;

import app.log.SdkLog;
import app.json.GsonProvider;
import mqtt2.MqttCallbackDispatcher;
import mqtt2.MqttConnector;
import mqtt2.PropertyValueConverter;

/**
 * 设备属性历史数据对接使用了mqtt，此处为获取单个物模型属性的历史分页数据
 * 设备属性历史数据总数，此处为获取单个物模型属性的历史数据的分页总数
 */
public class PropertyHistoryHandler implements ResponseDispatcher {
    /**
     * Device whose connector, request body and request topic every query in this handler uses.
     */
    private final String deviceId;
    /**
     * Callbacks for paged list queries, keyed by message id, each stored with the type its values
     * are parsed into.
     */
    private final HashMap<String, DMPPropertyCallBackWrapper> pendingPropertyCallbacks = new HashMap<>();
    /**
     * Callbacks for count queries, keyed by message id; a reply, a what-2 timeout or a failed
     * publish removes them.
     */
    private final HashMap<String, IDMPCommonMqttCallBack<?>> pendingHistoryCallbacks = new HashMap<>();
    // 请求超时后，若回调仍未被处理，则通知超时
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // what 1 is posted by queryPropertyHistory and what 2 by queryPropertyHistoryTotal,
            // and obj holds the message id in both cases.
            if (msg.what == 1) {
                String messageId = (String) msg.obj;
                DMPPropertyCallBackWrapper cb = pendingPropertyCallbacks.get(messageId);
                // The delayed message is not cancelled when a reply arrives, so a null lookup here
                // means the reply already claimed the callback and the timeout does nothing.
                if (cb != null) {
                    pendingPropertyCallbacks.remove(messageId);
                    MqttCallbackDispatcher.dispatchPropertyError(cb.getCallBack(), MqttErrorCodeDefine.MQTT_TIME_OUT);
                }
            } else if (msg.what == 2) {
                String msgId = (String) msg.obj;
                IDMPCommonMqttCallBack cb = pendingHistoryCallbacks.get(msgId);
                if (cb != null) {
                    pendingHistoryCallbacks.remove(msgId);
                    MqttCallbackDispatcher.dispatchError(cb, MqttErrorCodeDefine.MQTT_TIME_OUT);
                }
            }
        }
    };

    public PropertyHistoryHandler(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public boolean dispatch(String topic, MqttMessage mqttMessage) {
        // Matching on the suffix lets one dispatcher serve any topic prefix; returning true tells
        // the caller the message was consumed here.
        if (topic.endsWith("/Thing/getDevicePropertyHistoryResponse")) {
            handlePropertyHistoryResponse(mqttMessage);
            return true;
        }
        if (topic.endsWith("/Thing/getDevicePropertyHistoryTotalResponse")) {
            handleHistoryTotalResponse(mqttMessage);
            return true;
        }
        return false;
    }

    /**
     * Parses every value in one Gson call, then pairs typed value i with property i, so the parsed
     * list must be at least as long as properties or get(i) throws.
     */
    private static <D> void deliverProperties(List<DMPDeviceProperty> properties,
                                              IDMPCommonPropertyCallBack<D> callBack,
                                              Type type) {
        if (properties == null || properties.isEmpty()) {
            callBack.onSuccess(new ArrayList<>());
            return;
        }
        List<String> rawValues = new ArrayList<>();
        for (DMPDeviceProperty item : properties) {
            rawValues.add(PropertyValueConverter.jsonText(item.getValue()));
        }
        // List.toString joins the JSON texts as "[v1, v2]", so values 3 and 5 give "[3, 5]", which
        // Gson reads as a JSON array. type must therefore describe a List of D.
        List<D> typedValues = GsonProvider.getGson().fromJson(rawValues.toString(), type);
        List<DmpPropertyDataWrapper<D>> result = new ArrayList<>();
        for (int i = 0; i < properties.size(); i++) {
            DmpPropertyDataWrapper<D> wrapper = new DmpPropertyDataWrapper<>();
            wrapper.setRealValue(typedValues.get(i));
            wrapper.setDmpDeviceProperty(properties.get(i));
            result.add(wrapper);
        }
        callBack.onSuccess(result);
    }

    private void handlePropertyHistoryResponse(MqttMessage mqttMessage) {
        String backMessage = new String(mqttMessage.getPayload());
        DMPPropertyCallBackWrapper wrapper = null;
        try {
            Type type = new TypeToken<DMPCommonMqttMessage<DMPPropertyListResp>>() {
            }.getType();
            DMPCommonMqttMessage<DMPPropertyListResp> message = GsonProvider.getGson().fromJson(backMessage, type);
            String msgId = message.getMsg().getPayload().getMsgId();
            // Using remove rather than get claims the callback at once, so a later timeout for the
            // same id finds nothing; replies with an unknown or expired id are dropped.
            wrapper = pendingPropertyCallbacks.remove(msgId);
            if (wrapper != null) {
                DMPPropertyListResp payloadDto = message.getMsg().getPayload().getData();
                // A missing data block, missing list or empty list all count as a successful empty
                // result, not an error.
                if (payloadDto == null || payloadDto.getProperties() == null || payloadDto.getProperties().isEmpty()) {
                    IDMPCommonPropertyCallBack callBack = wrapper.getCallBack();
                    MqttCallbackDispatcher.dispatchPropertyList(callBack, new ArrayList<>());
                    return;
                }
                deliverProperties(payloadDto.getProperties(), wrapper.getCallBack(), wrapper.getType());
            }
        } catch (Exception e) {
            // If parsing fails before remove, the entry is left for the timeout. If
            // deliverProperties throws after remove, the claimed callback gets the error.
            SdkLog.errorWithThrowable("DmpDevicePropertyHistoryHandleModule", "dealWithPropertyHistoryResponse ", e);
            if (wrapper != null) {
                MqttCallbackDispatcher.dispatchPropertyError(wrapper.getCallBack(), MqttErrorCodeDefine.PARSE_JSON_ERROR);
            }
        }
    }

    /**
     * Unlike the list reply, a parse failure here is only logged, and the callback stays pending
     * until its timeout fires.
     */
    private void handleHistoryTotalResponse(MqttMessage mqttMessage) {
        String backMessage = new String(mqttMessage.getPayload());
        try {
            Type type = new TypeToken<DMPCommonMqttMessage<DmpHistoryCountResp>>() {
            }.getType();
            DMPCommonMqttMessage<DmpHistoryCountResp> message = GsonProvider.getGson().fromJson(backMessage, type);
            String msgId = message.getMsg().getPayload().getMsgId();
            IDMPCommonMqttCallBack cb = pendingHistoryCallbacks.remove(msgId);
            if (cb != null) {
                // The count object from the reply is passed on unchanged, including null if the
                // reply carried no data.
                MqttCallbackDispatcher.dispatchSuccess(cb, message.getMsg().getPayload().getData());
            }
        } catch (Exception e) {
            SdkLog.errorWithThrowable("DmpDevicePropertyHistoryHandleModule", "dealWithPropertyHistoryResponse ", e);
        }
    }

    /**
     * 获取单个物模型属性的历史分页数据
     *
     * @param propertyName 物模型属性名
     * @param startTime    查询起始时间
     * @param endTime      查询结束时间
     * @param pageTime     分页时间
     * @param pageSize     分页大小
     * @param callBack     属性查询结果的回调
     * @param type         数据结果需要转换的类型
     */
    public <D> void queryPropertyHistory(final String propertyName, long startTime, long endTime, long pageTime, final int pageSize, final IDMPCommonPropertyCallBack<D> callBack, Type type) {
        MqttConnector connect = MqttConnector.getInstance(deviceId, null);
        // This id is the nonce, the payload msgId and the pending map key, so the reply must echo
        // it to be matched.
        final String msgId = MqttCallbackDispatcher.generateUuid();
        long requestTime = System.currentTimeMillis();
        DMPMQTTBody.MsgDTO msgDTO = new DMPMQTTBody.MsgDTO();
        msgDTO.setMsgType("thing.property.get");
        msgDTO.setVersion("v1");
        msgDTO.setNonce(msgId);
        // The request time is sent in whole seconds, so 12345 ms becomes 12.
        msgDTO.setRequestTime(requestTime / 1000);
        msgDTO.setDeviceId(deviceId);
        msgDTO.setDeviceSecret(connect.getServerName());
        DMPMQTTBody.MsgDTO.PayloadDTO.SysDTO sysDTO = new DMPMQTTBody.MsgDTO.PayloadDTO.SysDTO(1);
        DMPMQTTBody.MsgDTO.PayloadDTO payloadDTO = new DMPMQTTBody.MsgDTO.PayloadDTO();
        payloadDTO.setMsgId(msgId);
        payloadDTO.setSys(sysDTO);
        DMPPropertyHistoryDataRequestParam param = new DMPPropertyHistoryDataRequestParam();
        List<String> list = new ArrayList<>();
        list.add(propertyName);
        param.setPropertyName(list);
        param.setStartTime(startTime);
        param.setEndTime(endTime);
        param.setPageSize(pageSize);
        param.setPageTime(pageTime);
        payloadDTO.setData(param);
        msgDTO.setPayload(payloadDTO);
        DMPMQTTBody dmpmqttBody = new DMPMQTTBody();
        dmpmqttBody.setMsg(msgDTO);
        // The sign is taken from msgDTO, so every field of msgDTO, including the payload, must
        // already be set at this point.
        dmpmqttBody.setSign(MqttCallbackDispatcher.buildMessageJson(msgDTO));
        String topic = MqttCallbackDispatcher.buildTopic(deviceId, "/Thing/getDevicePropertyHistory");
        // When the connector is not connected, the error is reported before anything is
        // registered, so no timeout is scheduled and no entry is left behind.
        if (!connect.isConnected()) {
            MqttCallbackDispatcher.dispatchPropertyError(callBack, MqttErrorCodeDefine.MQTT_NOT_CONNECTED);
            return;
        }
        DMPPropertyCallBackWrapper wrapper = new DMPPropertyCallBackWrapper<>(type, callBack);
        // The callback is registered before publishing so that a reply arriving quickly still
        // finds it.
        pendingPropertyCallbacks.put(msgId, wrapper);
        Message message = new Message();
        message.what = 1;
        message.obj = msgId;
        timeoutHandler.sendMessageDelayed(message, 20000L);
        connect.publish(topic, GsonProvider.getGson().toJson(dmpmqttBody), new IDMPMQTTCallback() {
            @Override
            public void onResult(DMPMessageError result) {
                // Any status other than 1 counts as a failed publish; the entry is removed so that
                // the later timeout does not report a second error.
                if (result.getStatus() != 1) {
                    MqttCallbackDispatcher.dispatchPropertyError(callBack, MqttErrorCodeDefine.MQTT_PUBLISH_FAILED);
                    pendingPropertyCallbacks.remove(msgId);
                }
            }
        });
    }


    /**
     * 设备属性历史数据总数
     * 获取单个物模型属性的历史数据的分页总数
     *
     * @param propertyName 物模型属性名
     * @param startTime    查询起始时间
     * @param endTime      查询结束时间
     * @param timezone     时区
     * @param callback     总数查询结果的回调
     */
    public void queryPropertyHistoryTotal(final String propertyName, long startTime, long endTime, String timezone, final IDMPCommonMqttCallBack<DmpHistoryCountResp> callback) {

        MqttConnector connect = MqttConnector.getInstance(deviceId, null);
        final String msgId = MqttCallbackDispatcher.generateUuid();
        long requestTime = System.currentTimeMillis();
        DMPMQTTBody.MsgDTO msgDTO = new DMPMQTTBody.MsgDTO();
        msgDTO.setMsgType("thing.property.get");
        msgDTO.setVersion("v1");
        msgDTO.setNonce(msgId);
        msgDTO.setRequestTime(requestTime / 1000);
        msgDTO.setDeviceId(deviceId);
        msgDTO.setDeviceSecret(connect.getServerName());
        DMPMQTTBody.MsgDTO.PayloadDTO.SysDTO sysDTO = new DMPMQTTBody.MsgDTO.PayloadDTO.SysDTO(1);
        DMPMQTTBody.MsgDTO.PayloadDTO payloadDTO = new DMPMQTTBody.MsgDTO.PayloadDTO();
        payloadDTO.setMsgId(msgId);
        payloadDTO.setSys(sysDTO);
        // The count request carries one property name and a timezone but no paging fields, unlike
        // the list query's request.
        DMPPropertyHistoryDataRequest dataRequest = new DMPPropertyHistoryDataRequest();
        dataRequest.setTimezone(timezone);
        dataRequest.setPropertyName(propertyName);
        dataRequest.setEndTime(endTime);
        dataRequest.setStartTime(startTime);
        payloadDTO.setData(dataRequest);
        msgDTO.setPayload(payloadDTO);
        DMPMQTTBody dmpmqttBody = new DMPMQTTBody();
        dmpmqttBody.setMsg(msgDTO);
        dmpmqttBody.setSign(MqttCallbackDispatcher.buildMessageJson(msgDTO));
        String topic = MqttCallbackDispatcher.buildTopic(deviceId, "/Thing/getDevicePropertyHistoryTotal");
        if (!connect.isConnected()) {
            MqttCallbackDispatcher.dispatchError(callback, MqttErrorCodeDefine.MQTT_NOT_CONNECTED);
            return;
        }
        pendingHistoryCallbacks.put(msgId, callback);
        Message message = new Message();
        message.what = 2;
        message.obj = msgId;
        // Uses what 2 so the timeout handler looks in the count map rather than the list map.
        timeoutHandler.sendMessageDelayed(message, 20000L);
        connect.publish(topic, GsonProvider.getGson().toJson(dmpmqttBody), new IDMPMQTTCallback() {
            @Override
            public void onResult(DMPMessageError result) {
                if (result.getStatus() != 1) {
                    MqttCallbackDispatcher.dispatchError(callback, MqttErrorCodeDefine.MQTT_PUBLISH_FAILED);
                    pendingHistoryCallbacks.remove(msgId);
                }
            }
        });
    }
}
