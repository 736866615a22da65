/*
 * Holds one GPS fix as public fields that callers fill and read directly, with the fix time in the
 * nested UTC holder. toString prints every field for logging.
 */
package com.ralrevio.sdk.base.device.pojo;

public class GPSInfoChuck {
    /*
      高度
     */
    public int lAlt;
    /*
	 纬度
	 */
    public double dwLat;
    /*
	 经度
	 */
    public double dwLon;

    /*
     速度
     */
    public int usSpeed;

    /**
     * utc 时间
     */
    public UTC sUTC;
    /*
     方向
     */
    public int ubDirection;

    /**
     * These three ints are stored and printed as they are; no code here interprets them.
     */
    public int ubFlag;
    public int ubVersion;
    public int ubReserved;

    @Override
    public String toString() {
        return "GPSInfoChuck{" +
                "lAlt=" + lAlt +
                ", dwLat=" + dwLat +
                ", dwLon=" + dwLon +
                ", usSpeed=" + usSpeed +
                ", sUTC=" + sUTC +
                ", ubDirection=" + ubDirection +
                ", ubFlag=" + ubFlag +
                ", ubVersion=" + ubVersion +
                ", ubReserved=" + ubReserved +
                '}';
    }

    /**
     * Date and time are split into separate ints with no range checks, so any value set is kept
     * and printed unchanged.
     */
    public static class UTC {
        public int byYear;
        public int byMon;
        public int byDay;
        public int byHour;
        public int byMin;
        public int bySec;

        @Override
        public String toString() {
            return "UTC{" +
                    "byYear=" + byYear +
                    ", byMon=" + byMon +
                    ", byDay=" + byDay +
                    ", byHour=" + byHour +
                    ", byMin=" + byMin +
                    ", bySec=" + bySec +
                    '}';
        }
    }
}
