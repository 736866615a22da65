/*
 * Stores an automatic upgrade schedule: an on/off flag, begin and end times and a weekday value,
 * all kept as strings with no parsing or checks here.
 */
package com.module.device.settings.bean;

public class DevSettingAutoUpgradeSchInfo {
    /**
     * False until setEnabled(true) is called.
     */
    private boolean Enabled;
    private String BeginTime;
    private String EndTime;
    private String Weekday;

    public String getBeginTime() {
        return BeginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getWeekday() {
        return Weekday;
    }

    public boolean isEnabled() {
        return Enabled;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public void setEnabled(boolean enabled) {
        Enabled = enabled;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setWeekday(String weekday) {
        Weekday = weekday;
    }
}
