/*
 * Holds the string keys used by the device settings code, grouped under the page names in the
 * Chinese comments; each value is its constant's name in lower case.
 */
package com.module.device.settings.constant;

import java.io.Serializable;

/**
 * Has no instance fields, only static constants, so serializing an instance carries no data; the
 * keys are read through the class, not through an object.
 */
public class DevSettingConst implements Serializable {

    // 通用Entity类Key
    public static final String KEY_DEV_SET_VALUE_ENTITY = "key_dev_set_value_entity";
    // 通用Key
    public static final String KEY_DAY_CHECKED_ARRAY = "key_day_checked_array";
    /**
     * All values are distinct, so two keys never collide when stored in the same key-value store.
     */
    public static final String KEY_SCHEDULE_DATA = "key_schedule_data";
    public static final String KEY_HAS_NEW_FIRMWARE = "key_has_new_firmware";
    public static final String KEY_CAR_DRV_SPEED_ALERT = "key_car_drv_speed_alert";
    public static final String KEY_FINISH_SETTING_PAGE = "key_finish_setting_page";
    // 通知设置 Key
    public static final String KEY_DAY_CIRCLE_MODE = "key_day_circle_mode";
    public static final String KEY_NOTIFICATION_SCH_DATA = "key_notification_sch_data";
    // 固件更新页面
    public static final String KEY_MIRROR_VERSION = "key_mirror_version";
    public static final String KEY_CURRENT_VERSION = "key_current_version";
    public static final String KEY_DEVICE_MAGIC = "key_device_magic";
    // 切换摄像头页面
    public static final String KEY_IS_FRONT_CAMERA = "key_is_front_camera";
    public static final String KEY_UPGRADE_SCH_INFO = "key_upgrade_sch_info";
    public static final String KEY_FIRMWARE_INFO = "key_firmware_info";
    public static final String KEY_ALARM_SOUND_ENABLED = "key_alarm_sound_enabled";
    public static final String KEY_TIME_ZONE_DATA = "key_time_zone_data";
    public static final String KEY_ONVIF_ENABLE = "key_onvif_enable";

}
