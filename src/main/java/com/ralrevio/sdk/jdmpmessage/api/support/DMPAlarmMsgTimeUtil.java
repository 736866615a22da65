/*
 * Turns an alarm record or a push message into a DMPAlarmMsgHandleTime, a time in seconds paired
 * with the zone to show it in. Both overloads make the same three-way choice. With no device time,
 * they use the server-side time in the phone's zone. With a device time but no zone string, they
 * keep the device time and pick the phone's zone or GMT by how far it drifts. With a zone string,
 * they apply the DST offset and use that zone.
 */
package com.ralrevio.sdk.jdmpmessage.api.support;

import android.text.TextUtils;

import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmMsgHandleTime;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmMsgInfo;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPPushMessageBean;

import java.util.TimeZone;

public class DMPAlarmMsgTimeUtil {
    /**
     * Gap between device time and the other time at or above which the device time is read as GMT
     * rather than local. It is in the same unit as the two times compared.
     */
    public static final int VALID_DEV_TIME = 3000;

    public static DMPAlarmMsgHandleTime getHandledTime(DMPAlarmMsgInfo alarmMsg) {

        DMPAlarmMsgHandleTime handleTime = new DMPAlarmMsgHandleTime();

        if (alarmMsg.getDevTime() <= 0) {
            handleTime.setTimeZone(TimeZone.getDefault());
            handleTime.setTimeInSeconds(alarmMsg.getTimestamp());
        } else {
            if (TextUtils.isEmpty(alarmMsg.getTimeZone())) {
                // Example: device time 10000 and timestamp 4000 differ by 6000, which is at least
                // 3000, so GMT is used. A gap of 100 keeps the phone's default zone.
                if (Math.abs(alarmMsg.getDevTime() - alarmMsg.getTimestamp()) >= VALID_DEV_TIME) {
                    handleTime.setTimeZone(TimeZone.getTimeZone("GMT0:00")); // default use UTC+0 timezone
                } else {
                    handleTime.setTimeZone(TimeZone.getDefault());
                }
                handleTime.setTimeInSeconds(alarmMsg.getDevTime());
            } else {
                int timeInSec = alarmMsg.getDevTime();
                // The DST offset counts minutes, so an offset of 60 adds 3600 seconds.
                if (alarmMsg.getIsDST() == 1) {
                    timeInSec += alarmMsg.getDstOffset() * 60;
                }
                // The zone string is appended to GMT, so a value such as +08:00 yields the zone ID
                // GMT+08:00.
                handleTime.setTimeZone(TimeZone.getTimeZone("GMT" + alarmMsg.getTimeZone()));
                handleTime.setTimeInSeconds(timeInSec);
            }
        }

        return handleTime;
    }

    public static DMPAlarmMsgHandleTime getHandledTime(DMPPushMessageBean pushMsg) {

        DMPAlarmMsgHandleTime handleTime = new DMPAlarmMsgHandleTime();

        if (pushMsg.getDeviceTime() <= 0) {
            handleTime.setTimeZone(TimeZone.getDefault());
            handleTime.setTimeInSeconds(pushMsg.getServerTime());
        } else {
            if (TextUtils.isEmpty(pushMsg.getTimeZone())) {
                if (Math.abs(pushMsg.getDeviceTime() - pushMsg.getServerTime()) >= VALID_DEV_TIME) {
                    handleTime.setTimeZone(TimeZone.getTimeZone("GMT0:00")); // default use UTC+0 timezone
                } else {
                    handleTime.setTimeZone(TimeZone.getDefault());
                }
                handleTime.setTimeInSeconds(pushMsg.getDeviceTime());
            } else {
                int timeInSec = pushMsg.getDeviceTime();
                // Unlike the alarm overload, there is no separate DST flag here, so any nonzero
                // offset is added.
                if (pushMsg.getDstOffset() != 0) {
                    timeInSec += pushMsg.getDstOffset() * 60;
                }
                handleTime.setTimeZone(TimeZone.getTimeZone("GMT" + pushMsg.getTimeZone()));
                handleTime.setTimeInSeconds(timeInSec);
            }
        }

        return handleTime;
    }

}
