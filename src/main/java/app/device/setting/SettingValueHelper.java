/*
 * Maps device setting codes, dotted paths such as "PTZ.Speed", to what a settings screen shows:
 * whether a value is picked from a list, which values that list offers, the localized label and
 * description of a value, which settings depend on a switch, and a display form of a raw value.
 * Option lists come from the product configuration when it carries a range and otherwise from
 * built-in defaults. Those defaults line up with the cases that getValueLabel translates. All
 * methods are static and keep no state, and each compares String.valueOf(value) by exact string
 * match, so an Integer 50 and the string "50" are treated alike.
 */
package app.device.setting;

import android.content.Context;
import android.text.TextUtils;

import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.ralrevio.sdk.objectModel.api.pojo.typeSpec.AbsDMPTypeSpec;
import com.ralrevio.sdk.objectModel.api.pojo.typeSpec.DMPTypeSpecEnum;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.module.device.settings.R;
import com.module.device.settings.viewmodel.DevSettingNotificationScheduleVM;
import com.module.device.settings.viewmodel.DevSettingTimeZoneSettingVM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.json.GsonProvider;

public class SettingValueHelper {
    /**
     * True for the fourteen codes whose value is chosen from a fixed set of options. Any other
     * code, including null, gives false, because each check calls equals on the literal.
     */
    public static boolean isSelectableKey(String funCode) {
        return
                "LightCtl.NightMode".equals(funCode) ||
                        "System.PowerFrequency".equals(funCode) ||
                        "Record.Stream".equals(funCode) ||
                        "Record.RecordTriggers.Continuous".equals(funCode) ||
                        "PTZ.Speed".equals(funCode) ||
                        "Alarm.MsgToApp.Interval".equals(funCode) ||
                        "PTZ.Cruise".equals(funCode) ||
                        "Video.Input[0].Osd.Time.DateOsdType".equals(funCode) ||
                        "Video.Input[0].Osd.Time.HourType".equals(funCode) ||
                        "Video.Input[0].Osd.ChnName.OsdAttr.PercentX".equals(funCode) ||
                        "Video.Input[0].Osd.ChnName.OsdAttr.PercentY".equals(funCode) ||
                        "Video.Input[0].Osd.Time.OsdAttr.PercentX".equals(funCode) ||
                        "Video.Input[0].Osd.Time.OsdAttr.PercentY".equals(funCode) ||
                        "SmartDetect.Human.DetectLevel".equals(funCode)
                ;
    }

    /**
     * Picks the option list in three steps. When the function content has an "inputParams" entry,
     * the "range" list of the type spec returned by DeviceSettingHelper is copied into a String
     * array. Otherwise an enum type spec supplies its own range. In every other case, including an
     * empty or absent range, the built-in defaults for the code are used, and those can be null.
     */
    public static Object[] getOptions(DMPProductConfig productConfig) {
        // productConfig and its function content must not be null, as both are dereferenced before
        // any check.
        if (productConfig.getFunContent().containsKey("inputParams")) {
            LinkedTreeMap inputParams_ = DeviceSettingHelper.getInstance().getTypeSpec(productConfig);
            if (inputParams_ != null) {
                if (inputParams_.containsKey("range")) {
                    List range = (List) inputParams_.get("range");
                    if (range != null && !range.isEmpty()) {
                        return range.toArray(new String[0]);
                    }
                }
            }
        } else {
            AbsDMPTypeSpec typeSpec = productConfig.getTypeSpec();
            if (typeSpec instanceof DMPTypeSpecEnum) {
                return ((DMPTypeSpecEnum) typeSpec).getRange();
            }
        }

        return getDefaultOptions(productConfig.getFunCode());
    }

    /**
     * Built-in value sets for codes whose config has no usable range. The values are raw device
     * values that getValueLabel turns into text; for example PTZ.Speed 3, 6 and 8 show as low,
     * centre and high. Selectable codes not listed here, such as "LightCtl.NightMode",
     * "Record.Stream", "PTZ.Cruise" and "SmartDetect.Human.DetectLevel", get null.
     */
    private static Object[] getDefaultOptions(String funCode) {
        if ("System.PowerFrequency".equals(funCode)) {
            return new Integer[]{0, 50, 60};
        } else if ("Record.RecordTriggers.Continuous".equals(funCode)) {
            return new Boolean[]{false, true};
        } else if ("PTZ.Speed".equals(funCode)) {
            return new Integer[]{3, 6, 8};
        } else if ("Alarm.MsgToApp.Interval".equals(funCode)) {
            // Seconds between push messages: 120, 600 and 1800 are labelled 2, 10 and 30 minutes.
            return new Integer[]{120, 600, 1800};
        } else if ("Video.Input[0].Osd.Time.DateOsdType".equals(funCode)) {
            return new Integer[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
        } else if ("Video.Input[0].Osd.Time.HourType".equals(funCode)) {
            return new Integer[]{0, 1};
        } else if ("Video.Input[0].Osd.ChnName.OsdAttr.PercentX".equals(funCode) ||
                "Video.Input[0].Osd.ChnName.OsdAttr.PercentY".equals(funCode) ||
                "Video.Input[0].Osd.Time.OsdAttr.PercentX".equals(funCode) ||
                "Video.Input[0].Osd.Time.OsdAttr.PercentY".equals(funCode)) {
            // Indexes 0 to 3 are the four corners labelled in getValueLabel; the same set serves
            // both overlays and both axes.
            return new Integer[]{0, 1, 2, 3};
        }
        return null;
    }


    /**
     * Turns a raw value into its localized label. A matched code with an unlisted value falls
     * through to the raw value as text, except for the date format, overlay area and detection
     * level codes, whose default branch returns an empty string instead. Unknown codes also return
     * String.valueOf(value), so a null value yields "null". For example, "System.PowerFrequency"
     * with Integer 50 gives "50Hz", and with 0 it gives the localized off string.
     */
    public static String getValueLabel(Context context, String key, Object value) {
        if ("LightCtl.NightMode".equals(key)) {//图像模式
            switch (String.valueOf(value)) {
                case "Light":
                    return context.getString(R.string.deviceSetting_full_color_mode);
                case "Auto":
                    return context.getString(R.string.deviceSetting_ir_mode);
                case "Night":
                    return context.getString(R.string.preview_infrared_always_on);
                case "Smart":
                    return context.getString(R.string.preview_smart_mode);
                case "DayLight":
                    return context.getString(R.string.preview_Night_vision_off);
            }
        } else if ("System.PowerFrequency".equals(key)) {//电网频率
            switch (String.valueOf(value)) {
                case "0":
                    return context.getString(R.string.off);
                case "50":
                    return "50Hz";
                case "60":
                    return "60Hz";
            }
        } else if ("Record.Stream".equals(key)) {//计划录像清晰度
            String id = String.valueOf(value);
            if (id.equals("Sub")) {
                return context.getString(R.string.deviceSetting_clarity_SD_video);
            } else if (id.equals("Main")) {
                return context.getString(R.string.deviceSetting_clarity_HD_video);
            }
        } else if ("Record.RecordTriggers.Continuous".equals(key)) {//录像模式
            String id = String.valueOf(value);
            if (id.equals("true")) {
                return context.getString(R.string.devicesetting_Plug_in);
            } else if (id.equals("false")) {
                return context.getString(R.string.devicesetting_Event_recording);
            }
        } else if ("PTZ.Speed".equals(key)) {//云台转速
            switch (String.valueOf(value)) {
                case "3":
                    return context.getString(R.string.low);
                case "6":
                    return context.getString(R.string.centre);
                case "8":
                    return context.getString(R.string.high);
            }
        } else if ("Alarm.MsgToApp.Interval".equals(key)) {//推送消息间隔时间
            switch (String.valueOf(value)) {
                case "120":
                    // The localized minute word is appended to the "%s " pattern, so 120 becomes
                    // "2", a space and that word; the minute counts are fixed text, not computed
                    // from the value.
                    return String.format("%s " + context.getString(R.string.deviceSetting_minute), "2");
                case "600":
                    return String.format("%s " + context.getString(R.string.deviceSetting_minute), "10");
                case "1800":
                    return String.format("%s " + context.getString(R.string.deviceSetting_minute), "30");
            }
        } else if ("PTZ.Cruise".equals(key)) {//云台巡航模式
            switch (String.valueOf(value)) {
                case "Preset":
                    return context.getString(R.string.deviceSetting_preset_cruise);
                case "AllRound":
                    return context.getString(R.string.deviceSetting_all_round_cruise);
                case "None":
                    return context.getString(R.string.off);
            }
        } else if ("Video.Input[0].Osd.Time.DateOsdType".equals(key)) {//日期叠加时间格式
            switch (String.valueOf(value)) {
                case "0":
                    return context.getString(R.string.deviceSetting_date_type_1);
                case "1":
                    return context.getString(R.string.deviceSetting_date_type_2);
                case "2":
                    return context.getString(R.string.deviceSetting_date_type_3);
                case "3":
                    return context.getString(R.string.deviceSetting_date_type_4);
                case "4":
                    return context.getString(R.string.deviceSetting_date_type_5);
                case "5":
                    return context.getString(R.string.deviceSetting_date_type_6);
                case "6":
                    return context.getString(R.string.deviceSetting_date_type_7);
                case "7":
                    return context.getString(R.string.deviceSetting_date_type_8);
                case "8":
                    return context.getString(R.string.deviceSetting_date_type_9);
                default:
                    return "";
            }
        } else if ("Video.Input[0].Osd.Time.HourType".equals(key)) {//时间格式
            String id = String.valueOf(value);
            if (id.equals("0")) {
                return context.getString(R.string.deviceSetting_time_format_1);
            } else if (id.equals("1")) {
                return context.getString(R.string.deviceSetting_time_format_2);
            }
        } else if ("Video.Input[0].Osd.ChnName.OsdAttr.PercentX".equals(key) ||
                "Video.Input[0].Osd.ChnName.OsdAttr.PercentY".equals(key) ||
                "Video.Input[0].Osd.Time.OsdAttr.PercentX".equals(key) ||
                "Video.Input[0].Osd.Time.OsdAttr.PercentY".equals(key)) {//通道名称/时间显示区域
            switch (String.valueOf(value)) {
                case "0": // 左上
                    return context.getString(R.string.deviceSetting_osd_area_left_top);
                case "1": // 右上
                    return context.getString(R.string.deviceSetting_osd_area_right_top);
                case "2": // 左下
                    return context.getString(R.string.deviceSetting_osd_area_left_bottom);
                case "3": // 右下
                    return context.getString(R.string.deviceSetting_osd_area_right_bottom);
                default:
                    return "";
            }
        } else if ("SmartDetect.Human.DetectLevel".equals(key)) {//智能检测 - 检测灵敏度
            switch (String.valueOf(value)) {
                case "High":
                    return context.getString(R.string.high);
                case "Low":
                    return context.getString(R.string.low);
                case "Normal":
                    return context.getString(R.string.centre);
                default:
                    return "";
            }
        }
        return String.valueOf(value);
    }

    /**
     * Gives a longer explanation only for the image mode and recording mode codes. Any other code,
     * or an unlisted value for those two, gives an empty string rather than null.
     */
    public static String getValueDescription(Context context, String key, Object value) {
        if ("LightCtl.NightMode".equals(key)) {//图像模式
            switch (String.valueOf(value)) {
                case "Light":
                    return context.getString(R.string.deviceSetting_full_color_mode_desc);
                case "Auto":
                    return context.getString(R.string.deviceSetting_ir_mode_desc);
                case "Night":
                    return context.getString(R.string.deviceSetting_ir_always_on_mode_desc);
                case "Smart":
                    return context.getString(R.string.deviceSetting_smart_mode_desc);
                case "DayLight":
                    return context.getString(R.string.deviceSetting_night_vision_off_describe);
            }
        } else if ("Record.RecordTriggers.Continuous".equals(key)) {//录像模式
            String id = String.valueOf(value);
            if (id.equals("true")) {
                return context.getString(R.string.devicesetting_24_hours_keeps_recording_storage_space);
            } else if (id.equals("false")) {
                return context.getString(R.string.devicesetting_record_when_screen_changes_saving_storage_space);
            }
        }
        return "";
    }


    /**
     * The two enable switches for push messages and smart detection return a new empty list. Human
     * detection returns its sensitivity and region codes in a fixed-size list. Every other code
     * returns null, so null and an empty list mean different things here.
     */
    public static List<String> getDependentKeys(String key) {
        if ("Alarm.MsgToApp.Enabled".equals(key) || "SmartDetect.Enabled".equals(key)) {// App 推送消息
            return new ArrayList<>();
        } else if ("SmartDetect.Human.Enabled".equals(key)) {// 人形检测
            return Arrays.asList(
                    "SmartDetect.Human.DetectLevel"// 人形检测 - 检测灵敏度
                    , "SmartDetect.Human.DrwBox"// 人形检测 - 区域
            );
        }
        return null;
    }

    /**
     * 根据 key 和原始 value 格式化展示文本
     */
    public static Object formatValue(Context context, String key, Object value) {
        // Returns null for a null value before any cast below. It also returns null for any
        // unlisted code, and for a listed code whose value matches no case. The result is a String
        // except for the event list code, which gives Boolean true or null.
        if (value == null) return null;

        if ("Alarm.MsgToApp.Interval".equals(key)) {
            // The value must be an Integer count of seconds, since it is cast to int. Integer
            // division by 60 drops any remainder, so 600 becomes "10" and 90 becomes "1", each
            // followed by the localized minute word.
            return String.format("%s " + context.getString(R.string.deviceSetting_minute), "" + (((int) value) / 60));
        } else if ("Alarm.MsgToApp.Sch".equals(key)) {
            // The value's string form is handed to ScheduleConfig, and its time text is returned.
            return new DevSettingNotificationScheduleVM.ScheduleConfig(context, String.valueOf(value)).getTimeText();
        } else if ("Alarm.MsgToApp.Event".equals(key)) {
            // Any exception in this block, such as text that is not a JSON array of strings, is
            // swallowed and the method ends with null.
            try {
                Gson gson = GsonProvider.getGson();
                List<String> list = gson.fromJson(String.valueOf(value), new TypeToken<List<String>>() {
                }.getType());

                // Empty and null entries are dropped before the check, so
                // ["HumanDetect","","FaceDetect"] still counts as exactly two events.
                List<String> res = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    if (!TextUtils.isEmpty(list.get(i))) {
                        res.add(list.get(i));
                    }
                }

                // Only the pair HumanDetect and FaceDetect, in either order, gives true. A single
                // event, a third entry or any other content falls through to null.
                if (res.size() == 2 && res.contains("HumanDetect") && res.contains("FaceDetect")) {
                    return true;
                }
            } catch (Exception ignored) {

            }
        } else if ("SmartDetect.Human.DetectLevel".equals(key)
                || "SmartDetect.Motion.DetectLevel".equals(key)
                || "SmartDetect.DetectLevel".equals(key)) {
            // Uses the same High, Normal and Low mapping as getValueLabel, applied here to the
            // human, motion and overall detection levels; an unlisted level gives an empty string.
            switch (String.valueOf(value)) {
                case "High":
                    return context.getString(R.string.high);
                case "Low":
                    return context.getString(R.string.low);
                case "Normal":
                    return context.getString(R.string.centre);
                default:
                    return "";
            }
        } else if ("System.Time.TimeZone".equals(key)) {
            // The value must be an Integer offset. Zero and positive offsets get an explicit "+"
            // after "GMT", while negative ones get "GMT " followed directly by the formatOffset
            // text.
            Integer timeZoneOffset = (Integer) value;
            return timeZoneOffset >= 0 ?
                    "GMT +" + DevSettingTimeZoneSettingVM.formatOffset(timeZoneOffset) :
                    "GMT " + DevSettingTimeZoneSettingVM.formatOffset(timeZoneOffset);
        } else if ("Alarm.AlarmSound.Enabled".equals(key)) {//鸣叫声
            // The value must be a Boolean; true shows the localized on text and false the off
            // text.
            return context.getString(((boolean) value) ? R.string.on : R.string.off);
        } else if ("PTZ.Cruise".equals(key)) {//云台巡航模式
            switch (String.valueOf(value)) {
                case "Preset":
                    return context.getString(R.string.deviceSetting_preset_cruise);
                case "AllRound":
                    return context.getString(R.string.deviceSetting_all_round_cruise);
                case "None":
                    return context.getString(R.string.off);
            }
        } else if ("Protocol.OnvifServer.Enabled".equals(key)) {//onvif设置
            String id = String.valueOf(value);
            if (id.equals("true")) {
                return context.getString(R.string.on);
            } else if (id.equals("false")) {
                return context.getString(R.string.off);
            }
        } else if ("DashCameraSetting.RegularRecording".equals(key)) {//定期录像
            // Dash camera codes from here on store an index, not a quantity; for example, regular
            // recording index 3 is shown as "5min".
            switch (String.valueOf(value)) {
                case "0":
                    return "1min";
                case "1":
                    return "2min";
                case "2":
                    return "3min";
                case "3":
                    return "5min";
            }
        } else if ("DashCameraSetting.SpeedingSetting.speedunit".equals(key)) {//超速设置速度单位
            String id = String.valueOf(value);
            if (id.equals("0")) {
                return "KMH";
            } else if (id.equals("1")) {
                return "MPH";
            }
        } else if ("DashCameraSetting.SpeedingSettingspeedlimit.alert".equals(key)) {//超速设置速度警报
            // Index 0 shows the localized off text. Indexes 1 to 7 show the numbers 60 to 120 in
            // steps of 10, with no unit attached.
            switch (String.valueOf(value)) {
                case "0":
                    return context.getString(R.string.off);
                case "1":
                    return "60";
                case "2":
                    return "70";
                case "3":
                    return "80";
                case "4":
                    return "90";
                case "5":
                    return "100";
                case "6":
                    return "110";
                case "7":
                    return "120";
            }
        } else if ("VideoScreenSetting.flicker.frequency".equals(key)) {//影像屏幕设置电网频率
            String id = String.valueOf(value);
            if (id.equals("0")) {
                // Unlike System.PowerFrequency, this code stores an index, 0 or 1, and each index
                // has its own localized string.
                return context.getString(R.string.devicesetting_set_frequency_50);
            } else if (id.equals("1")) {
                return context.getString(R.string.devicesetting_set_frequency_60);
            }
        } else if ("DashCameraSetting.timelapserecord".equals(key)) {//延时摄影
            switch (String.valueOf(value)) {
                case "0":
                    // "OFF" here is fixed English text, not the localized off string used by other
                    // codes.
                    return "OFF";
                case "1":
                    return "1FPS";
                case "2":
                    return "5FPS";
            }
        } else if ("DashCameraSetting.devicevolume".equals(key) || "DashCameraSetting.gsensorlevel".equals(key) || "VideoScreenSetting.imagequality".equals(key)) {
            // Three codes share one index scale: 0 low, 1 centre, 2 high, and 3 the localized off
            // text.
            switch (String.valueOf(value)) {
                case "0":
                    return context.getString(R.string.low);
                case "1":
                    return context.getString(R.string.centre);
                case "2":
                    return context.getString(R.string.high);
                case "3":
                    return context.getString(R.string.off);
            }
        } else if ("VideoScreenSetting.osd.dateformat".equals(key)) {
            switch (String.valueOf(value)) {
                case "0":
                    return "MM/DD/YYYY";
                case "1":
                    return "DD/MM/YYYY";
                case "2":
                    return "YYYY/MM/DD";
            }
        } else if ("AdvancedSetting.exposure".equals(key)) {
            switch (String.valueOf(value)) {
                case "0":
                    return "N2";
                case "1":
                    return "N1";
                case "2":
                    return "P0";
                case "3":
                    return "P1";
                case "4":
                    return "P2";
            }
        } else if ("DashCameraSetting.parking.mode".equals(key)) {
            // Parking mode always shows an empty string, whereas unlisted codes get null.
            return "";
        }

        return null;
    }
}
