package locale;

import java.util.TimeZone;

/**
 * The phone's time zone as the camera's setup payload carries it.
 */
public class TimeZoneUtils {

    /** The zone id, e.g. "Europe/Berlin". */
    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
