package com.ralrevio.sdk.jdmppush.api.intf;

import com.ralrevio.sdk.jdmppush.api.constants.DMPPushPlatformType;
import com.ralrevio.sdk.jdmppush.api.pojo.DMPDevicePushStatusInfo;
import com.ralrevio.sdk.jdmppush.api.pojo.DMPPushStatusInfo;

import java.util.List;

import app.callback2.ResultDeliverer;
import app.callback2.Task2;

/**
 * 获取用户推送渠道信息，绑定用户推送渠道信息
 *
 */
public interface DMPPushBindIntf {

    /**
     * Returns a DMPPushBindIntf so the token and a request can be chained. Every request below
     * returns a taskId and reports its result through the given callback. Platform arguments take
     * DMPPushPlatformType constants. The list overloads apply one state or query to all given
     * device IDs.
     */
    DMPPushBindIntf setAccessToken(String token);

    /**
     * 获取用户推送状态信息
     *
     * @param pushPlatformType 推送平台
     * @param callback         回调
     * @return taskId
     */
    long getUserPushStatus(@DMPPushPlatformType.PUSH_PLATFORM_TYPE int pushPlatformType, ResultDeliverer<DMPPushStatusInfo> callback);

    /**
     * 获取设备推送状态信息
     *
     * @param deviceId 设备ID
     * @param callback 回调
     * @return taskId
     */
    long getDevicePushStatus(String deviceId, ResultDeliverer<DMPDevicePushStatusInfo> callback);

    /**
     * 获取多个设备的推送状态信息
     *
     * @param deviceIds 设备ID列表
     * @param callback  回调
     * @return taskId
     */
    long getDevicePushStatus(List<String> deviceIds, ResultDeliverer<List<DMPDevicePushStatusInfo>> callback);

    /**
     * 设置设备推送状态
     *
     * @param deviceId 设备ID
     * @param state    设备推送状态
     * @param callback 回调
     * @return taskId
     */
    long setDevicePushStatus(String deviceId, boolean state, Task2 callback);

    /**
     * 设置多个设备的推送状态
     *
     * @param deviceIds 设备ID列表
     * @param state     设备推送状态
     * @param callback  回调
     * @return taskId
     */
    long setDevicePushStatus(List<String> deviceIds, boolean state, Task2 callback);

    /**
     * 解绑推送渠道信息
     *
     * @param pushPlatformType 推送平台
     * @param callback         回调
     * @return taskId
     */
    long unBindPushChannel(@DMPPushPlatformType.PUSH_PLATFORM_TYPE int pushPlatformType, Task2 callback);

    /**
     * 设置用户推送状态
     *
     * @param pushPlatformType 推送平台
     * @param state            推送状态
     * @param callback         回调
     * @return taskId
     */
    long setUserPushStatus(@DMPPushPlatformType.PUSH_PLATFORM_TYPE int pushPlatformType, boolean state, Task2 callback);

    /**
     * 绑定推送渠道信息
     *
     * @param pushPlatformType 推送平台
     * @param token            推送token
     * @param extra            附加信息
     * @param callback         回调
     * @return taskId
     */
    long bindPushChannel(@DMPPushPlatformType.PUSH_PLATFORM_TYPE int pushPlatformType, String token, String extra, Task2 callback);

}
