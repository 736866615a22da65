package com.module.common.device.model.cardvr;

/**
 * One GPS sample the car DVR reports (property GPS data set, and each entry of its history): the
 * position in degrees, the speed in km/h, the sample time in UTC seconds, and whether the
 * receiver had a fix (status 1) when it was taken.
 */
public class CarDvrGpsInfo {
    private double latitude;
    private double longitude;
    private int speed;
    private long time;
    private int status;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getSpeed() {
        return speed;
    }

    public long getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    /** True when the sample came from a fix, so its position can be drawn. */
    public boolean isGpsInfoEffective() {
        return status == 1;
    }

    @Override
    public String toString() {
        return "CarDvrGpsInfo{latitude=" + latitude + ", longitude=" + longitude + ", speed=" + speed
                + ", time=" + time + ", status=" + status + '}';
    }
}
