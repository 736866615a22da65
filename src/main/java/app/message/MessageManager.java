/*
 * Offers a single entry point for alarm and personal message queries. The singleton creates
 * AlarmMessageApi and PersonMessageApi lazily on first use and forwards each call. It wraps the
 * caller's ResultDeliverer so the response envelope is unwrapped to its data before delivery. A
 * null response gives null data with the ApiResult unchanged, and a null caller callback is
 * skipped. obtainAlarmMessageList rejects bad input locally with code -2 instead of sending it.
 */
package app.message;

import android.content.Context;
import android.text.TextUtils;

import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmMsgExistResult;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmMsgList;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmStsInfo;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPPersonMessageList;
import com.ralrevio.sdk.jdmpmessage.internal.pojo.DMPAlarmMsgListResp;
import com.ralrevio.sdk.jdmpmessage.internal.pojo.DMPAlarmStsResp;
import com.ralrevio.sdk.jdmpmessage.internal.pojo.DMPPersonMsgResp;

import java.util.ArrayList;
import java.util.List;

import app.alarm.AlarmExistChecker;
import app.alarm.AlarmResultHelper;
import app.alarm.PushDomainLookup;
import app.callback2.ResultDeliverer;
import app.response.ApiResult;

public class MessageManager {
    private AlarmMessageApi alarmApi;
    private PersonMessageApi personApi;
    private Context context;

    /**
     * The instance is built when getInstance first loads this holder class.
     */
    static class SingletonHolder {
        public static final MessageManager INSTANCE = new MessageManager();
    }

    public static MessageManager getInstance() {
        return MessageManager.SingletonHolder.INSTANCE;
    }

    /**
     * 初始化操作
     *
     * @param context 上下文
     */
    public void init(Context context) {
        // The application context is stored rather than the one passed in, so an activity given
        // here is not retained.
        this.context = context.getApplicationContext();
    }

    /**
     * 校验告警消息是否存在
     *
     * @param deviceIDs 设备列表
     * @param beginTime 开始时间
     * @param endTime   结束时间
     * @param resultDeliverer      接口调用结果回调
     */
    public void checkExistAlarmMessage(List<String> deviceIDs, int beginTime, int endTime,
                                       final ResultDeliverer<DMPAlarmMsgExistResult> resultDeliverer) {

        if (deviceIDs == null || deviceIDs.isEmpty()) {
            reportParamError("deviceID", "checkExistAlarmMessage", resultDeliverer);
        }
        ensureAlarmApi();
        // The device list, time range and callback go to AlarmExistChecker together with alarmApi,
        // so ensureAlarmApi must run first.
        AlarmExistChecker.startChecks(deviceIDs, beginTime, endTime, resultDeliverer, alarmApi);
    }

    /**
     * 获取告警消息列表
     *
     * @param deviceId    设备id
     * @param eventTypes  告警类型列表
     * @param beginTime   开始时间
     * @param endTime     结束时间
     * @param pageTime    分页时间
     * @param channels    通道列表
     * @param messageCount 消息个数
     * @param callback      接口调用结果回调
     */
    public void obtainAlarmMessageList(String deviceId, List<String> eventTypes,
                                       int beginTime, int endTime, int pageTime,
                                       List<Integer> channels, int messageCount,
                                       final ResultDeliverer<DMPAlarmMsgList> callback) {
        // The deviceId and messageCount checks log, answer the callback with -2 and return, so an
        // invalid request is not sent.
        if (TextUtils.isEmpty(deviceId)) {
            reportParamError("deviceID", "obtainAlarmMessageList", callback);
            // Code -2 marks a local argument rejection, distinct from the -1 that checkParam in
            // the API layer uses for an empty host.
            AlarmResultHelper.notifyResult(callback, AlarmResultHelper.buildResult(-2, null, null), null);
            return;
        }
        if (messageCount <= 0) {
            reportParamError("count", "obtainAlarmMessageList", callback);
            AlarmResultHelper.notifyResult(callback, AlarmResultHelper.buildResult(-2, null, null), null);
            return;
        }
        ensureAlarmApi();
        // A null eventTypes becomes an empty list, and channels is replaced by a new empty list
        // when null or empty. So the request never carries null for warningType or channel.
        eventTypes = eventTypes == null ? new ArrayList<>() : eventTypes;
        channels = channels == null || channels.isEmpty() ? new ArrayList<>() : channels;
        alarmApi.getMessageList(deviceId, eventTypes, beginTime, endTime, pageTime, channels,
                messageCount, new ResultDeliverer<DMPAlarmMsgListResp>() {
                    @Override
                    public void deliver(ApiResult rs, DMPAlarmMsgListResp data) {
                        // The caller receives the unwrapped DMPAlarmMsgList, or null when there is
                        // no response, always with the ApiResult from the API layer.
                        DMPAlarmMsgList result = data != null ? data.getData() : null;
                        if (callback != null) {
                            callback.deliver(rs, result);
                        }
                    }
                });
    }

    /**
     * 获取告警状态信息
     *
     * @param deviceId  设备id
     * @param callback 接口调用结果回调
     */
    public void obtainAlarmStatus(String deviceId, final ResultDeliverer<DMPAlarmStsInfo> callback) {
        ensureAlarmApi();
        // There is no deviceId check here. An empty push domain makes getStsInfo fall back to the
        // warning host, and the call fails only if that host is empty too.
        String domain = PushDomainLookup.getPushDomain(deviceId);
        alarmApi.getStsInfo(domain, new ResultDeliverer<DMPAlarmStsResp>() {
            @Override
            public void deliver(ApiResult rs, DMPAlarmStsResp data) {
                DMPAlarmStsInfo result = data != null ? data.getData() : null;
                if (callback != null) {
                    callback.deliver(rs, result);
                }
            }
        });
    }

    /**
     * 获取个人消息列表
     *
     * @param startTime 开始位置
     * @param numTime  数据个数
     * @param eventTypes 消息类型
     * @param callback     接口调用结果回调
     */
    public void obtainPersonMessageList(int startTime, int numTime, List<String> eventTypes,
                                        final ResultDeliverer<DMPPersonMessageList> callback) {
        ensurePersonApi();
        // eventTypes is passed through without the null replacement used for the alarm list.
        personApi.getPersonMessageList(startTime, numTime, eventTypes, new ResultDeliverer<DMPPersonMsgResp>() {
            @Override
            public void deliver(ApiResult rs, DMPPersonMsgResp data) {
                DMPPersonMessageList result = data != null ? data.getData() : null;
                if (callback != null) {
                    callback.deliver(rs, result);
                }
            }
        });
    }

    /**
     * Only logs through AlarmResultHelper.logIllegalParam and does not notify callback.
     */
    protected void reportParamError(String param, String funcName, ResultDeliverer callback) {
        AlarmResultHelper.logIllegalParam(param, funcName);
    }

    /**
     * Created once on first use; later calls reuse the same instance.
     */
    private void ensureAlarmApi() {
        if (alarmApi == null) {
            alarmApi = new AlarmMessageApi();
        }
    }

    private void ensurePersonApi() {
        if (personApi == null) {
            personApi = new PersonMessageApi();
        }
    }
}
