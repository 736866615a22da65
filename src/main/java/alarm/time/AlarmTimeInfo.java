package alarm.time;

import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmMsgHandleTime;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmMsgInfo;

import java.util.TimeZone;

/**
 * The time of an alarm on the clock where it happened: the alarm's handled time (device time in
 * its zone, see DMPAlarmMsgTimeUtil) plus that zone's offset, in seconds. Formatted in GMT it shows
 * the device's wall-clock time, and playback seeks by it.
 */
public class AlarmTimeInfo {
    private final long time;

    private AlarmTimeInfo(long time) {
        this.time = time;
    }

    public static AlarmTimeInfo from(DMPAlarmMsgInfo info) {
        DMPAlarmMsgHandleTime handled = info.getHandledTime();
        long seconds = handled.getTimeInSeconds();
        TimeZone zone = handled.getTimeZone();
        long offset = zone == null ? 0 : zone.getOffset(seconds * 1000L) / 1000;
        return new AlarmTimeInfo(seconds + offset);
    }

    public long getTime() {
        return time;
    }

    public int getTimestamp() {
        return (int) time;
    }
}
