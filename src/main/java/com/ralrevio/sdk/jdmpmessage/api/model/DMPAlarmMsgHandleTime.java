/*
 * Holds a time in seconds and an optional TimeZone, and derives a local time from them.
 */
package com.ralrevio.sdk.jdmpmessage.api.model;

import java.util.TimeZone;

public class DMPAlarmMsgHandleTime {
    private int   timeInSeconds;
    private TimeZone  timeZone;

    public int getHandleTime() {
        // The raw offset ignores daylight saving, so 1000 seconds in a zone with a raw offset of
        // 3600000 ms gives 4600; a null zone adds 0.
        return timeInSeconds + (timeZone == null ? 0 : timeZone.getRawOffset() / 1000);
    }

    public int getTimeInSeconds() { return this.timeInSeconds; }

    public TimeZone getTimeZone() { return this.timeZone; }

    public void setTimeInSeconds(int timeInSeconds) { this.timeInSeconds = timeInSeconds; }

    public void setTimeZone(TimeZone timeZone) { this.timeZone = timeZone; }
}
