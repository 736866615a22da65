/*
 * Static helpers that convert between epoch times, calendar days and display strings. Day counts
 * cut both sides to midnight before comparing, and start-of-day values come from formatting a time
 * to a date-only string and parsing it back. The formatTime, formatDateGmt and daysUntil methods
 * take seconds, while startOfDay and isSameDay take milliseconds.
 */
package app.util;

import androidx.annotation.Nullable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    public static final SimpleDateFormat dayFormat = new SimpleDateFormat("dd-MM yyyy", Locale.US);

    /**
     * Counts whole days from thatDate to now, positive when thatDate lies in the past and negative
     * when it lies in the future; both calendars use the default zone and are cut to midnight, so
     * the time of day does not matter.
     */
    public static int daysFromToday(Date thatDate) {
        Calendar today = Calendar.getInstance();
        today.setTime(new java.util.Date());
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        Calendar anotherDay = Calendar.getInstance();
        anotherDay.setTime(thatDate);
        anotherDay.set(Calendar.HOUR_OF_DAY, 0);
        anotherDay.set(Calendar.MINUTE, 0);
        anotherDay.set(Calendar.SECOND, 0);
        anotherDay.set(Calendar.MILLISECOND, 0);
        // Rounding rather than truncating still counts days that are 23 or 25 hours long across a
        // daylight-saving change as one day: 82,800,000 ms / 86,400,000 = 0.958, which rounds to
        // 1.
        long daysDiff = Math.round((today.getTime().getTime() - anotherDay.getTime().getTime())
                / (double) (1000 * 60 * 60 * 24));
        return (int)daysDiff;
    }

    /**
     * Returns -1 when the text does not start with a two-digit day, an English short month name
     * and a four-digit year; the ParsePosition overload yields null there instead of throwing.
     */
    public static int daysFromDateString(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        Date thatDate = dateFormat.parse(dateString, new ParsePosition(0));
        if (thatDate == null) {
            return -1;
        }
        return daysFromToday(thatDate);
    }

    /**
     * Takes milliseconds; formatting to a date-only string in GMT and parsing it back drops the
     * time of day, giving that day's GMT midnight, and startOfDayLocal does the same in the device
     * zone.
     */
    public static long startOfDayGmt (long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date gmt = null;

        try {
            String dateOnlyString = sdf.format(time);
            gmt = sdf.parse(dateOnlyString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return gmt.getTime();
    }

    public static long startOfDayLocal (long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
        sdf.setTimeZone(TimeZone.getDefault());
        Date gmt = null;

        try {
            String dateOnlyString = sdf.format(time);
            gmt = sdf.parse(dateOnlyString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return gmt.getTime();
    }

    /**
     * time is in seconds; with a null zone the formatter keeps the device default zone.
     */
    public static String formatTimeInZone(Long time, @Nullable TimeZone timeZone) {
        Date bdate = new Date(time * 1000);
        DateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.US);
        if (timeZone != null) {
            dateFormat.setTimeZone(timeZone);
        }
        return dateFormat.format(bdate);
    }

    /**
     * Each thread creates its own formatter on first use, so no SimpleDateFormat is shared between
     * threads.
     */
    private static ThreadLocal<SimpleDateFormat> threadDateFormat = new ThreadLocal<>();
    public static boolean isSameDay (long time1, long time2, String timeZoneId) {
        SimpleDateFormat dateFormat = threadDateFormat.get();
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            threadDateFormat.set(dateFormat);
        }
        // the cached format must follow the zone asked for in this call
        dateFormat.setTimeZone(timeZoneId != null ? TimeZone.getTimeZone(timeZoneId) : TimeZone.getDefault());
        // Compares calendar dates in the chosen zone: 23:00 and 01:00 UTC on consecutive days
        // become 01:00 and 03:00 on one date at UTC+2, so this returns true.
        return dateFormat.format(time1).equals(dateFormat.format(time2));
    }

    public static String formatTimeWithSecondsInZone(long time, @Nullable TimeZone timeZone) {
        Date bdate = new Date(time * 1000);
        DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
        if (timeZone != null) {
            dateFormat.setTimeZone(timeZone);
        }
        return dateFormat.format(bdate);
    }

    public static String formatTimeLocal(long time) {
        Date bdate = new Date(time * 1000);
        DateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.US);
        return dateFormat.format(bdate);
    }

    public static String formatDateGmt (long time) {
        Date bdate = new Date(time * 1000);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(bdate);
    }

    /**
     * timestamp is in seconds; a partial day rounds up, so 1.2 days ahead gives 2 and half a day
     * ago gives 0.
     */
    public static int daysUntil(long timestamp) {
        return (int)Math.ceil(((timestamp * 1000) - System.currentTimeMillis())/1000.0f/60.0f/60.0f/24.0f);
    }
}
