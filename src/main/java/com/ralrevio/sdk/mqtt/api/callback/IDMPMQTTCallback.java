package com.ralrevio.sdk.mqtt.api.callback;

import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;

/**
 * 操作MQTT协议的异步回调接口。 此接口定义了一个方法，用于接收操作结果并返回错误信息。
 */
public interface IDMPMQTTCallback {
    /**
     * 异步操作完成后的回调方法。
     *
     * @param error 封装了MQTT操作的错误信息。如果操作成功，此参数可能为null。
     */
    void onResult(DMPMessageError error);
}
