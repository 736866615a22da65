package com.ralrevio.sdk.base.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Shapes of the device's IPCam JSON values that are lists of schedule entries.
 */
public class RemoteInfo {

    /**
     * One record (or motion-detection) schedule entry: days as "0,1,…,6", times as "HH:mm:ss".
     * An entry with empty fields is an unused slot.
     */
    public static class RecordScheduleClass {
        @SerializedName("ID")
        private String ID;
        @SerializedName("Weekday")
        private String weekday;
        @SerializedName("BeginTime")
        private String beginTime;
        @SerializedName("EndTime")
        private String endTime;

        public String getID() {
            return ID;
        }

        public String getWeekday() {
            return weekday;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setWeekday(String weekday) {
            this.weekday = weekday;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }

    /**
     * One alarm-notification schedule entry (V2), same time format as RecordScheduleClass.
     */
    public static class V2AlarmSchClass {
        @SerializedName("Weekday")
        private String weekday;
        @SerializedName("BeginTime")
        private String beginTime;
        @SerializedName("EndTime")
        private String endTime;

        public String getWeekday() {
            return weekday;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }

    /**
     * The days that hold recordings on one channel (IPCam.recordInfo.recordScheduleDateInfo),
     * each entry a month and a hex mask of its days with records ("yyyy-MM-mask").
     */
    public static class RecordScheduleDateInfoClass {
        @SerializedName("ChnNum")
        private int chnNum;
        @SerializedName("RecordDay")
        private String[] recordDay;

        public int getChnNum() {
            return chnNum;
        }

        public String[] getRecordDay() {
            return recordDay;
        }
    }
}
