package com.ralrevio.sdk.mqtt.api.callback;

/**
 * 设备属性的通用回调接口。
 *
 * @param <D> 属性数据的类型
 */
public interface IDMPPropertyCallBack<D> {

    /**
     * 当成功获取到属性时调用。
     *
     * @param data 成功获取到的设备属性封装类
     */
    void onReceiveMessage(String deviceId, D data);
}
