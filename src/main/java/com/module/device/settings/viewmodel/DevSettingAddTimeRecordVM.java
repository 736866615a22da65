/*
 * Edits one record or detection schedule inside a JSON list of schedules passed in the Intent,
 * where index -1 means a new schedule. loadIntent parses the list and the index, sets
 * currentSchedule, and builds two rows: weekdays and time range. Weekday picks and time picks
 * update weekdaySelection, timeRange and the row subtitles. buildAndSave writes them into
 * currentSchedule and rebuilds the whole list, and removeSchedule rebuilds it without the entry.
 * Both store the list as JSON in resultJson and then post scheduleIndex, so an observer of
 * getScheduleIndexData reads getResultJson.
 */
package com.module.device.settings.viewmodel;

import android.annotation.SuppressLint;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.ralrevio.sdk.base.pojo.RemoteInfo;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.google.gson.reflect.TypeToken;
import com.module.common.adapter.DataItem;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.constant.ItemViewType;

import util.WeekdayFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.device.setting.TypeSpecGsonFactory;

import app.json.GsonProvider;

public class DevSettingAddTimeRecordVM extends BaseDevSettingCommonListVM {
    private DMPProductConfig panelConfig;
    private RemoteInfo.RecordScheduleClass currentSchedule;
    private String scheduleJson = "";

    /**
     * Index i is true when weekday number i is selected. buildAndSave writes these indexes as the
     * comma list, for example "1,3,5".
     */
    public boolean[] weekdaySelection;
    /**
     * Number of selected days
     */
    public int selectedDayCount;
    /**
     * Should dismiss myself?
     */
    private MutableLiveData<Void> dismissSignal = new MutableLiveData<>();
    private MutableLiveData<List<Integer>> timeRangeData = new MutableLiveData<>();
    /**
     * Always in the order [startHour, endHour, startMinute, endMinute]. It stays null until the
     * user picks a time or an existing schedule is loaded.
     */
    private List<Integer> timeRange;
    private MutableLiveData<Integer> scheduleIndexData = new MutableLiveData<>();
    private MutableLiveData<Boolean> timeSetFlag = new MutableLiveData<>();
    private boolean isDetectionMode;
    /**
     * -1 for a new schedule, otherwise the position of the schedule being edited in the parsed
     * list.
     */
    private int scheduleIndex;

    private DevSettingItem daysItem;
    private DevSettingItem timeItem;
    private String resultJson = "";

    private void saveSchedule() {
        List<RemoteInfo.RecordScheduleClass> scheduleList = parseSchedules();
        if (scheduleList == null) {
            return;
        }
        List<RemoteInfo.RecordScheduleClass> models = new ArrayList<>();
        // Every entry is rebuilt from a fresh copy of the stored JSON, and currentSchedule takes
        // the slot at scheduleIndex.
        for (int i = 0; i < scheduleList.size(); i++) {
            //Replace current index
            if (i == scheduleIndex) {
                models.add(currentSchedule);
            } else {
                models.add(copySchedule(i));
            }
        }
        // When adding a new schedule, any full-week, all-day entry is removed first, then the new
        // one is appended. For example, [{"0,1,2,3,4,5,6", 00:00:00–23:59:59}] plus a new weekday
        // entry becomes just the new entry.
        if (scheduleIndex == -1) {
            //Removed pre-set recordSchedule
            if (!models.isEmpty()) {
                Iterator<RemoteInfo.RecordScheduleClass> it = models.iterator();
                while (it.hasNext()) {
                    RemoteInfo.RecordScheduleClass model = it.next();
                    // The end time is matched with startsWith, so an end value with extra
                    // characters after "23:59:59" still counts as the all-day entry.
                    if (null != model.getBeginTime() && null != model.getEndTime() && "0,1,2,3,4,5,6".equals(model.getWeekday()) && "00:00:00".equals(model.getBeginTime()) && model.getEndTime().startsWith("23:59:59")) {
                        it.remove();
                    }
                }
            }
            models.add(currentSchedule);
        }
        publishResult(GsonProvider.getGson().toJson(models), false);
    }

    private void refreshDaysSubtitle() {
        // A one-element array serves as an out parameter for the selected-day count.
        int[] dayCout = new int[1];
        String daysStr = WeekdayFormatter.format(getAppContext(), null, weekdaySelection, dayCout);
        selectedDayCount = dayCout[0];
        daysItem.setSubTitle(daysStr);
    }

    private List<RemoteInfo.RecordScheduleClass> parseSchedules() {
        List<RemoteInfo.RecordScheduleClass> scheduleList = null;
        try {
            // A parse failure is only logged. Both a failure and a null JSON string produce an
            // empty list, so callers always get a list.
            scheduleList = GsonProvider.getGson().fromJson(scheduleJson, new TypeToken<List<RemoteInfo.RecordScheduleClass>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == scheduleList) {
            scheduleList = new ArrayList<>();
        }
        return scheduleList;
    }

    @Nullable
    private RemoteInfo.RecordScheduleClass copySchedule(int index) {
        // A negative index yields the full-week, all-day default with no ID, which serves as the
        // starting point for a new schedule.
        if (index < 0) {
            RemoteInfo.RecordScheduleClass scheduleClass = new RemoteInfo.RecordScheduleClass();
            scheduleClass.setWeekday("0,1,2,3,4,5,6");
            scheduleClass.setBeginTime("00:00:00");
            scheduleClass.setEndTime("23:59:59");
            return scheduleClass;
        } else {
            List<RemoteInfo.RecordScheduleClass> scheduleList = parseSchedules();
            // An index past the end of the list returns null. loadIntent then stops without
            // building rows.
            if (scheduleList == null || scheduleList.size() <= index) {
                return null;
            } else {
                RemoteInfo.RecordScheduleClass oldSchedule = scheduleList.get(index);
                // Copies the weekday, times and ID field by field, so the saved entry keeps its
                // ID.
                RemoteInfo.RecordScheduleClass copySchedule = new RemoteInfo.RecordScheduleClass();
                copySchedule.setWeekday(oldSchedule.getWeekday());
                copySchedule.setBeginTime(oldSchedule.getBeginTime());
                copySchedule.setEndTime(oldSchedule.getEndTime());
                copySchedule.setID(oldSchedule.getID());
                return copySchedule;
            }
        }
    }

    private void deleteSchedule() {
        List<RemoteInfo.RecordScheduleClass> scheduleList = parseSchedules();
        // A new schedule (index below 0) is not in the list yet, so there is nothing to remove and
        // no result is published.
        if (scheduleList == null || scheduleIndex < 0) {
            //New, no need to remove
            return;
        }
        List<RemoteInfo.RecordScheduleClass> models = new ArrayList<>();
        for (int i = 0; i < scheduleList.size(); i++) {
            models.add(copySchedule(i));
        }
        // scheduleIndex is an int, so this calls remove by position. Removing index 1 from three
        // entries keeps entries 0 and 2.
        models.remove(scheduleIndex);
        publishResult(GsonProvider.getGson().toJson(models), true);
    }

    private void publishResult(String json, boolean deleted) {
        // resultJson is set before the index is posted, so an observer that reads getResultJson on
        // delivery sees the new JSON.
        resultJson = json;
        scheduleIndexData.postValue(scheduleIndex);
    }


    private void postTimeRange() {
        if (null == timeRange) {
            // Assumes "HH:mm:ss" strings. "08:30:00" gives hour 8 and minute 30.
            String startHour = currentSchedule.getBeginTime().substring(0, 2);
            String endHour = currentSchedule.getEndTime().substring(0, 2);
            String startMinute = currentSchedule.getBeginTime().substring(3, 5);
            String endMinute = currentSchedule.getEndTime().substring(3, 5);
            List<Integer> list = new ArrayList<>();
            list.add(Integer.parseInt(startHour));
            list.add(Integer.parseInt(endHour));
            list.add(Integer.parseInt(startMinute));
            list.add(Integer.parseInt(endMinute));
            timeRangeData.postValue(list);
        } else {
            timeRangeData.postValue(timeRange);
        }
    }

    public MutableLiveData<Void> getDismissSignal() {
        return dismissSignal;
    }

    public MutableLiveData<Boolean> getTimeSetFlag() {
        return timeSetFlag;
    }

    public String getResultJson() {
        return resultJson;
    }

    public MutableLiveData<Integer> getScheduleIndexData() {
        return scheduleIndexData;
    }

    public MutableLiveData<List<Integer>> getTimeRangeData() {
        return timeRangeData;
    }

    public void onWeekdaysPicked(int requestCode, boolean[] selection) {
        if (null == selection) {
            return;
        }
        weekdaySelection = selection;
        refreshDaysSubtitle();
    }

    public void removeSchedule() {
        deleteSchedule();
    }

    public void onOptionSelected(int position) {
        // Option 0 asks the page to close. Any other option posts the current time range, taken
        // from timeRange if it is set or from currentSchedule otherwise.
        if (position == 0) {
            dismissSignal.postValue(null);
        } else {
            postTimeRange();
        }
    }

    @SuppressLint("DefaultLocale")
    public void setTimeRange(int startHour, int endHour, int startMinute, int endMinute) {
        // The first call creates the list, and later calls overwrite it in place in the fixed
        // order.
        if (null == timeRange) {
            timeRange = new ArrayList<>();
            timeRange.add(startHour);
            timeRange.add(endHour);
            timeRange.add(startMinute);
            timeRange.add(endMinute);
        } else {
            timeRange.set(0, startHour);
            timeRange.set(1, endHour);
            timeRange.set(2, startMinute);
            timeRange.set(3, endMinute);
        }

        // Start hour 8, minute 5 and end hour 18, minute 0 give the subtitle "08:05 - 18:00".
        String startHourStr = String.format("%02d", startHour);
        String startMinuteStr = String.format(":%02d - ", startMinute);
        String endHourStr = String.format("%02d", endHour);
        String endMinuteStr = String.format(":%02d", endMinute);

        timeItem.setSubTitle(startHourStr + startMinuteStr + endHourStr + endMinuteStr);
    }

    public void buildAndSave() {
        // Saving without a time range only posts an error, and nothing is published.
        if (null == timeRange) {
            postError(getStringValue(R.string.devicesetting_set_time_period));
            return;
        }
        int startHour = timeRange.get(0);
        int endHour = timeRange.get(1);
        int startMinute = timeRange.get(2);
        int endMinute = timeRange.get(3);
        StringBuilder sb = new StringBuilder("");
        // Selected indexes are joined with commas. Flags set at 1, 3 and 5 give "1,3,5", and no
        // selection gives an empty string.
        for (int i = 0; i < weekdaySelection.length; i++) {
            if (weekdaySelection[i]) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(i);
            }
        }
        // Seconds are always written as 00, so 18:00 becomes "18:00:00".
        currentSchedule.setBeginTime(String.format(Locale.US, "%02d:%02d:00", startHour, startMinute));
        currentSchedule.setEndTime(String.format(Locale.US, "%02d:%02d:00", endHour, endMinute));
        currentSchedule.setWeekday(sb.toString());
        saveSchedule();
    }

    @Override
    public void loadIntent(Intent intent) {
        String jsonStr = intent.getStringExtra("setting_panel_item");
        panelConfig = TypeSpecGsonFactory.createGson().fromJson(jsonStr, DMPProductConfig.class);
        // Detection mode only changes the two row titles.
        isDetectionMode = "SmartDetect.DetectSch".equals(panelConfig.getFunCode());

        scheduleJson = intent.getStringExtra("key_schedule_data");
        // If the extra is missing, the index is -1 and the page treats the schedule as new.
        scheduleIndex = intent.getIntExtra("extra_schedule_index", -1);
        currentSchedule = copySchedule(scheduleIndex);
        if (currentSchedule == null) {
            //No schedule at this index
            return;
        }
        //Update days string
        int[] dayCout = new int[1];
        // The formatter receives the weekday string, the 7-slot array and the count holder. After
        // the call, the array is read as the selection and the holder as selectedDayCount.
        weekdaySelection = new boolean[7];
        String daysStr = WeekdayFormatter.format(getAppContext(), currentSchedule.getWeekday(), weekdaySelection, dayCout);
        selectedDayCount = dayCout[0];
        String timeRangeStr = "";
        // A new schedule shows "not set" and leaves timeRange null, so buildAndSave refuses to
        // save until a time is picked.
        if (scheduleIndex < 0) {
            timeRangeStr = getStringValue(R.string.deviceSetting_Not_set);
        } else {
            // Only "HH:mm" is kept for display, so "08:30:00" becomes "08:30".
            String start = currentSchedule.getBeginTime().substring(0, 5);
            String end = currentSchedule.getEndTime().substring(0, 5);
            timeRangeStr = start + " - " + end;
            String startHour = start.substring(0, 2);
            String endHour = end.substring(0, 2);
            String startMinute = start.substring(3, 5);
            String endMinute = end.substring(3, 5);
            timeRange = new ArrayList<>();
            timeRange.add(Integer.parseInt(startHour));
            timeRange.add(Integer.parseInt(endHour));
            timeRange.add(Integer.parseInt(startMinute));
            timeRange.add(Integer.parseInt(endMinute));

            timeSetFlag.postValue(true);
        }
        // daysItem and timeItem are kept as fields, so refreshDaysSubtitle and setTimeRange change
        // these same row objects in place.
        daysItem = new DevSettingItem().setTitle(isDetectionMode ? getStringValue(R.string.devicesetting_detection_days) : getStringValue(R.string.devicesetting_Time_period)).setSubTitle(daysStr);
        timeItem = new DevSettingItem().setTitle(isDetectionMode ? getStringValue(R.string.devicesetting_detection_time) : getStringValue(R.string.devicesetting_Recording_time_period)).setSubTitle(timeRangeStr);
        items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), daysItem));
        items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), timeItem));
        notifyItemsChanged();
    }
}
