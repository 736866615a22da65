/*
 * Names record event categories as integer codes.
 */
package com.module.device.display.pojo;

/**
 * Each type from CONTINUOUS upward is a distinct power of two, so types can be combined with
 * bitwise OR; for example, MOTION|HUMAN = 2|16 = 18. ALL is -1, which has every bit set.
 */
public class RecordEventType {

    public static final int EVENT_TYPE_ALL = -1;
    public static final int EVENT_TYPE_NONE = 0;
    public static final int EVENT_TYPE_CONTINUOUS = 1;
    public static final int EVENT_TYPE_MOTION = 2;
    public static final int EVENT_TYPE_ALARM = 4;
    public static final int EVENT_TYPE_MANUAL = 8;
    public static final int EVENT_TYPE_HUMAN = 16;
    public static final int EVENT_TYPE_FACE = 32;
    public static final int EVENT_TYPE_VEHICLE = 64;
    public static final int EVENT_TYPE_PETS = 128;
    public static final int EVENT_TYPE_PACKAGE = 256;
    public static final int EVENT_TYPE_BABY = 512;
    public static final int EVENT_TYPE_CRYING = 1024;
    public static final int EVENT_TYPE_ABNORMAL = 2048;
    public static final int EVENT_TYPE_DOORBELL = 4096;
    /**
     * 1024 * 1024 = 1048576, bit 20; TIME_LAPSE below is 2048 * 1024 = 2097152, bit 21.
     */
    public static final int EVENT_TYPE_PARKING = 1024 * 1024;
    public static final int EVENT_TYPE_TIME_LAPSE = 2048 * 1024;
}
