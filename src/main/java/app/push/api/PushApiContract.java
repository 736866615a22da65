/*
 * Declares the push settings operations shared by the public PushApi facade and by PushApiImpl,
 * which builds the actual requests. Each call takes an access token, a reflected Type naming the
 * response model and a ResultCallback typed by an Integer code and that model, and it returns a
 * long request id. The operations come in get and set pairs for one device, for a list of devices
 * and for the user on a given push channel. Two more calls bind or unbind a push channel.
 */
package app.push.api;

import com.ralrevio.sdk.base.model.base.BaseInfo;

import java.lang.reflect.Type;
import java.util.List;

import app.callback2.ResultCallback;

/**
 * Package-private, so only classes in app.push.api can name it. In PushApiImpl, every method first
 * rejects an empty access token or host: it calls the callback with code -1 and returns 0 instead
 * of a request id. Set methods send their boolean as 1 or 0.
 */
interface PushApiContract {

    /**
     * 获取设备推送状态
     *
     * @param accessToken      用户授权Token
     * @param deviceId         设备ID
     * @param swsInfoClass     响应Class
     * @param resultCallback  回调
     * @param <T>              Response数据对象类
     * @return 返回RequestId
     */
    <T extends BaseInfo>
    long getDevicePushStatus(final String accessToken,
                             final String deviceId,
                             final Type swsInfoClass,
                             final ResultCallback<Integer, T> resultCallback);

    /**
     * 设置设备默认推送通道
     *
     * @param accessToken      用户授权Token
     * @param bindFlag         绑定标志
     * @param appBound         未使用
     * @param pushToken        推送Token
     * @param language         语言
     * @param swsInfoClass     响应Class
     * @param resultCallback  回调
     * @param <T>              Response数据对象类
     * @return 返回RequestId
     */
    <T extends BaseInfo>
    long bindDefaultPushChannel(final String accessToken,
                                final boolean bindFlag,
                                final String appBound,
                                final String pushToken,
                                final String language,
                                final Type swsInfoClass,
                                final ResultCallback<Integer, T> resultCallback);

    //设置绑定推送通道
    <T extends BaseInfo> long bindPushChannel(
            final String accessToken,
            final boolean bindFlag,
            final int pushChannel,
            final String pushToken,
            final String language,
            final Type swsInfoClass,
            final ResultCallback<Integer, T> resultCallback);

    //设置设备推送状态
    <T extends BaseInfo> long setDevicePushStatus(
            final String accessToken,
            final String deviceId,
            final boolean pushStatus,
            final Type swsInfoClass,
            final ResultCallback<Integer, T> resultCallback);

    //查询设备列表的推送状态
    <T extends BaseInfo> long getDevicePushStatuses(
            final String accessToken,
            final List<String> deviceIds,
            final Type swsInfoClass,
            final ResultCallback<Integer, T> resultCallback);

    //设置设备列表推送状态
    <T extends BaseInfo> long setDevicePushStatuses(
            final String accessToken,
            final List<String> deviceIds,
            final boolean pushStatus,
            final Type swsInfoClass,
            final ResultCallback<Integer, T> resultCallback);

    //获取用户推送状态
    <T extends BaseInfo> long getUserPushStatus(
            final String accessToken,
            final int pushChannel,
            final Type swsInfoClass,
            final ResultCallback<Integer, T> resultCallback);

    //设置用户推送状态
    <T extends BaseInfo> long setUserPushStatus(
            final String accessToken,
            final int pushChannel,
            final boolean pushStatus,
            final Type swsInfoClass,
            final ResultCallback<Integer, T> resultCallback);
}
