/*
 * Loads alarm summaries for several devices, one day at a time and at most five devices per page,
 * and finds which recent days have alarm messages. loadInitial and loadMore each build a
 * MultiPagingState and pass a slice of devices to fetchDeviceMessages. That method takes devices
 * off the slice one by one and starts each device's request from the previous callback, so
 * requests run one after another. When the slice is used up, the state is published and kept as
 * lastState, and loadMore continues from its offset. loadDayIndex walks the devices the same
 * serial way over today and the two previous days, then posts and caches the day starts that have
 * messages.
 */
package com.module.device.notification.alarm.viewmodel;

import com.ralrevio.sdk.jdmpmessage.api.DMPMessageSDK;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmMsgExistResult;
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

import app.callback2.ResultDeliverer;

import app.response.ApiResult;

import alarm.message.AlarmSummaryHeader;

/**
 * 多设备事件消息中心视图模型
 */

public class EventMultipleMessageViewModel extends BaseStateViewModel<EventMultipleMessageViewModel.MultiPagingState> {

    /**
     * Times are epoch seconds. startTime is the start of today, anchor is the start of the day
     * being loaded, offset counts devices already loaded, and total is the device count.
     */
    public static class MultiPagingState {

        // 分页参数
        private int startTime;
        private int anchor;
        private int offset;

        private int total;

        // 1 下一页  0 第一页
        public int direction;

        public List<AlarmSummaryHeader> items;

        /**
         * One nominal day of 86400 seconds: anchor 1000 gives 87400. Clock changes are not taken
         * into account.
         */
        public int nextDayAnchor() {
            return anchor + 24 * 3600;
        }

        public int previousDayAnchor() {
            return anchor - 24 * 3600;
        }

        /**
         * Integer division truncates toward zero, so an anchor two days before today gives -2.
         */
        public int dayDistance() {
            return (anchor - startTime) / (24 * 3600);
        }

        /**
         * True once every device has been paged; loadMore then wraps offset back to 0.
         */
        public boolean isExhausted() {
            return total == offset;
        }
    }

    /**
     * loadMore reads this state's offset, so a page must have been published before loadMore is
     * called.
     */
    private MultiPagingState lastState;

    // 匹配消息的日期列表
    private List<Integer> matchedDays;
    /**
     * Start of the day to load, in epoch seconds. The value 0 means unset, and loadInitial then
     * replaces it with the start of today.
     */
    private int anchorTime;

    /**
     * Holds only day, month and year, so formatting and then parsing drops the time of day;
     * daysAgo relies on this.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("dd-MM yyyy", Locale.US);

    public final UnPeekLiveData<List<Integer>> matchedDaysLiveData = new UnPeekLiveData<>();

    public void setAnchorTime(int anchorTime) {
        this.anchorTime = anchorTime;
    }

    private List<DeviceWrapper> loadDevices() {
        // The manager's list is copied so that later indexing and removals work on this copy only.
        return new ArrayList<>(DeviceListManager.getInstance().getDeviceList());
    }


    /**
     * Consumes devices from the front. Each item is appended to state.items, and itemCount is the
     * slice size that the offset advances by once the slice is empty.
     */
    private void fetchDeviceMessages(List<DeviceWrapper> devices, MultiPagingState state, int itemCount) {

        // Slice finished: offset grows by the slice size, so offset 5 with 3 devices gives 8.
        // After publishing, the same object is kept as lastState with items set to null, so only
        // its paging fields carry over.
        if (devices.isEmpty()) {
            state.offset = state.offset + itemCount;
            setSuccess(state);
            lastState = state;
            state.items = null;
            return;
        }

        final DeviceWrapper device = devices.remove(0);
        final int startTime = state.anchor;
        // The window runs from the anchor day's start to 23:59:59 of that day, and the end time
        // also serves as the request anchor.
        final int endTime = endOfDay(startTime);
        final int anchorTime = endTime;

        // A device with a cloud URL whose cached info lacks ability 16 gets a header marked
        // no-permission and no request. The walk then goes straight on to the next device.
        if (device.hasCloudUrl() && !device.getCacheInfo().hasAbility(16)) {

            AlarmSummaryHeader item = new AlarmSummaryHeader(device, startTime, endTime, anchorTime);

            item.setNoPermission(true);

            if (state.items == null) {
                state.items = new ArrayList<>();
            }

            state.items.add(item);

            fetchDeviceMessages(devices, state, itemCount);

            return;

        }

        // Asks for up to 20 messages. The callback appends this device's header and then recurses,
        // so the next device is requested only after this one answers.
        DMPMessageSDK.obtainAlarmMessageList(
                device.getDeviceId(),
                null,
                startTime,
                endTime,
                anchorTime,
                null,
                20,
                (result, data) -> onMessagesFetched(device, startTime, endTime, anchorTime, state, devices, itemCount, result, data)
        );
    }

    /**
     * A header is added even when the request fails; it then simply has no alarm list.
     */
    private  void onMessagesFetched(DeviceWrapper device, int startTime, int endTime, int anchorTime, MultiPagingState state, List<DeviceWrapper> devices, int itemCount,
                                    ApiResult result, DMPAlarmMsgList msgList) {


        AlarmSummaryHeader item = new AlarmSummaryHeader(device, startTime, endTime, anchorTime);

        if (result.isDone()) {

            item.setAlarmList(msgList);

        }

        if (state.items == null) {
            state.items = new ArrayList<>();
        }

        state.items.add(item);

        fetchDeviceMessages(devices, state, itemCount);

    }

    public void loadInitial() {

        List<DeviceWrapper> devices = loadDevices();

        // With no devices, failure code -1 is posted and no state is published.
        if (devices.isEmpty()) {
            postFailure(-1, null);
            return;
        }

        if (anchorTime == 0) {
            // 如果没有指定锚点时间，使用今天的开始时间
            anchorTime = startOfToday();
        }

        MultiPagingState state = new MultiPagingState();

        state.direction = 0;
        // startTime is always today, while the anchor may be another day set through
        // setAnchorTime.
        state.startTime = startOfToday();
        state.anchor = anchorTime;
        state.total = devices.size();
        state.offset = 0;

        List<DeviceWrapper> sourceDevices = new ArrayList<>();

        // With 12 devices the first page takes indices 0 to 4.
        int itemCount = Math.min(devices.size(), 5);

        for (int i = 0; i < itemCount; i++) {

            DeviceWrapper device = devices.get(i);
            sourceDevices.add(device);
        }

        fetchDeviceMessages(sourceDevices, state, sourceDevices.size());

    }

    public void loadMore() {

        List<DeviceWrapper> devices = loadDevices();

        if (devices.isEmpty()) {
            postFailure(-1, null);
            return;
        }

        MultiPagingState state = new MultiPagingState();

        state.direction = 1;
        state.startTime = startOfToday();
        state.anchor = anchorTime;
        state.total = devices.size();
        // Continues from the offset of the last published page.
        state.offset = lastState.offset;

        // Once every device has been shown (offset 12 of 12), the offset wraps to 0 and the first
        // devices load again. The size check always passes here because an empty list returned
        // above.
        if (devices.size() > 0 && state.offset >= devices.size()) {
            state.offset = 0;
        }

        List<DeviceWrapper> sourceDevices = new ArrayList<>();
        // With 12 devices and offset 10 this gives min(2, 5) = 2 devices, indices 10 and 11.
        int itemCount = Math.min(devices.size() - state.offset, 5);

        for (int i = 0; i < itemCount; i++) {
            DeviceWrapper device = devices.get(state.offset + i);
            sourceDevices.add(device);
        }

        fetchDeviceMessages(sourceDevices, state, sourceDevices.size());

    }

    /**
     * A failed check counts as no messages. Either way the scan steps back one day and continues,
     * so one device's days are checked in sequence.
     */
    private void onDayChecked(List matchedDays, int startTime, List deviceIds, ResultDeliverer deliverer, ApiResult result, DMPAlarmMsgExistResult existResult) {
        if (result.isDone() && existResult.isExist()) {

            // 这一天有消息
            matchedDays.add(startTime);

        }

        // 检查前一天
        startTime = startTime - 24 * 3600;

        checkDay(deviceIds, startTime, endOfDay(startTime), matchedDays, deliverer);

    }

    /**
     * Stops once the day is three or more calendar days back, so at most today and the two days
     * before are checked. It then calls the deliverer to move on to the next device.
     */
    private void checkDay(List<String> deviceIds, int startTime, int endTime, List<Integer> matchedDays, ResultDeliverer<Boolean> deliverer) {

        // 只检测3天的消息
        if (daysAgo(startTime) >= 3) {
            if (deliverer != null) {
                deliverer.deliver(new ApiResult(), true);
            }
            return;
        }

        // 该天已经被检测过了
        if (matchedDays.contains(startTime)) {
            // A day that an earlier device already matched is skipped without a request, so each
            // day is added at most once.
            int previousDay = startTime - 24 * 3600;
            checkDay(deviceIds, previousDay, endOfDay(previousDay), matchedDays, deliverer);
            return;
        }

        DMPMessageSDK.checkExistAlarmMessage(deviceIds, startTime, endTime, (r, data) -> onDayChecked(matchedDays, startTime, deviceIds, deliverer, r,data));

    }

    /**
     * One deliverer drives the whole scan: each time a device's three-day check ends, it takes the
     * next device, and once none are left it caches and posts matchedDays. devices must not be
     * empty, because the first device is removed before any check.
     */
    private void findDaysWithMessages(List<DeviceWrapper> devices, List<Integer> matchedDays) {

        ResultDeliverer<Boolean> deliverer = new ResultDeliverer<Boolean>() {
            @Override
            public void deliver(ApiResult result, Boolean data) {
                //到头
                if (devices.isEmpty()) {

                    // Caching here lets later loadDayIndex calls reuse the result without a
                    // rescan.
                    EventMultipleMessageViewModel.this.matchedDays = matchedDays;
                    matchedDaysLiveData.postValue(EventMultipleMessageViewModel.this.matchedDays);

                    return;
                }

                DeviceWrapper device = devices.remove(0);
                List<String> deviceIds = new ArrayList<>();
                deviceIds.add(device.getDeviceId());
                int startTime = startOfToday();
                int endTime = endOfDay(startTime);
                checkDay(deviceIds, startTime, endTime, matchedDays, this);

            }
        };

        DeviceWrapper device = devices.remove(0);

        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(device.getDeviceId());
        int startTime = startOfToday();
        int endTime = endOfDay(startTime);
        checkDay(deviceIds, startTime, endTime, matchedDays, deliverer);

    }

    public void loadDayIndex() {
        List<DeviceWrapper> devices = loadDevices();
        if (devices.isEmpty()) {
            return;
        }
        // A cached result is set directly, while a fresh scan posts its result from a callback.
        if (matchedDays != null) {
            matchedDaysLiveData.setValue(matchedDays);
            return;
        }
        findDaysWithMessages(devices, new ArrayList<>());
    }

    /**
     * Sets 23:59:59 of the same calendar day in the default time zone. Milliseconds are already
     * zero because the input is whole seconds.
     */
    private int endOfDay(int timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp * 1000L);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return (int) (calendar.getTimeInMillis() / 1000);
    }

    /**
     * Milliseconds are left as they are but dropped by the division by 1000.
     */
    private int startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return (int) (calendar.getTimeInMillis() / 1000);
    }

    /**
     * Both times are cut to local midnight through the day-only format. Dividing by 86400 and
     * rounding means 23- and 25-hour days still count as one. Example: yesterday at 15:00, checked
     * today at 09:00, gives 1. Future days give negative values.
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
