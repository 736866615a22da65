package com.ralrevio.sdk.mqtt.api.callback;

import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceActionRespData;

/**
 * IDMPActionCallback 是一个回调接口，用于透传设备调用操作后的响应结果。
 */
public interface IDMPActionCallback {
    /**
     * 调用操作的结果回调方法。
     *
     * @param error 错误信息，如果调用成功，则为 null。
     * @param identifier 操作的标识符。
     * @param data 操作响应的数据。
     */
    void onResult(DMPMessageError error, String identifier, DMPDeviceActionRespData data);
}
