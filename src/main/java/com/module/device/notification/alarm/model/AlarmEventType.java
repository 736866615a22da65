package com.module.device.notification.alarm.model;

import com.module.common.business.DeviceWrapper;
import com.module.notification.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The kinds of alarm event a message can carry, each with the warning-type codes the cloud and
 * the push content use for it (DMPMessageConstants; the first code is the one a push names) and
 * the text shown for it. ALL_TYPE stands for no filter and has no code.
 */
public enum AlarmEventType {
    ALL_TYPE(R.string.message_all_types),
    MOTION_DETECTION(R.string.message_motion_detection, "md"),
    HUMAN_DETECTION(R.string.message_human_body_detection, "hd", "fd"),
    VEHICLE_DETECTION(R.string.message_Car_detected, "vd"),
    PET_DETECTION(R.string.message_Pet_detected, "ad"),
    PACKAGE_DETECTION(R.string.message_Package_detected, "pd"),
    SOMEONE_PASSED(R.string.message_Someone_passed_by, "someone_pass"),
    SOMEONE_STAYED(R.string.message_Someone_stopped, "someone_stays"),
    BABY_CRYING(R.string.message_identify_baby_crying, "baby_crying"),
    LOW_BATTERY(R.string.message_Equipment_low_battery, "bc_lowpower", "bc_lowpower2"),
    MANUAL_TRIGGER(R.string.message_4g_dash_camera_manually_trigger, "manual_trigger"),
    DOORBELL_CALL(R.string.message_Someone_rings_doorbell, "doorbell_call", "dk", "one_key_call"),
    DOORBELL_NO_ANSWER(R.string.message_Someone_doorbell_not_answered, "doorbell_no_answer", "call_no_answer"),
    DOORBELL_ANSWERED(R.string.message_alarm_push_doorbell_answered, "doorbell_call_answered"),
    DOORBELL_REFUSE(R.string.message_alarm_push_doorbell_rejected, "doorbell_call_refuse"),
    TAMPERING_DETECTION(R.string.devicesetting_tampering_detection, "forced_demolition"),
    CAMERA_MOVED_OR_OBSCURED(R.string.message_camera_moved_or_obscured, "vo"),
    SDCARD_EJECTED(R.string.message_sdcard_ejected, "tf_not_exist");

    private final int descStringId;
    private final String[] type;

    AlarmEventType(int descStringId, String... type) {
        this.descStringId = descStringId;
        this.type = type;
    }

    public String[] getType() {
        return type;
    }

    /**
     * The warningType values to ask the cloud for; empty for ALL_TYPE.
     */
    public List<String> getRequestEventType() {
        return Arrays.asList(type);
    }

    public int getDescStringId() {
        return descStringId;
    }

    /**
     * The type one of whose codes is the given warning type; an unknown or empty code is shown as
     * motion detection, the default alarm.
     */
    public static AlarmEventType findAlarmEventTypeById(String id) {
        if (id != null) {
            for (AlarmEventType eventType : values()) {
                if (Arrays.asList(eventType.type).contains(id.trim())) {
                    return eventType;
                }
            }
        }
        return MOTION_DETECTION;
    }

    /**
     * The types the filter offers for a device: ALL_TYPE and the detections every camera has, the
     * doorbell's events for a doorbell and tampering for a dash cam. The doorbell's outcomes and
     * tampering's two kinds are selected together with their head type, so they are not offered
     * on their own.
     */
    public static List<AlarmEventType> getAllTypeByDevice(DeviceWrapper device) {
        List<AlarmEventType> types = new ArrayList<>(Arrays.asList(ALL_TYPE, MOTION_DETECTION, HUMAN_DETECTION,
                VEHICLE_DETECTION, PET_DETECTION));
        if (device != null && device.hasDoorbell()) {
            types.add(DOORBELL_CALL);
            types.add(SOMEONE_PASSED);
            types.add(SOMEONE_STAYED);
            types.add(LOW_BATTERY);
        }
        if (device != null && device.hasCameraDash()) {
            types.add(TAMPERING_DETECTION);
            types.add(MANUAL_TRIGGER);
        }
        return types;
    }
}
