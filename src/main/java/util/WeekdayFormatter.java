package util;

import android.content.Context;
import android.text.TextUtils;

import com.module.device.settings.R;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Day texts of the settings schedules. Days are indexed as the device stores them in a schedule's
 * "Weekday" list: 0 is Sunday, 1 Monday … 6 Saturday.
 */
public class WeekdayFormatter {

    /** The day indexes, Sunday first. */
    public static final int[] WEEK_DAYS = {0, 1, 2, 3, 4, 5, 6};

    /** Kinds of day sets told apart by formatCheckedDays: every day, Monday–Friday, weekend, other. */
    public static final int TYPE_EVERY_DAY = 0;
    public static final int TYPE_WORKING_DAY = 1;
    public static final int TYPE_WEEKEND = 2;
    public static final int TYPE_CUSTOM = 3;

    /** The day's name in the phone's language; an index outside 0..6 gives "". */
    public static String getDayName(Context context, int day) {
        if (day < 0 || day > 6) {
            return "";
        }
        return new DateFormatSymbols(Locale.getDefault()).getWeekdays()[day + 1];
    }

    /** Text of a schedule's "Weekday" value such as "1,2,3,4,5". */
    public static String formatWeekday(Context context, String weekday) {
        boolean[] days = new boolean[7];
        parse(weekday, days);
        return formatCheckedDays(context, null, days, new int[1]);
    }

    /**
     * Text of a day selection. A non-null weekday string is read into selection first; count[0]
     * receives the number of days chosen.
     */
    public static String format(Context context, String weekday, boolean[] selection, int[] count) {
        if (weekday != null) {
            parse(weekday, selection);
        }
        int n = 0;
        for (boolean b : selection) {
            if (b) {
                n++;
            }
        }
        count[0] = n;
        return formatCheckedDays(context, null, selection, new int[1]);
    }

    /**
     * Text of a day selection: "Every day", "Working day", "Weekend" or the chosen days' names;
     * type[0] receives the matching TYPE_ constant. A non-null weekday string is read into checked
     * first.
     */
    public static String formatCheckedDays(Context context, String weekday, boolean[] checked, int[] type) {
        if (weekday != null) {
            parse(weekday, checked);
        }
        boolean weekend = checked[0] && checked[6];
        boolean weekdays = true;
        for (int i = 1; i <= 5; i++) {
            weekdays &= checked[i];
        }
        boolean anyWeekday = false;
        for (int i = 1; i <= 5; i++) {
            anyWeekday |= checked[i];
        }
        if (weekend && weekdays) {
            type[0] = TYPE_EVERY_DAY;
            return context.getString(R.string.deviceSetting_every_day);
        }
        if (weekdays && !checked[0] && !checked[6]) {
            type[0] = TYPE_WORKING_DAY;
            return context.getString(R.string.deviceSetting_Working_day);
        }
        if (weekend && !anyWeekday) {
            type[0] = TYPE_WEEKEND;
            return context.getString(R.string.deviceSetting_weekend);
        }
        type[0] = TYPE_CUSTOM;
        StringBuilder sb = new StringBuilder();
        // Monday first, Sunday last, as the day lists show them.
        for (int i = 1; i <= 7; i++) {
            int day = i % 7;
            if (checked[day]) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(getDayName(context, day));
            }
        }
        return sb.toString();
    }

    private static void parse(String weekday, boolean[] days) {
        java.util.Arrays.fill(days, false);
        if (TextUtils.isEmpty(weekday)) {
            return;
        }
        for (String part : weekday.split(",")) {
            try {
                int day = Integer.parseInt(part.trim());
                if (day >= 0 && day < days.length) {
                    days[day] = true;
                }
            } catch (NumberFormatException ignored) {
                // a malformed entry is skipped
            }
        }
    }
}
