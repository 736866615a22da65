/*
 * Stores daylight saving time settings: an on/off flag, a country string, an integer offset and a
 * list of WeekBean rules. Each WeekBean gives a week number, weekday, month, hour and minute plus
 * a Type string. None of these values is range-checked here.
 */
package com.module.device.settings.bean;

import java.util.List;

/**
 * 夏令时信息
 */
public class DevSettingDSTInfo {
    private boolean EnableDst;
    private String Country;
    /**
     * An int that defaults to 0 when never set.
     */
    private int Offset;
    /**
     * In this class Week is the rule list; inside WeekBean the same name is a single int.
     */
    private List<WeekBean> Week;

    public DevSettingDSTInfo() {

    }


    public String getCountry() {
        return Country;
    }

    public int getOffset() {
        return Offset;
    }

    public List<WeekBean> getWeek() {
        return Week;
    }

    public boolean isEnableDst() {
        return EnableDst;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public void setEnableDst(boolean enableDst) {
        EnableDst = enableDst;
    }

    public void setOffset(int offset) {
        Offset = offset;
    }

    public void setWeek(List<WeekBean> week) {
        Week = week;
    }

    /**
     * One DST rule; all int fields default to 0, and Type is null until set.
     */
    public static class WeekBean {
        private int Week;
        private int Weekday;
        private int Month;
        private int Hour;
        private int Minute;
        private String Type;

        public int getHour() {
            return Hour;
        }

        public int getMinute() {
            return Minute;
        }

        public int getMonth() {
            return Month;
        }

        public String getType() {
            return Type;
        }

        public int getWeek() {
            return Week;
        }

        public int getWeekday() {
            return Weekday;
        }

        public void setHour(int hour) {
            Hour = hour;
        }

        public void setMinute(int minute) {
            Minute = minute;
        }

        public void setMonth(int month) {
            Month = month;
        }

        public void setType(String type) {
            Type = type;
        }

        public void setWeek(int week) {
            Week = week;
        }

        public void setWeekday(int weekday) {
            Weekday = weekday;
        }
    }
}
