package geo;

import com.google.android.gms.maps.model.LatLng;

/**
 * Converts between WGS-84 (what GPS and the devices report) and GCJ-02 (the offset datum that maps
 * of mainland China are drawn in). Points outside China are the same in both and pass unchanged.
 */
public final class CoordinateConverter {
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    private CoordinateConverter() {
    }

    public static LatLng toGcjIfInChina(LatLng wgs) {
        if (wgs == null || outOfChina(wgs.latitude, wgs.longitude)) {
            return wgs;
        }
        double[] d = delta(wgs.latitude, wgs.longitude);
        return new LatLng(wgs.latitude + d[0], wgs.longitude + d[1]);
    }

    public static LatLng toWgs84IfInChina(LatLng gcj) {
        return gcjToWgs84(gcj);
    }

    /** The inverse, to well under a metre: the offset at the GCJ point is taken back off. */
    public static LatLng gcjToWgs84(LatLng gcj) {
        if (gcj == null || outOfChina(gcj.latitude, gcj.longitude)) {
            return gcj;
        }
        double lat = gcj.latitude;
        double lng = gcj.longitude;
        for (int i = 0; i < 3; i++) {
            double[] d = delta(lat, lng);
            lat = gcj.latitude - d[0];
            lng = gcj.longitude - d[1];
        }
        return new LatLng(lat, lng);
    }

    /** Coarse outline of the mainland: boxes of {north, west, south, east}. */
    private static final double[][] MAINLAND = {
            {49.2204, 79.4462, 42.8899, 96.3303},
            {54.1415, 109.6872, 39.3742, 135.0002},
            {42.8899, 73.1246, 29.5297, 124.1436},
            {29.5297, 82.9684, 26.7186, 97.0352},
            {29.5297, 97.0253, 20.4140, 124.3671},
            {20.4140, 107.9747, 17.8710, 111.6209},
    };
    /** Parts of those boxes that keep WGS-84 maps (Taiwan, Hong Kong and Macau). */
    private static final double[][] EXCLUDED = {
            {25.3980, 119.9211, 21.7856, 122.4996},
            {22.5649, 113.8187, 22.1431, 114.4342},
            {22.2170, 113.5280, 22.1041, 113.6111},
    };

    private static boolean outOfChina(double lat, double lng) {
        return !inBoxes(MAINLAND, lat, lng) || inBoxes(EXCLUDED, lat, lng);
    }

    private static boolean inBoxes(double[][] boxes, double lat, double lng) {
        for (double[] b : boxes) {
            if (lat <= b[0] && lng >= b[1] && lat >= b[2] && lng <= b[3]) {
                return true;
            }
        }
        return false;
    }

    private static double[] delta(double lat, double lng) {
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLng};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
