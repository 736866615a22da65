/*
 * Builds MQTT topics and signed message bodies, and hands callback calls over to the main thread.
 * Each dispatch method wraps its callback and data in a small Runnable and posts it to one shared
 * main-looper Handler, so callbacks run later on the main thread and never inside the caller. The
 * error runnables unpack the error constant into its code and description before calling onError.
 */
package mqtt2;

import android.os.Handler;
import android.os.Looper;

import com.ralrevio.sdk.mqtt.api.callback.IDMPCommonMqttCallBack;
import com.ralrevio.sdk.mqtt.api.callback.IDMPCommonPropertyCallBack;
import com.ralrevio.sdk.mqtt.api.callback.IDMPPropertyCallBack;
import com.ralrevio.sdk.mqtt.api.constants.MqttErrorCodeDefine;
import com.ralrevio.sdk.mqtt.api.pojo.DmpPropertyDataWrapper;
import com.ralrevio.sdk.mqtt.internal.pojo.DMPMQTTBody;

import app.json.GsonProvider;
import openapi.OpenApiRequest;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * MQTT 回调分发工具类，统一处理主线程回调投递与消息构建。
 */
public class MqttCallbackDispatcher {

    /**
     * Bound to the main looper when the class loads and shared by every dispatch method.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 生成 UUID 字符串（去掉横线）
     */
    public static String generateUuid() {
        // A random UUID's 36 characters minus its four hyphens leaves 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 构建设备 MQTT Topic
     */
    public static String buildTopic(String productKey, String deviceId) {
        // No separator goes between product key and device id: "pk" and "d1" give "Dmp/pkd1".
        return "Dmp/" + productKey + deviceId;
    }

    /**
     * 构建 MQTT 消息体
     */
    public static String buildMessageJson(DMPMQTTBody.MsgDTO messageDto) {
        HashMap<String, Object> params = new HashMap<>();
        // The DTO is serialized to JSON and stored under "msg" and signed in the MQTT mode (V2), as
        // DMPMessageSession signs its messages.
        params.put("msg", GsonProvider.getGson().toJson(messageDto));
        // Returns whatever computeSignWithMode produces from this one-entry map.
        return OpenApiRequest.computeSignWithMode(params, OpenApiRequest.signModeV2);
    }

    /**
     * The topic and payload are captured by the lambda and passed unchanged to onReceiveMessage on
     * the main thread.
     */
    public static void postPropertyMessage(String topic, Object payload, IDMPPropertyCallBack callback) {
        Runnable runnable = () -> dispatchProperty(callback, topic, payload);
        mainHandler.post(runnable);
    }

    private static void dispatchProperty(IDMPPropertyCallBack callback, String topic, Object payload) {
        callback.onReceiveMessage(topic, payload);
    }

    /**
     * The callback must be non-null: it is dereferenced only when the runnable runs, so a null
     * fails later on the main thread rather than here.
     */
    public static void dispatchError(final IDMPCommonMqttCallBack callback, final MqttErrorCodeDefine error) {
        final OnErrorRunnable r = new OnErrorRunnable(callback, error);
        mainHandler.post(r);
    }

    public static void dispatchPropertyError(final IDMPCommonPropertyCallBack callback, final MqttErrorCodeDefine error) {
        final OnPropertyErrorRunnable r = new OnPropertyErrorRunnable(callback, error);
        mainHandler.post(r);
    }

    public static void dispatchSuccess(final IDMPCommonMqttCallBack callback, final Object data) {
        final OnSuccessRunnable r = new OnSuccessRunnable(callback, data);
        mainHandler.post(r);
    }

    /**
     * The list is handed over as is, not copied; changes made to it before the runnable runs are
     * what the callback sees.
     */
    public static void dispatchPropertyList(final IDMPCommonPropertyCallBack callback, final List<? extends DmpPropertyDataWrapper> dmpPropertyDataWrappers) {
        final OnSetSuccessRunnable r = new OnSetSuccessRunnable(callback, dmpPropertyDataWrappers);
        mainHandler.post(r);
    }

    /**
     * Holds the callback and data until the main thread runs it.
     */
    private static class OnSuccessRunnable implements Runnable {
        private IDMPCommonMqttCallBack callBack;
        private Object data;

        OnSuccessRunnable(IDMPCommonMqttCallBack callBack, Object data) {
            this.callBack = callBack;
            this.data = data;
        }

        @Override
        public void run() {
            callBack.onSuccess(data);
        }
    }

    private static class OnSetSuccessRunnable implements Runnable {
        private IDMPCommonPropertyCallBack callBack;
        private List<? extends DmpPropertyDataWrapper> dmpPropertyDataWrapper;

        OnSetSuccessRunnable(IDMPCommonPropertyCallBack callBack, List<? extends DmpPropertyDataWrapper> dmpPropertyDataWrapper) {
            this.callBack = callBack;
            this.dmpPropertyDataWrapper = dmpPropertyDataWrapper;
        }

        @Override
        public void run() {
            callBack.onSuccess(dmpPropertyDataWrapper);
        }
    }

    /**
     * Passes the constant's code and description, not the constant itself, to onError.
     */
    private static class OnErrorRunnable implements Runnable {
        private MqttErrorCodeDefine error;
        private IDMPCommonMqttCallBack callBack;

        OnErrorRunnable(IDMPCommonMqttCallBack callBack, MqttErrorCodeDefine error) {
            this.callBack = callBack;
            this.error = error;
        }

        @Override
        public void run() {
            callBack.onError(error.getErrorCode(), error.getErrorDesc());
        }
    }

    private static class OnPropertyErrorRunnable implements Runnable {
        private MqttErrorCodeDefine error;
        private IDMPCommonPropertyCallBack callBack;

        OnPropertyErrorRunnable(IDMPCommonPropertyCallBack callBack, MqttErrorCodeDefine error) {
            this.callBack = callBack;
            this.error = error;
        }

        @Override
        public void run() {
            callBack.onError(error.getErrorCode(), error.getErrorDesc());
        }
    }
}
