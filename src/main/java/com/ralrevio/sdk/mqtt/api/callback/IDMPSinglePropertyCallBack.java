package com.ralrevio.sdk.mqtt.api.callback;

import androidx.annotation.NonNull;

/**
 * 设备属性的单次通用回调接口。
 *
 * @param <D> 属性数据的类型
 */
public interface IDMPSinglePropertyCallBack<D> {

    /**
     * 当成功获取到属性时调用。
     *
     * @param data 成功获取到的设备属性封装类
     */
    void onSuccess(@NonNull D data);

    /**
     * 当发生错误时调用
     *
     * @param code 错误代码
     * @param message 错误消息
     */
    void onError(int code, String message);
}
