package com.ralrevio.sdk.mqtt.api.callback;

import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.mqtt.api.pojo.DMPGetPropertyListRespData;

/**
 * 定义了异步获取设备属性列表结果后的回调接口。此接口需要客户端实现。
 */
public interface IDMPGetPropertyCallback {
    /**
     * 当获取设备属性列表的异步操作结束时，此方法会被调用。
     *
     * @param error 获取属性列表过程中出现的错误信息。若无错误发生，值为null
     * @param id 当前请求的标识符，用于指代某次特定的属性请求
     * @param data 设备属性列表的返回数据。若无数据或错误发生，值为null
     */
    void onResult(DMPMessageError error, String id, DMPGetPropertyListRespData data);
}
