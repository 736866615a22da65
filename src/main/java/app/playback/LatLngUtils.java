/*
 * Converts two device GPS record types and raw coordinate pairs into map LatLng points, dropping
 * records that the source marks as unusable. The list methods always return a new ArrayList, which
 * is empty for null or empty input.
 */
package app.playback;

import com.ralrevio.sdk.base.device.pojo.GPSInfoChuck;
import com.google.android.gms.maps.model.LatLng;
import com.module.common.device.model.cardvr.CarDvrGpsInfo;

import util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class LatLngUtils {

    // Converts degrees-and-minutes (dddmm.mmmm) values to decimal degrees.
    public static LatLng gpsToLatLng(GPSInfoChuck gps) {
        if (gps == null) {
            return null;
        }
        // The integer part of value/100 gives degrees and the rest is minutes divided by 60, e.g.
        // 3015 gives 30 + 15/60.0 = 30.25; the cast truncates toward zero, so -3015 gives -30.25.
        double latitude = (int) (gps.dwLat / 100) + ((gps.dwLat - (int) (gps.dwLat / 100) * 100) / 60.0);
        double longitude = (int) (gps.dwLon / 100) + ((gps.dwLon - (int) (gps.dwLon / 100) * 100) / 60.0);
        return new LatLng(latitude, longitude);
    }

    public static List<LatLng> gpsListToLatLngs(List<GPSInfoChuck> gpsChunks) {
        List<LatLng> latLngs = new ArrayList<>();
        if (CollectionUtils.isEmpty(gpsChunks)) {
            return latLngs;
        }
        for (GPSInfoChuck gpsInfo : gpsChunks) {
            // Only records whose ubFlag equals 1 are converted, so the result can be shorter than
            // the input.
            if (gpsInfo.ubFlag == 1) {
                latLngs.add(gpsToLatLng(gpsInfo));
            }
        }
        return latLngs;    
    }

    public static LatLng coordsToLatLng(double lat, double lng) {
        // A zero in either coordinate is treated as no fix and yields null, which also rejects
        // points lying exactly on the equator or the prime meridian.
        if (lat == 0 || lng == 0) {
            return null;
        }
        return new LatLng(lat, lng);
    }

    public static LatLng dvrInfoToLatLng(CarDvrGpsInfo info) {
        if (info == null || !info.isGpsInfoEffective()) {
            return null;
        }
        return new LatLng(info.getLatitude(), info.getLongitude());
    }

    public static List<LatLng> dvrInfoListToLatLngs(List<CarDvrGpsInfo> infos) {
        List<LatLng> latLngs = new ArrayList<>();
        if (CollectionUtils.isEmpty(infos)) {
            return latLngs;
        }
        // Null entries and entries failing isGpsInfoEffective are skipped, the same rule
        // dvrInfoToLatLng applies to a single record.
        for (int i = 0; i < infos.size(); i++) {
            CarDvrGpsInfo info = infos.get(i);
            if (info != null && info.isGpsInfoEffective()) {
                latLngs.add(new LatLng(info.getLatitude(), info.getLongitude()));
            }
        }
        return latLngs;
    }
}
