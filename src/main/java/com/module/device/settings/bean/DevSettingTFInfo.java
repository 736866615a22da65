/*
 * Reports the state of the memory card: status text, free and total space as strings, and flags
 * for schedule support and timed recording. Compare Status against the TF_STATUS constants with
 * equals, because they are Strings and == tests identity.
 */
package com.module.device.settings.bean;

public class DevSettingTFInfo {

    public static final String  TF_STATUS_OK="OK";//正常

    public static final  String TF_STATUS_PWD_MISMATCH="SREC_PWD_MISMATCH",//密码不匹配
            TF_STATUS_PWD_NOT_INIT = "SREC_PWD_NOT_INIT"//密码未初始化
            ,TF_STATUS_EXCEPTION = "EXCEPTION"
            ,TF_STATUS_NO_CARD = "NO_TFCARD"
            ,TF_STATUS_FORCE_FORMAT = "FORCE_FORMAT"
            ,TF_STATUS_FORMATTING = "FORMATTING"
            ,TF_STATUS_ABNORMAL = "ABNORMAL"
            ;


    /**
     * Sizes are kept as text, so any arithmetic, such as subtracting free space from total, needs
     * the caller to parse them first. All three strings are null until set.
     */
    private String LeaveSpacesize,
            Status,
            TotalSpacesize;

    private boolean ScheduleSupport, TimeRecordEnabled;

    public String getLeaveSpacesize() {
        return LeaveSpacesize;
    }

    public String getStatus() {
        return Status;
    }

    public String getTotalSpacesize() {
        return TotalSpacesize;
    }

    public boolean isScheduleSupport() {
        return ScheduleSupport;
    }

    public boolean isTimeRecordEnabled() {
        return TimeRecordEnabled;
    }

    public void setLeaveSpacesize(String leaveSpacesize) {
        LeaveSpacesize = leaveSpacesize;
    }

    public void setScheduleSupport(boolean scheduleSupport) {
        ScheduleSupport = scheduleSupport;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setTimeRecordEnabled(boolean timeRecordEnabled) {
        TimeRecordEnabled = timeRecordEnabled;
    }

    public void setTotalSpacesize(String totalSpacesize) {
        TotalSpacesize = totalSpacesize;
    }
}
