/*
 * Mutable value object for a property history query: one property name, a start and end time and a
 * timezone string. It can be created empty and filled by setters, or filled at once by the
 * four-argument constructor.
 */
package com.ralrevio.sdk.mqtt.internal.pojo;

public class DMPPropertyHistoryDataRequest {

    private String propertyName;
    /**
     * Primitive longs, so without the setters or the full constructor both ends of the range read
     * as 0.
     */
    private long startTime;
    private long endTime;
    /**
     * Unlike the times, timezone is an object reference and stays null until it is set.
     */
    private String timezone;

    public DMPPropertyHistoryDataRequest() {
    }

    public long getEndTime() {
        return this.endTime;
    }

    public String getPropertyName() {
        return this.propertyName;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public String getTimezone() {
        return this.timezone;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    @Override
    public String toString() {
        // Only propertyName is quoted; for example name temp, times 1 and 2 and timezone UTC give
        // DMPPropertyHistoryDataRequest{propertyName='temp', startTime=1, endTime=2,
        // timezone=UTC}.
        return "DMPPropertyHistoryDataRequest{propertyName='" + this.propertyName + '\'' + ", startTime=" + this.startTime + ", " + "endTime=" + this.endTime + ", timezone=" + this.timezone + '}';
    }

    public DMPPropertyHistoryDataRequest(String propertyName, long startTime, long endTime, String timezone) {
        this.propertyName = propertyName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timezone = timezone;
    }

}
