package util;

import android.content.Context;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Display name of a time zone for the time-zone list. The key is the zone id with "/" written as
 * "_" (for example "Asia_Shanghai"), the name a translated string of that name would have; with no
 * such string the zone's own long name in the phone's language is used.
 */
public class TimeZoneNameFormatter {

    public static String getName(Context context, String key) {
        int resId = context.getResources().getIdentifier(key, "string", context.getPackageName());
        if (resId != 0) {
            return context.getString(resId);
        }
        String id = key.replace('_', '/');
        // Ids hold "_" too (America/New_York): the zone is the one whose id gives the key.
        for (String zoneId : TimeZone.getAvailableIDs()) {
            if (zoneId.replace('/', '_').equals(key)) {
                id = zoneId;
            }
        }
        TimeZone zone = TimeZone.getTimeZone(id);
        // An unknown id comes back as GMT; the id itself is then the clearest name.
        if (!zone.getID().equals(id)) {
            return id;
        }
        return zone.getDisplayName(false, TimeZone.LONG, Locale.getDefault());
    }
}
