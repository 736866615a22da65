/*
 * Pages one device's alarm messages within a single day and finds which of the last three days
 * have messages. updateMessageList seeds the device, the day and the paging state from a first
 * page that was already fetched. loadFirstPage and loadNext then ask for 20 messages at a time
 * through loadPage, and onPageFetched publishes each page and updates currentState. Each request
 * resumes from the timestamp of the last message received. loadMatchedDays checks today and the
 * two previous days in order, and caches the result until the device changes.
 */
package com.module.device.notification.alarm.viewmodel;

import com.ralrevio.sdk.jdmpmessage.api.DMPMessageSDK;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmMsgExistResult;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmMsgInfo;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmMsgList;
import com.module.common.base.BaseStateViewModel;
import com.module.common.base.UnPeekLiveData;
import com.module.common.business.DeviceWrapper;
import com.module.common.business.DeviceListManager;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import app.response.ApiResult;

import alarm.message.AlarmMessage;

/**
 * 单设备事件消息中心视图模型
 */

public class EventSingleMessageViewModel extends BaseStateViewModel<EventSingleMessageViewModel.SinglePagingState> {

    public static class SinglePagingState {

        private int total;
        private int anchor;
        private int offset;

        public int direction;

        public List<AlarmMessage> items;

    }
    /**
     * Set only by updateMessageList, from the device ID of the first message. While it is null,
     * loadFirstPage and loadNext post failure -1.
     */
    private DeviceWrapper device;
    /**
     * Start of the day being shown, in epoch seconds.
     */
    private int anchorTime;
    /**
     * Most recent page; getMessages and getMessageCount read from it.
     */
    private DMPAlarmMsgList messageList;

    /**
     * Running paging position; loadNext changes it and passes it to loadPage.
     */
    private SinglePagingState currentState;

    // 匹配消息的日期列表
    private List<Integer> matchedDays;

    private final SimpleDateFormat dayFormat = new SimpleDateFormat("dd-MM yyyy", Locale.US);

    public final UnPeekLiveData<List<Integer>> matchedDaysLiveData = new UnPeekLiveData<>();

    public void setAnchorTime(int anchorTime) {
        this.anchorTime = anchorTime;
    }

    /**
     * The window covers the whole day of the anchorTime field. The local anchorTime declared below
     * hides that field and is the state's resume point inside the day.
     */
    private void loadPage(SinglePagingState state) {
        int startTime = anchorTime;
        int endTime = endOfDay(anchorTime);
        int anchorTime = state.anchor;

        DMPMessageSDK.obtainAlarmMessageList(
                this.device.getDeviceId(),
                null,
                startTime,
                endTime,
                anchorTime,
                null,
                20,
                (r, data) -> onPageFetched(state, r, data)
        );

    }

    /**
     * A failed check counts as no messages; the scan then steps back one day.
     */
    private void onDayChecked(List matchedDays, int startTime, List deviceIds, ApiResult result, DMPAlarmMsgExistResult existResult) {

        if (result.isDone() && existResult.isExist()) {

            // 这一天有消息
            matchedDays.add(startTime);

        }

        // 检查前一天
        startTime = startTime - 24 * 3600;

        checkDay(deviceIds, startTime, endOfDay(startTime), matchedDays);

    }

    private int endOfDay(int timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp * 1000L);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return (int) (calendar.getTimeInMillis() / 1000);
    }

    /**
     * On success, total comes from the reply's count, and the anchor moves to the timestamp of
     * this page's last message.
     */
    private void onPageFetched(SinglePagingState state, ApiResult result, DMPAlarmMsgList msgList) {

        if (result.isDone()) {

            messageList = msgList;
            state.items = new ArrayList<>();

            state.total = msgList.getCount();

            if (msgList.getCount() != 0 && msgList.getList() != null && ! msgList.getList().isEmpty()) {

                List<DMPAlarmMsgInfo> list = msgList.getList();

                for (DMPAlarmMsgInfo info: list) {
                    AlarmMessage item = new AlarmMessage(info);
                    state.items.add(item);
                }

               state.anchor = list.get(list.size()-1).getTimestamp();

            }

            setSuccess(state);

            // Page size comes from the reply just stored, and is 0 when its list is null.
            int pageSize = messageList.getList() != null ? messageList.getList().size() : 0;
            // For a first page, the state becomes currentState with items cleared, and offset
            // becomes the page size, for example 20.
            if (state.direction == 0) {
                currentState = state;
                currentState.items = null;
                currentState.offset = pageSize;
            } else {
                // Adds this page's size: offset 20 plus a page of 20 gives 40. An empty page ends paging.
                currentState.offset = pageSize > 0 ? currentState.offset + pageSize : state.total;
                currentState.total = state.total;
            }


        } else {
            // On failure the SDK's code and description are passed on, and paging state is not
            // changed.
            postFailure(result.getCode(), result.getErrorDescription());
        }

    }

    /**
     * Returns the product ID, or an empty string when no device is set.
     */
    public String getDeviceName() {

        return device != null ? device.getProductId() : "";

    }

    public DeviceWrapper getDevice() {
        return device;
    }

    /**
     * A null or empty list replaces messageList but leaves the device, the paging state and the
     * day as they were.
     */
    public void updateMessageList(DMPAlarmMsgList msgList) {

        this.messageList = msgList;

        if (this.messageList == null || messageList.getList() == null || messageList.getList().isEmpty())
            return;

        List<DMPAlarmMsgInfo> list = this.messageList.getList();

        String deviceID = list.get(0).getDeviceID();
        DeviceWrapper old = device;

        this.device = DeviceListManager.getInstance().getDeviceWrapper(deviceID);

        this.currentState = new SinglePagingState();

        this.currentState.total = this.messageList.getCount();
        // The seeded page counts as loaded: 20 messages of a count of 57 give offset 20 and total
        // 57.
        this.currentState.offset = list.size();

        DMPAlarmMsgInfo alarmMsgInfo = list.get(list.size()-1);
        this.currentState.anchor = alarmMsgInfo.getTimestamp();

        // The shown day becomes the start of the day of the first message's timestamp.
        anchorTime = startOfDay(this.messageList.getList().get(0).getTimestamp());

        // Compared by reference. When the device changes, the cached days are dropped so that the
        // next loadMatchedDays rescans.
        if (device != old && matchedDays != null) {
            matchedDays.clear();
            matchedDays = null;
        }

    }

    /**
     * Builds a new list from messageList on each call, and an empty one when the count is 0 or
     * less or there are no messages.
     */
    public List<AlarmMessage> getMessages() {

        List<AlarmMessage> items = new ArrayList<>();

        if (messageList == null || messageList.getCount() <= 0 || messageList.getList() == null || messageList.getList().isEmpty())
            return items;

        for (DMPAlarmMsgInfo info: this.messageList.getList()) {
            AlarmMessage item = new AlarmMessage(info);
            items.add(item);
        }

        return items;

    }

    public int getAnchorTime() {
        return anchorTime;
    }

    public int getMessageCount() {
        return messageList != null ? messageList.getCount() : 0;
    }


    /**
     * Needs currentState from updateMessageList or a first page. When offset equals total, an
     * empty page is published without a request.
     */
    public void loadNext() {

        if (this.device == null) {
            postFailure(-1, null);
            return;
        }

        currentState.direction = 1;

        if (currentState.total == currentState.offset) {
            currentState.items = new ArrayList<>();
            setSuccess(currentState);
            return;
        }

        loadPage(currentState);

    }

    public void loadMatchedDays() {

        if (this.device == null) {
            return;
        }

        // A cached result is set directly without any request.
        if (matchedDays != null) {
            matchedDaysLiveData.setValue(matchedDays);
            return;
        }

        List<String> deviceIds = new ArrayList<>();

        deviceIds.add(device.getDeviceId());

        int startTime = startOfToday();
        checkDay(deviceIds, startTime, endOfDay(startTime), new ArrayList<>());

    }

    /**
     * Unlike the multi-device scan, days already listed are not skipped. Once the check reaches
     * three days back, the list is cached and posted.
     */
    private void checkDay(List<String> deviceIds, int startTime, int endTime, List<Integer> matchedDays) {

        // 只检测3天的消息
        if (daysAgo(startTime) >= 3) {
            this.matchedDays = matchedDays;
            matchedDaysLiveData.postValue(matchedDays);
            return;
        }

        DMPMessageSDK.checkExistAlarmMessage(deviceIds, startTime, endTime, (result,data) -> onDayChecked(matchedDays, startTime, deviceIds, result, data));


    }

    public void loadFirstPage() {

        if (this.device == null) {
            postFailure(-1, null);
            return;
        }

        SinglePagingState state = new SinglePagingState();

        state.direction = 0;
        // The first page is anchored at 23:59:59 of the shown day.
        state.anchor = endOfDay(anchorTime);
        state.offset = 0;

        loadPage(state);

    }


    private int startOfToday() {

        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        return (int) (calendar.getTimeInMillis()/1000);

    }

    /**
     * Input in epoch seconds; returns local midnight of that day.
     */
    private int startOfDay(int timestamp) {

        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(timestamp * 1000l);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        return (int) (calendar.getTimeInMillis()/1000);

    }

    /**
     * Calendar-day distance from today, rounded to absorb 23- or 25-hour days; yesterday gives 1.
     */
    private int daysAgo(int targetTimestamp) {
        dayFormat.setTimeZone(TimeZone.getDefault());
        String target = dayFormat.format(targetTimestamp * 1000L);
        String today = dayFormat.format(System.currentTimeMillis());

        dayFormat.setTimeZone(TimeZone.getDefault());
        Date targetDate = dayFormat.parse(target, new ParsePosition(0));
        dayFormat.setTimeZone(TimeZone.getDefault());
        Date todayDate = dayFormat.parse(today, new ParsePosition(0));

        int targetSec = (int) (Objects.requireNonNull(targetDate).getTime() / 1000);
        int todaySec = (int) (Objects.requireNonNull(todayDate).getTime() / 1000);

        return Math.round((todaySec - targetSec) / (24 * 3600f));
    }

}
