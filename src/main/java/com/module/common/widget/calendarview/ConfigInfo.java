package com.module.common.widget.calendarview;

import java.util.HashMap;
import java.util.Map;

/**
 * The state a CalendarView shares with its month view and week bar: today, the selectable range,
 * the selected and the marked days, and the week bar's look.
 */
public class ConfigInfo {

    /** 1: weeks start on Sunday, 2: on Monday, 7: on Saturday. */
    int weekStart = 1;
    Calendar currentDay;
    Calendar minRange = Calendar.of(1971, 1, 1);
    Calendar maxRange = Calendar.of(2055, 12, 31);
    Calendar selected;
    final Map<String, Calendar> schemeDates = new HashMap<>();
    int weekTextSize;
    int weekTextColor = 0xFF333333;
    int calendarPadding;

    ConfigInfo() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        currentDay = Calendar.of(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        selected = currentDay;
    }

    public Calendar getCurrentDay() {
        return currentDay;
    }

    public int getWeekStart() {
        return weekStart;
    }

    public int getWeekTextSize() {
        return weekTextSize;
    }

    public int getWeekTextColor() {
        return weekTextColor;
    }

    public int getCalendarPadding() {
        return calendarPadding;
    }

    boolean isInRange(Calendar calendar) {
        return calendar.compareTo(minRange) >= 0 && calendar.compareTo(maxRange) <= 0;
    }
}
