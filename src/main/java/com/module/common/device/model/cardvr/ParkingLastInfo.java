/*
 * Carries one parking record: two latitude and longitude pairs, marked S and E, and a start and
 * end value. These are set through the full constructor or through plain setters. The no-argument
 * constructor leaves every field at zero until the setters fill it.
 */
package com.module.common.device.model.cardvr;

public class ParkingLastInfo {
    private long end;

    private double latitudeE;

    private double latitudeS;

    private double longitudeE;

    private double longitudeS;

    private long start;

    public ParkingLastInfo() {
    }

    public long getEnd() {
        return end;
    }

    public double getLatitudeE() {
        return latitudeE;
    }

    public double getLatitudeS() {
        return latitudeS;
    }

    public double getLongitudeE() {
        return longitudeE;
    }

    public double getLongitudeS() {
        return longitudeS;
    }

    public long getStart() {
        return start;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setLatitudeE(double latitudeE) {
        this.latitudeE = latitudeE;
    }

    public void setLatitudeS(double latitudeS) {
        this.latitudeS = latitudeS;
    }

    public void setLongitudeE(double longitudeE) {
        this.longitudeE = longitudeE;
    }

    public void setLongitudeS(double longitudeS) {
        this.longitudeS = longitudeS;
    }

    public void setStart(long start) {
        this.start = start;
    }

    /**
     * Argument order is latitudeS, longitudeS, latitudeE, longitudeE, then start and end. All four
     * coordinates are doubles, so mixing the two pairs or swapping latitude with longitude still
     * compiles.
     */
    public ParkingLastInfo(double latitudeS,double longitudeS,double latitudeE,double longitudeE,long start,long end) {
        this.latitudeS = latitudeS;
        this.longitudeS = longitudeS;
        this.latitudeE = latitudeE;
        this.longitudeE = longitudeE;
        this.start = start;
        this.end = end;
    }
}
