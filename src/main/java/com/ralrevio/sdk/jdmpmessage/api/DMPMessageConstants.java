/*
 * Defines the string codes that name alarm message types and personal message types, the values
 * passed in type filter lists such as msgTypeList in DMPMessageSDK, where "dk" and "md" are given
 * as examples. Alarm codes are short or word-like strings, and personal codes are the digit
 * strings "1" to "6". Three deprecated personal names are aliases that take their value from a
 * newer name, so old and new names compare equal. The two empty annotations are kept in the class
 * file but cannot be read through reflection at run time.
 */
package com.ralrevio.sdk.jdmpmessage.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Every field is a static final String set from a constant expression, so the compiler copies each
 * value into every class that uses it; after changing a value, recompile the callers or they keep
 * the old text.
 */
public class DMPMessageConstants {
    /*告警消息类型列表*/
    //人体对射报警
    public static final String MESSAGE_TYPE_HUMAN_INFRARED                  = "bi";
    //运动检测报警
    public static final String MESSAGE_TYPE_MOTION_DETECT                   = "md";
    //门铃呼叫
    public static final String MESSAGE_TYPE_DOOR_BELL                       = "dk";
    //门铃至结束呼叫录像
    public static final String MESSAGE_TYPE_CALL_NO_ANSWER                  = "call_no_answer";
    //毒气报警
    public static final String MESSAGE_TYPE_SMOKE                           = "sm";
    //紧急按钮报警
    public static final String MESSAGE_TYPE_INFRARED                        = "ir";
    //门磁报警
    public static final String MESSAGE_TYPE_DOOR_SENSOR                     = "ds";
    //视频丢失报警
    public static final String MESSAGE_TYPE_VIDEO_LOST                      = "lv";
    //视频遮挡报警
    public static final String MESSAGE_TYPE_VIDEO_OCCLUDE                   = "vo";
    //扬尘报警
    public static final String MESSAGE_TYPE_VIDEO_COVER                     = "vm";
    //人体侦测
    public static final String MESSAGE_TYPE_HUMANOID_DETECTION              = "hd";
    //宠物侦测
    public static final String MESSAGE_TYPE_PET_DETECTION                   = "ad";
    //车辆侦测
    public static final String MESSAGE_TYPE_CAR_DETECTION                   = "vd";
    //包裹侦测
    public static final String MESSAGE_TYPE_PACKAGE_DETECTION               = "pd";
    //人脸侦测
    public static final String MESSAGE_TYPE_FACE_DETECTION                  = "fd";
    //硬盘错误
    public static final String MESSAGE_TYPE_HARD_DISK_SPANCE                = "db";
    //硬盘故障
    public static final String MESSAGE_TYPE_HARD_DISK_FALL                  = "de";
    //硬盘无盘
    public static final String MESSAGE_TYPE_HARD_DISK_NONE                  = "nd";
    //无网络连接
    public static final String MESSAGE_TYPE_NOFLOW                          = "noflow";
    //录像异常
    public static final String MESSAGE_TYPE_RECORD_ERROR                    = "re";
    //双门铃呼叫
    public static final String MESSAGE_TYPE_DOORBELL_CALL                   = "doorbell_call";
    //双门铃至结束呼叫录像
    public static final String MESSAGE_TYPE_DOORBELL_CALL_NO_ANSWER         = "doorbell_no_answer";
    //单键呼叫
    public static final String MESSAGE_TYPE_ONE_KEY_CALL                    = "one_key_call";
    //有人经过
    public static final String MESSAGE_TYPE_SOMEONE_PASS                    = "someone_pass";
    //有人停留
    public static final String MESSAGE_TYPE_SOMEONE_STAYS                   = "someone_stays";
    //定时抓拍
    public static final String MESSAGE_TYPE_INTERVAL_CAPTURE                = "interval_capture";
    //手动触发成功
    public static final String MESSAGE_TYPE_MANUAL_TRIGGER                  = "manual_trigger";
    //cry
    public static final String MESSAGE_TYPE_BABY_CRYING                     = "baby_crying";
    //强拆
    public static final String MESSAGE_TYPE_FORCED_DEMOLITION               = "forced_demolition";
    //电量低
    public static final String MESSAGE_TYPE_BC_LOWPOWER                     = "bc_lowpower";
    //电量低2
    public static final String MESSAGE_TYPE_BC_LOWPOWER2                    = "bc_lowpower2";
    //无存储卡
    public static final String MESSAGE_TYPE_TF_NOT_EXIST                    = "tf_not_exist";
    //存储卡异常
    public static final String MESSAGE_TYPE_TF_ERROR                        = "tf_error";
    //遥控
    public static final String MESSAGE_TYPE_REMOTE_CONTROL                  = "rc";
    //语音控制
    public static final String MESSAGE_TYPE_VOICE_CONTROL                   = "vc";
    //视频OSS过期
    public static final String MESSAGE_TYPE_CLOUD_PAST_DUE                  = "osscloud";
    //套餐过期
    public static final String MESSAGE_TYPE_PACKAGE                         = "ppackageexpired";
    /**
     * Five more alarm codes with no description. Keep each value distinct from every other code
     * here, because two names sharing one value could not be told apart in a type list.
     */
    public static final String MESSAGE_TYPE_YWBB                            = "ywbb";
    public static final String MESSAGE_TYPE_YWBD                            = "ywbd";
    public static final String MESSAGE_TYPE_YWBF                            = "ywbf";
    public static final String MESSAGE_TYPE_YWBH                            = "ywbh";
    public static final String MESSAGE_TYPE_YWBO                            = "ywbo";

    /*个人消息类型列表*/
    //4G报警
    public static final String PERSON_MESSAGE_TYPE_LTE          = "1";
    /**
     * Personal types are digit strings, not ints, so a filter must hold "2" and not the number 2.
     */
    public static final String PERSON_MESSAGE_TYPE_CLOUD        = "2";
    /**
     * The codes run "1" to "6" in declaration order, and each value belongs to exactly one
     * non-deprecated name.
     */
    public static final String PERSON_MESSAGE_TYPE_AD           = "3";
    /**
     * This alias uses BULLETIN before that field is declared. That is legal only because it is
     * qualified with the class name, and since BULLETIN is a constant, this field also becomes the
     * constant "4".
     */
    @Deprecated
    public static final String PERSON_MESSAGE_TYPE_AD_PUSH      = DMPMessageConstants.PERSON_MESSAGE_TYPE_BULLETIN;
    /**
     * AD_PUSH holds this same "4", so a switch with case labels for both names fails to compile as
     * a duplicate label.
     */
    public static final String PERSON_MESSAGE_TYPE_BULLETIN     = "4";
    /**
     * CONTRACT resolves to "5" through DEVICE, so code that tests for either name matches the same
     * messages.
     */
    @Deprecated
    public static final String PERSON_MESSAGE_TYPE_CONTRACT     = DMPMessageConstants.PERSON_MESSAGE_TYPE_DEVICE;
    public static final String PERSON_MESSAGE_TYPE_DEVICE       = "5";
    /**
     * SHARE becomes "6" through SHARE_DEVICE, and that forward use again depends on the class-name
     * qualifier.
     */
    @Deprecated
    public static final String PERSON_MESSAGE_TYPE_SHARE        = DMPMessageConstants.PERSON_MESSAGE_TYPE_SHARE_DEVICE;
    public static final String PERSON_MESSAGE_TYPE_SHARE_DEVICE = "6";            //设备共享

    @Retention(RetentionPolicy.CLASS)
    public @interface PersonMessageType {
    }

    /**
     * 常规类告警消息类型
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface AlarmMsgNormalType {
    }
}
