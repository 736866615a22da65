/*
 * Holds two coordinate pairs, one with the suffix S and one with the suffix E, plus start and end
 * long values. They are set either all at once through the full constructor or one by one through
 * the setters.
 */
package com.module.common.device.model.cardvr;

public class CarDvrStopInfo {
    private double latitudeS;
    private double longitudeS;
    private double latitudeE;
    private double longitudeE;
    private long start;
    private long end;

    /**
     * Leaves every field at 0 until setters are called.
     */
    public CarDvrStopInfo(){}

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
     * The text is labelled TripInfo, not CarDvrStopInfo, so log searches must use that prefix.
     */
    @Override
    public String toString() {
        return "TripInfo{" +
                "latitudeS=" + latitudeS +
                ", longitudeS=" + longitudeS +
                ", latitudeE=" + latitudeE +
                ", longitudeE=" + longitudeE +
                ", start=" + start +
                ", end=" + end +
                '}';
    }

    /**
     * Assigns the parameters in order without checks, so an end smaller than start or out-of-range
     * coordinates are kept as given.
     */
    public CarDvrStopInfo(double latitudeS, double longitudeS, double latitudeE, double longitudeE, long start, long end) {
        this.latitudeS = latitudeS;
        this.longitudeS = longitudeS;
        this.latitudeE = latitudeE;
        this.longitudeE = longitudeE;
        this.start = start;
        this.end = end;
    }
}
