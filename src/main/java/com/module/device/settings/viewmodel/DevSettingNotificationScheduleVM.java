/*
 * Edits a device's notification schedule. loadIntent parses a product config and the schedule JSON
 * into a ScheduleConfig, then lists four rows (all day, daytime, night, custom) with the current
 * type checked. selectItem either switches to a preset type or, for the custom row, posts four
 * time values on timesLiveData; setCustomTime then stores a chosen range and checks the custom
 * row. saveSchedule serializes the ScheduleConfig with toJson, sends it through
 * DeviceSettingHelper, and posts progress, success or error state. ScheduleConfig holds the type,
 * the hours and minutes, and the formatted begin and end strings. It reads the device's list of
 * entries back into a type and always writes a four-entry list whose unused entries are blank.
 */
package com.module.device.settings.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ThreadUtils;
import com.ralrevio.sdk.base.pojo.RemoteInfo;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.module.common.adapter.DataItem;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.constant.ItemViewType;
import app.device.setting.DeviceSettingHelper;
import app.device.setting.TypeSpecGsonFactory;
import app.json.GsonProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DevSettingNotificationScheduleVM extends BaseDevSettingCommonListVM 
{

    /**
     * Mirrors scheduler's type. loadIntent sets it, and both selectScheduleType methods update it
     * before changing the scheduler.
     */
    private ScheduleType type;
    private ScheduleConfig scheduler;
    /**
     * Posted only by selectItem for the custom row, in the order the values are read from
     * scheduler.times.
     */
    public final MutableLiveData<Integer[]> timesLiveData = new MutableLiveData<>();
    /**
     * Null when the Intent had no usable config. In that case loadIntent stops before creating
     * scheduler, and saveSchedule does nothing.
     */
    private DMPProductConfig panelConfig;

    /**
     * Receives the schedule JSON two seconds after a successful save.
     */
    public final MutableLiveData<String> subTitleLiveData = new MutableLiveData<>();



    private enum ScheduleType {
        ALL_DAY,
        DAYTIME,
        NIGHT,
        CUSTOM,
    }

    public void selectScheduleType(String scheduleType, int min, int max) 
    {
        // Enum.valueOf throws IllegalArgumentException for a string that is not a constant name;
        // row tags come from name(), so they match.
        type = ScheduleType.valueOf(scheduleType);
        // For a preset type this resets hours and begin/end strings; for CUSTOM setType only
        // changes the type and keeps the earlier fields.
        scheduler.setType(type);
        if (type == ScheduleType.CUSTOM) {
            // max is taken as an exclusive end hour: max 20 gives end hour 19 written as
            // "19:59:59", and max 0 wraps to 23. isModifyType is false, so the type stays CUSTOM.
            scheduler.setHourRange(min, max == 0 ? 23 : max - 1, false);
        }
    }

    public void selectScheduleTypeWithRange(String scheduleType, int min1, int max1, int min2, int max2) 
    {
        type = ScheduleType.valueOf(scheduleType);
        scheduler.setType(type);
        if (type == ScheduleType.CUSTOM) {
            // Arguments reach setMinuteRange as startHour, endHour, startMinute, endMinute.
            scheduler.setMinuteRange(min1, max1, min2, max2, false);
        }
    }




    /**
     * The CUSTOM row doesn't change any check state. It only posts four values from times. The
     * type field used here is set in loadIntent and kept current by the selectScheduleType
     * methods.
     */
    public void selectItem(int position) 
    {
        DevSettingItem selectItem = getItemData(position);
        if (ScheduleType.CUSTOM.name().equals(selectItem.getItemTag())) 
        {
            int startHour = 0, startMinute = 0, endHour = 0, endMinute = 0;
            if (type == ScheduleType.CUSTOM) {
                // When the type is CUSTOM, the first four stored times are sent in stored order.
                // If times is too short, zeros are sent.
                if (scheduler != null && scheduler.times.length >= 4) {
                    startHour = scheduler.times[0];
                    startMinute = scheduler.times[1];
                    endHour = scheduler.times[2];
                    endMinute = scheduler.times[3];
                }
                timesLiveData.postValue(new Integer[]{startHour, startMinute, endHour, endMinute});
            } else {
                // A type other than CUSTOM posts the fixed array {0, 23, 0, 59} instead.
                timesLiveData.postValue(new Integer[]{0, 23, 0, 59});
            }
        }
        else {
            for (int i = 0; i < items.size(); i++) {
                DevSettingItem item = getItemData(i);
                // Every row is reset, including the custom row, before the tapped preset row is
                // checked.
                item.setSubTitleColor(-8947849);
                item.setChecked(false);
            }
            DevSettingItem item = selectItem;
            item.setChecked(true);
            // The -1 values are not used, because only CUSTOM reads min and max, and preset rows
            // carry preset tags.
            selectScheduleType(item.getItemTag(), -1, -1);
        }
    }

    public void saveSchedule() {
        // Without a config no request is sent; scheduler is also null in that case.
        if(panelConfig==null) return;
        // Posts a progress state before the asynchronous call; both callbacks clear it with
        // postEmpty.
        postInfo("");
        DeviceSettingHelper.getInstance().setDeviceProperty(panelConfig, scheduler.toJson(), new DeviceSettingHelper.SettingCallback() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                postEmpty();
                postTitle(getStringValue(R.string.login_setup_successful));
                // After two seconds on the UI thread, refreshSubTitle posts scheduler.toJson() as
                // it stands at that moment.
                ThreadUtils.runOnUiThreadDelayed(this::refreshSubTitle,2000);
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                postEmpty();
                postError(getStringValue(R.string.login_setup_failed));
            }

            private void refreshSubTitle() {
                subTitleLiveData.postValue(scheduler.toJson());
            }

        });
    }

    public void setCustomTime(int startHour, int endHour, int startMinute, int endMinute) {
        // Switches to CUSTOM first, so setMinuteRange accepts the range and rebuilds beginTime and
        // endTime.
        selectScheduleTypeWithRange(ScheduleType.CUSTOM.name(), startHour, endHour, startMinute, endMinute);
        for (int i = 0; i < items.size(); i++) {
            DevSettingItem item = getItemData(i);
            item.setSubTitleColor(-8947849);
            item.setChecked(false);
        }
        if (scheduler.times == null || scheduler.times.length < 4) {
            // Allocated when the schedule was loaded as a preset, since only the string
            // constructor's CUSTOM path fills times.
            scheduler.times = new Integer[4];
        }
        // Stored as startHour, endHour, startMinute, endMinute, the same order the string
        // constructor uses.
        scheduler.times[0] = startHour;
        scheduler.times[1] = endHour;
        scheduler.times[2] = startMinute;
        scheduler.times[3] = endMinute;
        // Assumes the custom row is last, as createItems adds it fourth.
        DevSettingItem item = getItemData(items.size() - 1);
        item.setSubTitle(scheduler.getDescription());
        // Gives the custom row the same color value that loadIntent applies to rows when the
        // loaded type is CUSTOM.
        item.setSubTitleColor(-14980415);
        item.setChecked(true);
    }

    @Override
    public void loadIntent(Intent intent) {
        super.loadIntent(intent);
        String panelStr = intent.getStringExtra("setting_panel_item");
        Gson gson = TypeSpecGsonFactory.createGson();
        // Gson returns null for a null or empty string, which leads to the early return with no
        // rows.
        panelConfig = gson.fromJson(panelStr, DMPProductConfig.class);
        if(panelConfig==null) return;
        String schJson = intent.getStringExtra("key_schedule_data");
        // A null or empty schedule string leaves the config as ALL_DAY.
        scheduler = new ScheduleConfig(getAppContext(), schJson);
        type = scheduler.getType();
        items.addAll(scheduler.createItems());
        for (int i = 0; i < items.size(); i++) {
            DevSettingItem item = getItemData(i);
            item.setSubTitleColor(-8947849);
            item.setChecked(false);
            // When the loaded type is CUSTOM, every row gets this color, not only the custom row.
            if (type.name().equals(ScheduleType.CUSTOM.name())) {
                item.setSubTitleColor(-14980415);
            }
            // Only the row whose tag equals the type name is checked.
            if (type.name().equals(item.getItemTag())) {
                item.setChecked(true);
            }
        }
        notifyItemsChanged();
    }

    public static class ScheduleConfig {
        /**
         * Hours and minutes on a 24-hour clock. They start at 0; describeType and getTimeText
         * treat -1 as unset.
         */
        private int startHour;
        private int endHour;
        private int startMinute;
        private int endMinute;
        /**
         * Formatted "HH:mm:ss" strings that toJson writes into the entries.
         */
        private String beginTime;
        private String endTime;
        private ScheduleType type;
        /**
         * 4个
         */
        public Integer[] times;

        /**
         * Used only to load string resources for descriptions and rows.
         */
        private Context context;

        public ScheduleConfig(Context context, ScheduleType type) {
            this.context = context;
            // setType fills the preset hours and begin/end strings for the given type.
            setType(type);
        }

        public ScheduleConfig(Context context, String dataJson) {
            // Starts as ALL_DAY, which is kept when the JSON is empty, the list is null or empty,
            // or the first entry lacks a time.
            this(context, ScheduleType.ALL_DAY);
            if (TextUtils.isEmpty(dataJson)) {
                return;
            }
            Gson gson = GsonProvider.getGson();
            Type listType = new TypeToken<List<RemoteInfo.V2AlarmSchClass>>() {
            }.getType();
            List<RemoteInfo.V2AlarmSchClass> list = gson.fromJson(dataJson, listType);
            if(list==null||list.isEmpty()) return;
            RemoteInfo.V2AlarmSchClass vasc0 = list.get(0);
            String startTime = vasc0.getBeginTime();
            String stopTime = vasc0.getEndTime();
            if(TextUtils.isEmpty(startTime)||TextUtils.isEmpty(stopTime)) return;
            // parseTime returns {hour, minute, second}; for example "08:00:00" gives {8, 0, 0}.
            int[] time0 = parseTime(startTime);
            int[] time1 = parseTime(stopTime);
            // Only exact preset strings match: 00:00:00–23:59:59 is ALL_DAY, and 08:00:00–19:59:59
            // is DAYTIME.
            if (time0[0] == 0 && time1[0] == 23 && time0[1] == 0 && time1[1] == 59 && time0[2] == 0 && time1[2] == 59) {
                type = ScheduleType.ALL_DAY;
            } else if (time0[0] == 8 && time1[0] == 19 && time0[1] == 0 && time1[1] == 59 && time0[2] == 0 && time1[2] == 59) {
                type = ScheduleType.DAYTIME;
            } else if (time0[0] == 20 && time1[0] == 7 && time0[1] == 0 && time1[1] == 59 && time0[2] == 0 && time1[2] == 59) {
                type = ScheduleType.NIGHT;
            } else {
                type = ScheduleType.CUSTOM;
            }
            // Any other first entry is CUSTOM, and a second entry may extend it.
            if (type == ScheduleType.CUSTOM) {
                if (list.size() >1) {
                    RemoteInfo.V2AlarmSchClass vasc1 = list.get(1);
                    String s1 = vasc1.getBeginTime();
                    String e1 = vasc1.getEndTime();
                    if(!TextUtils.isEmpty(s1)&&!TextUtils.isEmpty(e1))
                    {
                        // The begin time stays from the first entry and the end comes from the
                        // second. For example, [22:30:00–23:59:59, 00:00:00–06:15:00] becomes
                        // 22:30 to 06:15.
                        time1 = parseTime(e1);
                        // A two-entry schedule of 20:00:00 to 07:59:59 is read back as
                        // NIGHT. This covers the split form that toJson writes for NIGHT.
                        if(time0[0] == 20 && time0[1] == 0 && time0[2] == 0 && time1[0] == 7 && time1[1] == 59 && time1[2] == 59)
                        {
                            type = ScheduleType.NIGHT;
                            setType(type);
                            return;
                        }
                    }
                }
                // 00:00:01–23:59:59 is what toJson writes for a custom 00:00–00:00 span, so the
                // end is mapped back to 00:00.
                if(time0[0]==0&&time0[1]==0&&time0[2]==1&&time1[0]==23&&time1[1]==59&&time1[2]==59)
                {
                    time1[0] = 0;time1[1]= 0;
                }else if (time1[0] == 23 && time1[1] == 59 && time1[2] == 59) {
                    time1[0] = 0;
                    time1[1] = 0;
                }
                // For example, the 22:30–06:15 span above gives times {22, 6, 30, 15}.
                this.times = new Integer[]{time0[0], time1[0], time0[1], time1[1]};
                // Accepted because type is already CUSTOM; this rebuilds beginTime and endTime
                // with ":00" seconds.
                this.setTimeRange( time0[0], time1[0], time0[1], time1[1]);
            }

            // For CUSTOM this keeps the fields just set, because setType has no CUSTOM case; for
            // presets it fills the preset values.
            this.setType(type);
        }


        /**
         * Presets set hours and begin/end strings but leave startMinute and endMinute unchanged;
         * CUSTOM changes only the type.
         */
        public void setType(ScheduleType type) {
            this.type = type;
            switch (type) {
                case ALL_DAY: {
                    startHour = 0;
                    endHour = 23;
                    beginTime = "00:00:00";
                    endTime = "23:59:59";
                    break;
                }
                case DAYTIME: {
                    startHour = 8;
                    endHour = 19;
                    beginTime = "08:00:00";
                    endTime = "19:59:59";
                    break;
                }
                case NIGHT: {
                    startHour = 20;
                    endHour = 7;
                    beginTime = "20:00:00";
                    endTime = "07:59:59";
                    break;
                }
            }
        }

        private int nextHour(int hour) {
            // Wraps around midnight: 23 gives 0 and 7 gives 8.
            return hour == 23 ? 0 : hour + 1;
        }

        String toJson() {
            // With NIGHT's preset values, 20 >= nextHour(7) = 8, so NIGHT is written as
            // 20:00:00–23:59:59 plus 00:00:00–07:59:59.
            if (type == ScheduleType.NIGHT && (startHour >= nextHour(endHour)) && startHour != 0 && endHour != 23) {
                return "[{\"Weekday\":\"0,1,2,3,4,5,6\",\"BeginTime\":\"" + beginTime + "\",\"EndTime\":\"23:59:59\"},{\"Weekday\":\"0,1,2,3,4,5,6\",\"BeginTime\":\"00:00:00\",\"EndTime\":\"" + endTime +"\"},{\"Weekday\":\"\",\"BeginTime\":\"\",\"EndTime\":\"\"},{\"Weekday\":\"\",\"BeginTime\":\"\",\"EndTime\":\"\"}]";
            }
            else if (type == ScheduleType.CUSTOM) {
                // A custom span crosses midnight when the start is after the end and the end is
                // not 00:00. For example, 22:30–06:15 becomes 22:30:00–23:59:59 and
                // 00:00:00–06:15:00.
                if (( (startHour > endHour )  //时钟
                    || (startHour == endHour && startMinute >= endMinute ))//分钟
                   &&! (startHour ==0 && startMinute ==0 && endHour ==0 && endMinute ==0 )
                   &&! (endHour ==0 && endMinute ==0)
                ){
                    return "[{\"Weekday\":\"0,1,2,3,4,5,6\",\"BeginTime\":\"" + beginTime + "\",\"EndTime\":\"23:59:59\"},{\"Weekday\":\"0,1,2,3,4,5,6\",\"BeginTime\":\"00:00:00\",\"EndTime\":\"" + endTime + "\"},{\"Weekday\":\"\",\"BeginTime\":\"\",\"EndTime\":\"\"},{\"Weekday\":\"\",\"BeginTime\":\"\",\"EndTime\":\"\"}]";
                }
                else if(startHour == 0&& startMinute ==0 && endHour == 0 && endMinute ==0){
                    // 00:00–00:00 is written as one entry from 00:00:01 to 23:59:59; the string
                    // constructor maps it back.
                    return "[{\"Weekday\":\"0,1,2,3,4,5,6\",\"BeginTime\":\"00:00:01\",\"EndTime\":\"23:59:59\"},{\"Weekday\":\"\",\"BeginTime\":\"\",\"EndTime\":\"\"},{\"Weekday\":\"\",\"BeginTime\":\"\",\"EndTime\":\"\"},{\"Weekday\":\"\",\"BeginTime\":\"\",\"EndTime\":\"\"}]";
                }
                else if(endHour == 0 && endMinute ==0){
                    // An end of 00:00 means the end of the day, so a single entry runs from
                    // beginTime to 23:59:59.
                    return "[{\"Weekday\":\"0,1,2,3,4,5,6\",\"BeginTime\":\""+ beginTime +"\",\"EndTime\":\"23:59:59\"},{\"Weekday\":\"\",\"BeginTime\":\"\",\"EndTime\":\"\"},{\"Weekday\":\"\",\"BeginTime\":\"\",\"EndTime\":\"\"},{\"Weekday\":\"\",\"BeginTime\":\"\",\"EndTime\":\"\"}]";
                }
            }
            // Used for ALL_DAY, DAYTIME and same-day custom spans; for example, 09:15–17:45 writes
            // "09:15:00" to "17:45:00".
            return "[{\"Weekday\":\"0,1,2,3,4,5,6\",\"BeginTime\":\"" + beginTime + "\",\"EndTime\":\"" + endTime + "\"},{\"Weekday\":\"\",\"BeginTime\":\"\",\"EndTime\":\"\"},{\"Weekday\":\"\",\"BeginTime\":\"\",\"EndTime\":\"\"},{\"Weekday\":\"\",\"BeginTime\":\"\",\"EndTime\":\"\"}]";
        }

        /**
         * Missing parts stay 0, so "8:30" gives {8, 30, 0}. Integer.parseInt throws
         * NumberFormatException on non-numeric parts.
         */
        private int [] parseTime(String time) {
            if(TextUtils.isEmpty(time) || !time.contains(":")){
                return new int[]{0,0,0};
            }
            String[] split = time.split(":");
            int[] data = new int[3];
            for (int i = 0; i < split.length; i++) {
                data[i] = Integer.parseInt(split[i]);
            }
            return data;
        }

        /**
         * 以代码的方式设置时间
         *
         * @param startHour
         * @param endHour
         */
        void setTimeRange(int startHour, int endHour, int startMinute, int endMinute) {
            // Ignored unless the type is already CUSTOM, so callers must set the type first.
            if (type != ScheduleType.CUSTOM) {
                return;
            }
            this.startHour = startHour;
            this.endHour = endHour;
            this.startMinute = startMinute;
            this.endMinute = endMinute;
            // Values below 10 get a leading zero: 6 and 15 give "06:15:00".
            String humStartMinute =
                    startMinute > 9 ? startMinute + "" : "0" + startMinute;
            String humEndMinute = endMinute > 9 ? endMinute + "" : "0" + endMinute;
            beginTime = startHour > 9 ? startHour + ":" + humStartMinute + ":00" : "0" + startHour + ":" + humStartMinute + ":00";
            endTime = endHour > 9 ? endHour + ":" + humEndMinute + ":00" : "0" + endHour + ":" + humEndMinute + ":00";
        }

        /**
         * Only whole hours: the begin is hh:00:00 and the end is hh:59:59. Minutes are left
         * unchanged.
         */
        void setHourRange(int startHour, int endHour, boolean isModifyType) {
            if (type != ScheduleType.CUSTOM) {
                return;
            }
            this.startHour = startHour;
            this.endHour = endHour;

            beginTime = startHour > 9 ? startHour + ":00:00" : "0" + startHour + ":00:00";
            endTime = endHour > 9 ? endHour + ":59:59" : "0" + endHour + ":59:59";
            // With isModifyType true, hour pairs matching a preset switch the type to that preset;
            // selectScheduleType passes false.
            if (isModifyType) {
                if (startHour == 0 && endHour == 23) {
                    setType(ScheduleType.ALL_DAY);
                } else if (startHour == 8 && endHour == 19) {
                    setType(ScheduleType.DAYTIME);
                } else if (startHour == 20 && endHour == 7) {
                    setType(ScheduleType.NIGHT);
                }
            }
        }

        /**
         * Formats the same way as setTimeRange; isModifyType is not read.
         */
        void setMinuteRange(int startHour, int endHour, int startMinute, int endMinute, boolean isModifyType) {
            if (type != ScheduleType.CUSTOM) {
                return;
            }
            this.startHour = startHour;
            this.endHour = endHour;
            this.startMinute = startMinute;
            this.endMinute = endMinute;
            String humStartMinute =
                    startMinute > 9 ? startMinute + "" : "0" + startMinute;
            String humEndMinute = endMinute > 9 ? endMinute + "" : "0" + endMinute;
            beginTime = this.startHour > 9 ? this.startHour + ":" + humStartMinute + ":00" : "0" + this.startHour + ":" + humStartMinute + ":00";
            endTime = this.endHour > 9 ? this.endHour + ":" + humEndMinute + ":00" : "0" + this.endHour + ":" + humEndMinute + ":00";
        }

        public String getDescription() {
            return describeType(type);
        }

        /**
         * 获取相关描述
         */
        @SuppressLint("StringFormatInvalid")
        private String describeType(ScheduleType type) {
            // Presets return fixed strings. CUSTOM picks the overnight or same-day format string
            // and fills in start and end as HH:mm.
            String des = "";
            switch (type) {
                case ALL_DAY:
                    des = context.getString(R.string.deviceSetting_Push_all_day_time);
                    break;
                case DAYTIME:
                    des = context.getString(R.string.deviceSetting_Push_during_day_time);
                    break;
                case NIGHT:
                    des = context.getString(R.string.deviceSetting_Push_night_time);
                    break;
                case CUSTOM:
                    // 自定义时间段，起止时间未设置时抛出异常
                    if (startHour != -1 && endHour != -1 && startMinute != -1 && endMinute != -1) {
                        if (startHour > endHour|| (startHour == endHour && startMinute >= endMinute) )
                        {
                            try {
                                // Cutting at the last colon drops the seconds, so "22:30:00"
                                // becomes "22:30". Any exception falls back to the unformatted
                                // string.
                                String start = getBeginTime().substring(0, getBeginTime().lastIndexOf(":"));
                                String end = getEndTime().substring(0, getEndTime().lastIndexOf(":"));
                                des = String.format(context.getString(R.string.deviceSetting_Push_night_time_android), start, end);
                            }catch (Exception e){
                                des = context.getString(R.string.deviceSetting_Push_night_time_android);
                            }
                        } else {
                            try {
                                String start = getBeginTime().substring(0, getBeginTime().lastIndexOf(":"));
                                String end = getEndTime().substring(0, getEndTime().lastIndexOf(":"));
                                des = String.format(context.getString(R.string.deviceSetting_Push_during_day_time_android), start, end);
                            }catch (Exception e){
                                des = context.getString(R.string.deviceSetting_Push_during_day_time_android);
                            }
                        }
                    } else {
                        throw new RuntimeException("custom time period，please invoke #custom() first then invoke #des()");
                    }
                    break;
                default:
            }
            return des;
        }

        String getEndTime() {
            return endTime;
        }

        String getBeginTime() {
            return beginTime;
        }

        /**
         * Builds four rows in fixed order: three check rows, then the custom row as a common item
         * with a next arrow. setCustomTime relies on the custom row being last.
         */
        List<DataItem> createItems() {
            List<DataItem> items = new ArrayList<>();
            DevSettingItem allDay = new DevSettingItem()
                    .setTitle(context.getString(R.string.deviceSetting_Push_all_day))
                    .setSubTitle(context.getString(R.string.deviceSetting_Push_all_day_time))
                    .setItemTag(ScheduleType.ALL_DAY.name());
            items.add(new DataItem(ItemViewType.TYPE_CHECK.ordinal(), allDay));
            DevSettingItem duringDay = new DevSettingItem()
                    .setTitle(context.getString(R.string.deviceSetting_Push_during_day))
                    .setSubTitle(context.getString(R.string.deviceSetting_Push_during_day_time))
                    .setItemTag(ScheduleType.DAYTIME.name());
            items.add(new DataItem(ItemViewType.TYPE_CHECK.ordinal(), duringDay));
            DevSettingItem night = new DevSettingItem()
                    .setTitle(context.getString(R.string.deviceSetting_Push_night))
                    .setSubTitle(context.getString(R.string.deviceSetting_Push_night_time))
                    .setItemTag(ScheduleType.NIGHT.name());
            items.add(new DataItem(ItemViewType.TYPE_CHECK.ordinal(), night));
            DevSettingItem custom = new DevSettingItem()
                    .setTitle(context.getString((R.string.deviceSetting_tone_Settings_Custom)))
                    .setSubTitle(type == ScheduleType.CUSTOM ? getDescription() : context.getString(R.string.deviceSetting_Not_set))
                    .setShowNext(true)
                    .setItemTag(ScheduleType.CUSTOM.name());
            items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), custom));
            return items;
        }

        public ScheduleType getType() {
            return type;
        }

        /**
         * For presets the end shown is nextHour(endHour). NIGHT 20–7 gives "20:00 ~ " plus
         * next-day text and "08:00", DAYTIME gives "08:00 ~ 20:00", and ALL_DAY gives 00:00 to
         * next-day 00:00.
         */
        public String getTimeText() {
            if (startHour != -1 && endHour != -1) {
                int end = nextHour(endHour);
                String time = "";
                if(getType() == ScheduleType.CUSTOM){
                    int endTemp = endHour;
                    // Both strings drop their seconds, as in describeType.
                    String start = getBeginTime().substring(0, getBeginTime().lastIndexOf(":"));
                    String endt = getEndTime().substring(0, getEndTime().lastIndexOf(":"));
                   // For custom spans, the next-day label is added whenever the start time is at
                   // or after the end time.
                   if(startHour > endTemp || (startHour == endTemp && startMinute >= endMinute)){
                        return start + " ~ " +context.getString(R.string.devicesetting_Next_day) +endt;
                    }else {
                        return start+" ~ "+ endt;
                    }
                }
                else {
                    if (startHour >= end)
                        time = (startHour > 9 ? startHour : "0" + startHour) + ":00" + " ~ "+context.getString(R.string.devicesetting_Next_day) + (end > 9 ? end : "0" + end) + ":00";
                    else
                        time = (startHour > 9 ? startHour : "0" + startHour) + ":00" + " ~ " + (end > 9 ? end : "0" + end) + ":00";
                }
                return time;
            }
            // Reached only when a stored hour is -1.
            throw new RuntimeException("custom time period，please invoke #custom() first then invoke #des()");
        }
    }
}
