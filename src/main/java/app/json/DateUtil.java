package app.json;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
    private static ThreadLocal<SimpleDateFormat> formatCache = new ThreadLocal();

    /**
     * Days from date to today, positive for past dates; the millisecond difference is divided by
     * 86400000 and rounded to the nearest whole day. Example: a date 48 hours earlier gives 2.
     */
    public static int daysFromToday(Date date) {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        now.set(11, 0);
        now.set(12, 0);
        now.set(13, 0);
        now.set(14, 0);
        Calendar today = Calendar.getInstance();
        today.setTime(date);
        today.set(11, 0);
        today.set(12, 0);
        today.set(13, 0);
        today.set(14, 0);
        long day = Math.round((now.getTime().getTime() - today.getTime().getTime()) / 86400000.0);
        return (int)day;
    }

    /**
     * Compares the calendar dates of two epoch-millisecond values in the given zone. The formatter
     * is cached per thread because SimpleDateFormat is not thread-safe.
     */
    public static boolean isSameDay(long date1, long date2, String timeZone) {
        SimpleDateFormat df = formatCache.get();
        if (df == null) {
            df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            formatCache.set((SimpleDateFormat)df);
        }
        // The cached format is shared per thread, so apply the requested zone on every call
        df.setTimeZone(TimeZone.getTimeZone(timeZone));

        return df.format(date1).equals(df.format(date2));
    }

    /**
     * time is in seconds and is converted to milliseconds. Example: 86400 formats as 1970-01-02.
     */
    public static String formatGmtDate(long time) {
        Date date = new Date(time * 1000L);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        return df.format(date);
    }
}
