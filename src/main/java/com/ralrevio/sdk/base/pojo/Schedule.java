/*
 * Holds a daily recording window as start and end hour, minute and second, read and written by
 * Calendar field constants, plus the set of weekdays it applies to. The setters ignore
 * out-of-range values and unknown field keys, and isValid checks the whole configuration.
 */
package com.ralrevio.sdk.base.pojo;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * 配置录像时间
 */
public final class Schedule {

    // startHour : 0~23 (10)
    // startMinute : 0~59 （12）
    // startSecond : 0~59 （13）
    private int startHour,startMinute,startSecond;
    /**
     * Unset times default to 0, so a fresh schedule reads as midnight to midnight and is not
     * valid.
     */
    private int endHour,endMinute,endSecond;

    // 如果在某个工作日设置了工作时间，说明那个工作日是有效的
    private final Set<Integer> daysOfWeek = new HashSet<>();

    /**
     * Days use Calendar's 1 to 7 numbering, where SUNDAY is 1; other values are ignored and
     * duplicates collapse in the set.
     */
    public void enableWeedDay(int dayOfWeek){
        if (dayOfWeek>=1 && dayOfWeek<=7)
            daysOfWeek.add(dayOfWeek);
    }

    public boolean isDayEnableOfWeek(int dayOfWeek){
        return daysOfWeek.contains(dayOfWeek);
    }

    public final boolean isValid() {
        if (daysOfWeek.isEmpty())
            return false;

        // Compares seconds since midnight. For example, 08:00:00 is 28800 and 17:30:00 is 63000,
        // so that window is valid; equal times, or a window crossing midnight such as 22:00 to
        // 06:00, are not.
        final int start = startHour * 3600 + startMinute * 60 + startSecond;
        final int end = endHour * 3600 + endMinute * 60 + endSecond;
        return start < end;
    }

    public void setEndTime(int calendarType,int value){
        // The hour is selected with Calendar.HOUR and takes 0 to 23. An out-of-range value leaves
        // the previous value unchanged, and other field keys do nothing.
        if (Calendar.HOUR == calendarType){
            if (value < 0 || value > 23)
                return;

            endHour = value;
        }else if (Calendar.MINUTE == calendarType){
            if (value < 0 || value > 59)
                return;

            endMinute = value;
        }else if (Calendar.SECOND == calendarType){
            if (value < 0 || value > 59)
                return;

            endSecond = value;
        }
    }

    public void setStartTime(int calendarType,int value){
        if (Calendar.HOUR == calendarType){
            if (value < 0 || value > 23)
                return;

            startHour = value;
        }else if (Calendar.MINUTE == calendarType){
            if (value < 0 || value > 59)
                return;

            startMinute = value;
        }else if (Calendar.SECOND == calendarType){
            if (value < 0 || value > 59)
                return;

            startSecond = value;
        }
    }

    public int getStartTime(int calendarType){
        if (Calendar.HOUR == calendarType){
            return startHour;
        }else if (Calendar.MINUTE == calendarType){
            return startMinute;
        }else if (Calendar.SECOND == calendarType){
            return startSecond;
        }

        // Returns -1 for any field key other than HOUR, MINUTE or SECOND.
        return -1;
    }

    public int getEndTime(int calendarType){
        if (Calendar.HOUR == calendarType){
            return endHour;
        }else if (Calendar.MINUTE == calendarType){
            return endMinute;
        }else if (Calendar.SECOND == calendarType){
            return endSecond;
        }

        return -1;
    }

}
