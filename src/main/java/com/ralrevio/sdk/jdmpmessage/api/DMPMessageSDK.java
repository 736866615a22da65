/*
 * Static entry point that hands each message query to the MessageManager singleton, passing the
 * caller's arguments and ResultDeliverer through unchanged. Results arrive only through the
 * callback, because every method returns void. Of the methods here, only init gives a Context to
 * that singleton.
 */
package com.ralrevio.sdk.jdmpmessage.api;

import app.message.MessageManager;

import android.content.Context;

import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmMsgExistResult;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmMsgList;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmStsInfo;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPPersonMessageList;

import java.util.List;

import app.callback2.ResultDeliverer;

/**
 * 消息逻辑管理sdk
 *
 * @note 获取移动侦测、门铃等消息列表 @see obtainAlarmMessageList
 * @note 获取个人消息列表 @see obtainPersonMessage
 * @note 查询告警列表是否有消息 @see checkExistAlarmMessage
 * @note 获取告警消息存储状态 @see obtainAlarmStsInfo
 */
public class DMPMessageSDK {

    /**
     * Performs no work of its own. This call is the only path here by which a Context reaches
     * MessageManager.
     */
    public static void init(Context context){
        MessageManager.getInstance().init(context);
    }

    /**
     * 获取告警消息列表
     *
     * @param devID 设备id
     * @param msgTypeList 消息类型列表，如门铃 "dk" 和移动侦测 "md"
     * @param startTime 起始时间
     * @param endTime 结束时间
     * @param msgPage 要获取第几页的消息
     * @param alarmLevelList 告警等级筛选
     * @param msgCount 一次获取消息条数
     * @param callback 消息回调
     */
    public static void obtainAlarmMessageList(String devID,
                                              List<String> msgTypeList,
                                              int startTime,
                                              int endTime,
                                              int msgPage,
                                              List<Integer> alarmLevelList,
                                              int msgCount,
                                              ResultDeliverer<DMPAlarmMsgList> callback){
        // The eight values are forwarded in the same order they are declared. startTime and
        // endTime are both int, so passing them swapped still compiles, as does swapping msgPage
        // and msgCount.
        MessageManager.getInstance().obtainAlarmMessageList(devID, msgTypeList, startTime, endTime, msgPage, alarmLevelList, msgCount, callback);
    }

    /**
     * 获取个人消息列表
     */
    public static void obtainPersonMessage(int msgPage,
                                                                 int msgCount,
                                                                 List<String> personMsgTypeList,
                                                                 ResultDeliverer<DMPPersonMessageList> callback) {

        // The manager method here is named obtainPersonMessageList, and the page, count and type
        // list keep the order given by the caller.
        MessageManager.getInstance().obtainPersonMessageList(msgPage, msgCount, personMsgTypeList, callback);
    }

    /**
     * Unlike the list query, this one takes several device ids and one shared time window, and it
     * has no type or paging filter.
     */
    public static void checkExistAlarmMessage(List<String> deviceIds,
                                              int startTime,
                                              int endTime,
                                              ResultDeliverer<DMPAlarmMsgExistResult> callback) {
        MessageManager.getInstance().checkExistAlarmMessage(deviceIds, startTime, endTime, callback);
    }

    /**
     * Forwards to obtainAlarmStatus with the device id. The deprecated overload below, which has
     * no id, does nothing and never calls the callback.
     */
    public static void obtainAlarmStsInfo(String deviceId, ResultDeliverer<DMPAlarmStsInfo> callback) {
        MessageManager.getInstance().obtainAlarmStatus(deviceId, callback);
    }

    /**
     * 不做任何处理
     */
    @Deprecated
    public static void obtainAlarmStsInfo(ResultDeliverer<DMPAlarmStsInfo> callback){

    }
}
