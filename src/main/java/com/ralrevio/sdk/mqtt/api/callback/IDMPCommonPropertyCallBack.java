package com.ralrevio.sdk.mqtt.api.callback;

import com.ralrevio.sdk.mqtt.api.pojo.DmpPropertyDataWrapper;

import java.util.List;

/**
 * 设备属性的通用回调接口。
 *
 * @param <D> 属性数据的类型
 */
public interface IDMPCommonPropertyCallBack<D> {

    /**
     * 当成功获取到属性列表时调用
     *
     * @param data 成功获取到的设备属性封装类列表
     */
    void onSuccess(List<DmpPropertyDataWrapper<D>> data);

    /**
     * 当发生错误时调用
     *
     * @param code 错误代码
     * @param message 错误消息
     */
    void onError(int code, String message);
}
