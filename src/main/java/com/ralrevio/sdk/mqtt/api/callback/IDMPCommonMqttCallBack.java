package com.ralrevio.sdk.mqtt.api.callback;

/**
 * 通用MQTT回调接口，用于处理成功和错误消息回调。
 * @param <D> 要处理的数据类型。
 */
public interface IDMPCommonMqttCallBack<D> {
    /**
     * 当接收到消息时回调此方法。
     *
     * @param data 接收到的消息数据。
     */
    void onSuccess(D data);

    /**
     * 处理错误回调。
     *
     * @param code 错误代码。
     * @param message 错误消息描述。
     */
    void onError(int code, String message);
}
