/*
 * Loads one device's alarm messages for a one-day window and exposes them through the shared
 * state, a selected-message LiveData and a list of recent days that have alarms. Notification
 * content makes the model show just that one message with no request. Otherwise the window is
 * built from the given timestamp, or from today, and loadMessages fetches the first page.
 * loadMessages records the last message's timestamp in paginationTime, which loadMoreMessages then
 * uses as its cursor to append further pages. Changing the types or the date reloads from page
 * one, and days three or more back are shown empty without a request.
 */
package com.module.device.notification.alarm.viewmodel;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ralrevio.sdk.jdmpmessage.api.DMPMessageSDK;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmMsgInfo;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmMsgList;
import com.module.common.base.BaseStateViewModel;
import com.module.common.base.UnPeekLiveData;
import com.module.common.business.DeviceChannelHelper;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;
import com.module.common.log.JaLog;
import com.module.device.notification.alarm.model.AlarmEventType;
import com.module.device.notification.notification.pojo.NotificationContentData;

import app.callback2.ResultDeliverer;
import app.response.ApiResult;
import util.CollectionUtils;

import alarm.message.AlarmListViewModel;
import alarm.message.AlarmMessage;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class AlarmMessageViewModel extends BaseStateViewModel<AlarmListViewModel> {
    private int requestCount = 0;
    /**
     * 请求天数的状态列表
     */
    private List<Integer> existingDays;
    /**
     * 带返回的存在记录日历
     */
    public final UnPeekLiveData<List<Integer>> existingDaysLive = new UnPeekLiveData<>();

    /**
     * Shared by initFromTimestamp for the page's date label and by daysAgo to cut timestamps to
     * whole days. Each use first resets it to the default time zone.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM yyyy", Locale.US);

    private final AlarmListViewModel messageState = new AlarmListViewModel();
    private final MutableLiveData<AlarmMessage> selectedMessage = new MutableLiveData<>();
    private String deviceId;
    /**
     * Message timestamp to preselect after the first load. loadMessages sets it to 0 after every
     * response, so later reloads select the first message instead.
     */
    private int targetTimestamp;
    /**
     * -1 until the first successful loadMessages, then the count the server reports.
     */
    private int totalCount = -1;
    /**
     * Timestamp of the last message received so far. loadMoreMessages sends it as the cursor for
     * the next page.
     */
    private int paginationTime;
    private boolean needsRefresh = false;
    private boolean fromNotification = false;

    /**
     * Only the timestamp path starts a request; the notification path fills and publishes the
     * state synchronously.
     */
    public AlarmMessageViewModel(String deviceId, NotificationContentData notificationContentData, int timeStamp) {
        this.deviceId = deviceId;
        if (null == notificationContentData) {
            initFromTimestamp(timeStamp);
            fromNotification = false;
        } else {
            fromNotification = true;
            needsRefresh = true;
            JaLog.infoLazy("DMP_Message", () -> "notificationContentData:" + notificationContentData);
            initFromNotification(notificationContentData);
        }
    }

    /**
     * Returns 23:59:59 local time of the day containing startTime. The milliseconds are not
     * cleared, but the division drops them. Example: a local midnight input gives that value plus
     * 86399.
     */
    private int getDayEndSeconds(int startTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime * 1000L);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return (int) (calendar.getTimeInMillis() / 1000L);
    }

    private List<String> getRequestEventTypes() {
        List<String> requestTypes = new ArrayList<>();
        // A selection of exactly ALL_TYPE sends an empty list. Otherwise each selected type
        // expands to its request codes, and codes shared between types are not de-duplicated.
        if (messageState.getEventTypes().getValue().size() == 1
                && messageState.getEventTypes().getValue().get(0) == AlarmEventType.ALL_TYPE) {
            return requestTypes;
        }
        for (AlarmEventType type : messageState.getEventTypes().getValue()) {
            requestTypes.addAll(type.getRequestEventType());
        }
        return requestTypes;
    }

    /**
     * Local midnight of the day containing timestamp, in seconds.
     */
    private int startOfDayOf(int timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp * 1000L);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return (int) (calendar.getTime().getTime() / 1000);
    }

    private int startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return (int) (calendar.getTime().getTime() / 1000);
    }

    /**
     * Leaves milliseconds set, but dividing by 1000 truncates them, so it yields the same second
     * as startOfToday.
     */
    private int startOfTodayTruncated() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return (int) (calendar.getTimeInMillis() / 1000L);
    }

    private void initFromTimestamp(int timeStamp) {
        this.targetTimestamp = timeStamp;
        int date;
        // A zero or negative timestamp means today. Example: a timestamp at 15:30 becomes that
        // day's 00:00, labelled "dd-MM yyyy", with the window running from midnight to midnight
        // plus 86399.
        if (timeStamp > 0) {
            date = startOfDayOf(timeStamp);
        } else {
            date = startOfToday();
        }
        dateFormat.setTimeZone(TimeZone.getDefault());
        String dateStr = dateFormat.format(new Date(date * 1000L));
        messageState.setPageState(new AlarmListViewModel.PageState(dateStr, date, getDayEnd(date)));
        messageState.selectEventType(AlarmEventType.ALL_TYPE);
        // Puts messageState into the base state before the request, so the callbacks below publish
        // this same object.
        state.getValue().setData(messageState);
        loadMessages();
    }

    /**
     * The single message built from the notification becomes both the whole list and the
     * selection, published at once with no server call.
     */
    private void initFromNotification(NotificationContentData notificationContentData) {
        List<AlarmMessage> messages = new ArrayList<>();
        messages.add(new AlarmMessage(notificationContentData));
        messageState.setMessages(messages);
        selectedMessage.setValue(messages.get(0));
        setSuccess(messageState);
    }

    public AlarmListViewModel getMessageState() {
        return messageState;
    }

    public List<AlarmEventType> getSelectedTypes() {
        return messageState.getEventTypes().getValue();
    }

    public LiveData<AlarmMessage> getSelectedMessageLive() {
        return selectedMessage;
    }

    public int getDayEnd(int startOfDay) {
        // Last second of a 24-hour span starting at startOfDay. Example: a start of 86400 gives
        // 172799.
        return startOfDay + 86400 - 1;
    }

    public int getEndTime() {
        // Returns the page's window end. The log in loadMessages labels getPageTotal as the
        // request end time.
        return messageState.getPageTotal();
    }

    public int getStartTime() {
        // Returns the page's window start, which loadMessages logs as the request start time.
        return messageState.getPageIndex();
    }

    public boolean isFromNotification() {
        return fromNotification;
    }

    /**
     * Requests up to 20 more messages in the same window, using paginationTime as the cursor where
     * loadMessages uses the window end. The new page is exposed as filteredMessages and is also
     * appended to messages. Page number 2 marks the result as an appended page.
     */
    public void loadMoreMessages() {
        JaLog.infoLazy("DMP_Message", () -> "load More data time is " + paginationTime);
        DMPMessageSDK.obtainAlarmMessageList(deviceId, getRequestEventTypes(), messageState.getPageIndex(), messageState.getPageTotal(), paginationTime
                , DeviceChannelHelper.getDeviceChannels(deviceId), 20, new ResultDeliverer<DMPAlarmMsgList>() {
                    @Override
                    public void deliver(ApiResult result, DMPAlarmMsgList data) {
                        if (!result.isDone() || data == null) {
                            // A failed page ends the load-more as an empty page does; a refresh
                            // pages again.
                            messageState.setPageNumber(2);
                            messageState.setFilteredMessages(new ArrayList<>());
                            setSuccess(messageState);
                            return;
                        }
                        JaLog.infoLazy("DMP_Message", () -> "load more onResult size is " + data.getList().size());
                        messageState.setPageNumber(2);
                        if (!CollectionUtils.isEmpty(data.getList())) {
                            List<AlarmMessage> messages = new ArrayList<>();
                            for (DMPAlarmMsgInfo info : data.getList()) {
                                messages.add(new AlarmMessage(info));
                            }
                            // Moves the cursor to the last message of this page, so the next call
                            // continues after it. An empty page leaves the cursor as it was.
                            paginationTime = data.getList().get(data.getList().size() - 1).getTimestamp();
                            messageState.setFilteredMessages(messages);
                        } else {
                            messageState.setFilteredMessages(new ArrayList<>());
                        }
                        // Runs for empty pages too; appending an empty list leaves messages
                        // unchanged.
                        messageState.getMessages().addAll(messageState.getFilteredMessages());
                        setSuccess(messageState);
                    }
                });

    }

    @SuppressLint("StringFormatMatches")
    public void setSelectedTypes(List<AlarmEventType> types) {
        // A null or empty selection is ignored, so the type filter never becomes empty. Any other
        // selection replaces the types and reloads page one.
        if (CollectionUtils.isEmpty(types)) {
            return;
        }
        messageState.setEventTypes(types);
        loadMessages();
    }

    /**
     * 加载存在记录并回调
     */
    private void loadExistingDays() {
        // Starts at today's midnight and checks one day at a time backwards, each check waiting
        // for the previous callback. It stops once daysAgo reaches 3, so today and the two days
        // before are checked. The collected day starts are then cached in existingDays and posted
        // to existingDaysLive.
        List<Integer> days = new ArrayList<>();
        ResultDeliverer<Boolean> deliverer = (result, totalMsgStatistics) -> {
            existingDays = days;
            existingDaysLive.postValue(days);
        };
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(deviceId);
        int startTime = startOfTodayTruncated();
        int endTime = getDayEndSeconds(startTime);
        checkExistingDays(deviceIds, startTime, endTime, days, deliverer);
    }

    private void checkExistingDays(List<String> deviceIds, int startTime, int endTime, List<Integer> existingDays, ResultDeliverer<Boolean> deliverer) {
        // Stop condition. Example: today gives 0, minus one day gives 1, then 2, then 3, which
        // delivers the result. Rounding in daysAgo absorbs 23- or 25-hour days.
        if (daysAgo(startTime) >= 3) {
            if (deliverer != null) {
                deliverer.deliver(new ApiResult(), true);
            }
            return;
        }
        // A day already in the list is skipped with no request. A walk that starts from an empty
        // list never hits this on its first pass.
        if (existingDays.contains(startTime)) {
            int nextStartTime = startTime - 24 * 3600;
            int nextEndTime = getDayEndSeconds(nextStartTime);
            checkExistingDays(deviceIds, nextStartTime, nextEndTime, existingDays, deliverer);
            return;
        }
        // A failed check counts as no alarms for that day. The walk continues either way, so one
        // failure does not stop the remaining days.
        DMPMessageSDK.checkExistAlarmMessage(deviceIds, startTime, endTime, (result, totalMsgStatistics) -> {
            if (result.isDone()) {
                if (totalMsgStatistics.isExist()) {
                    existingDays.add(startTime);
                }
            }
            int nextStartTime = startTime - 24 * 3600;
            int nextEndTime = getDayEndSeconds(nextStartTime);
            checkExistingDays(deviceIds, nextStartTime, nextEndTime, existingDays, deliverer);
        });
    }

    public void requestExistingDays() {
        // The cached result is delivered synchronously with setValue. The first call instead loads
        // and posts from the SDK callback.
        if (existingDays != null) {
            existingDaysLive.setValue(existingDays);
            return;
        }
        loadExistingDays();
    }

    public void loadMessages() {
        JaLog.infoLazy("DMP_Message", () -> "deviceId:" + deviceId + "  requestStartTime:" + messageState.getPageIndex() +
                "   requestEndTime:" + messageState.getPageTotal() + " selectEventType:" + messageState.getEventTypes().toString());
        // Requests the first page of up to 20 messages, passing the window end both as end time
        // and as the cursor. On success the list is replaced and the message matching
        // targetTimestamp is selected, or else the first message.
        DMPMessageSDK.obtainAlarmMessageList(deviceId, getRequestEventTypes(), messageState.getPageIndex(), messageState.getPageTotal(), messageState.getPageTotal(), DeviceChannelHelper.getDeviceChannels(deviceId), 20, new ResultDeliverer<DMPAlarmMsgList>() {
            @Override
            public void deliver(ApiResult result, DMPAlarmMsgList data) {
                if (result.isDone()) {
                    JaLog.infoLazy("DMP_Message", () -> "onResult size is " + data.getList().size());
                    totalCount = data.getCount();
                    messageState.setPageNumber(1);
                    if (!CollectionUtils.isEmpty(data.getList())) {
                        List<AlarmMessage> messages = new ArrayList<>();
                        int pos = 0;
                        for (int i = 0; i < data.getList().size(); i++) {
                            DMPAlarmMsgInfo msgInfo = data.getList().get(i);
                            messages.add(new AlarmMessage(msgInfo));
                            // Example: with targetTimestamp 1000 and the third message stamped
                            // 1000, pos becomes 2. With several matches the last one wins, and
                            // with no match pos stays 0.
                            if (targetTimestamp > 0 && targetTimestamp == msgInfo.getTimestamp()) {
                                pos = i;
                            }
                        }
                        paginationTime = data.getList().get(data.getList().size() - 1).getTimestamp();
                        JaLog.infoLazy("DMP_Message", () -> "the load more time is" + paginationTime);
                        messageState.setMessages(messages);
                        selectedMessage.setValue(messages.get(pos));
                        messageState.setTotalCount(pos);
                    } else {
                        messageState.setMessages(new ArrayList<>());
                        //如果没有，置空
                        selectedMessage.setValue(null);
                    }
                    setSuccess(messageState);
                } else {
                    JaLog.infoLazy("DMP_Message", () -> "get message list error");
                    postFailure(result.getCode(), result.getErrorDescription());
                    //如果报错，置空
                    selectedMessage.setValue(null);
                }
                //每次加载消息清空
                targetTimestamp = 0;

            }
        });
    }

    public void applyDate(String dateStr, int startTime, int endTime, boolean isLoadMore) {
        // Sets the new window before choosing a path. Recent days load from the server; older days
        // are published empty with page number 1 and no selection.
        messageState.setPageState(new AlarmListViewModel.PageState(dateStr, startTime, endTime, isLoadMore));
        if (isRecentTimestamp(startTime)) {
            loadMessages();
        } else {
            messageState.setMessages(new ArrayList<>());
            messageState.setPageNumber(1);
            selectedMessage.setValue(null);
            setSuccess(messageState);
        }
    }

    public void selectMessage(int pos) {
        if (CollectionUtils.isEmpty(messageState.getMessages())) {
            return;
        }
        // A position outside the list is ignored and the current selection stays.
        if (pos < 0 || pos >= messageState.getMessages().size()) {
            return;
        }
        AlarmMessage selectedMessage = messageState.getMessages().get(pos);
        this.selectedMessage.setValue(selectedMessage);
    }

    public boolean isDeviceOnline() {
        // True only when the device list knows this id and its wrapper reports hasDoorbell; an
        // unknown id gives false.
        DeviceWrapper deviceWrapper = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
        if (deviceWrapper != null && deviceWrapper.hasDoorbell()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    /**
     * @return 开始时间是否为最近时刻
     */
    public boolean isStartRecent() {
        return isRecentTimestamp(messageState.getPageIndex());
    }

    private boolean isRecentTimestamp(int startTime) {
        // Both now and startTime are cut to local midnight by formatting then parsing
        // "yyyy-MM-dd", and their gap is compared with 259200 seconds, three days. Example: the
        // day before yesterday gives 172800, which is recent; three days ago gives 259200, which
        // is not. A parse failure counts as recent.
        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        sim.setTimeZone(TimeZone.getDefault());
        String currentDateText = sim.format(new Date());
        Date currentTime = sim.parse(currentDateText, new ParsePosition(0));
        String timestampDateText = sim.format(startTime * 1000L);
        Date timestampDate = sim.parse(timestampDateText, new ParsePosition(0));
        if (currentTime == null || timestampDate == null) {
            return true;
        }
        int interval = (int) (currentTime.getTime() / 1000) - (int) (timestampDate.getTime() / 1000);
        return interval < 259200;
    }

    private int daysAgo(int startTime) {
        // Both times are cut to local midnight through dateFormat, and the gap is divided by a day
        // and rounded. Example: a start two calendar days back gives 172800 / 86400 = 2. A future
        // date gives a negative value.
        dateFormat.setTimeZone(TimeZone.getDefault());
        String startTimeText = dateFormat.format(startTime * 1000L);
        String currentTimeText = dateFormat.format(System.currentTimeMillis());
        dateFormat.setTimeZone(TimeZone.getDefault());
        int startSeconds = (int) (Objects.requireNonNull(dateFormat.parse(startTimeText, new ParsePosition(0)))
                .getTime()
                /
                1000);
        dateFormat.setTimeZone(TimeZone.getDefault());
        int interval = (int) (Objects.requireNonNull(dateFormat.parse(currentTimeText, new ParsePosition(0)))
                .getTime()
                /
                1000)
                -
                startSeconds;
        return Math.round(interval / 86400f);
    }
}
