package com.ralrevio.sdk.mqtt.api.callback;

import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;

/**
 * 定义了设置设备属性异步操作的结果回调接口。
 * 由调用方实现，用于处理设置设备属性操作的结果反馈。
 */
public interface IDMPSetPropertyCallback {
    /**
     * 操作结果回调。无论成功还是失败，都会调用此方法。
     *
     * @param error 设备服务错误，如果操作成功则为null。
     * @param identifier 标识符，用于识别操作的对象。
     */
    void onResult(DMPMessageError error, String identifier);
}
