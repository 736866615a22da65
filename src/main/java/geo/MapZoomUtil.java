package geo;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

/**
 * Relates a map's zoom level to distances on the ground (Web Mercator: at zoom z one 256 dp tile
 * spans the equator's 2^-z; ground distance per dp shrinks with the cosine of the latitude).
 */
public final class MapZoomUtil {
    private static final double METERS_PER_DP_AT_ZOOM_0 = 156543.03392;

    private MapZoomUtil() {
    }

    /** Metres covered on the ground by the given number of screen pixels at that zoom. */
    public static double metersToPixels(Context context, LatLng latLng, float zoom, double pixels) {
        double density = context.getResources().getDisplayMetrics().density;
        double metersPerDp = METERS_PER_DP_AT_ZOOM_0 * Math.cos(Math.toRadians(latLng.latitude)) / Math.pow(2, zoom);
        return pixels / density * metersPerDp;
    }

    /** The zoom at which the given metres span the given pixels; 0 when there is none. */
    public static float getZoomLevel(Context context, LatLng latLng, double meters, double pixels) {
        if (meters <= 0 || pixels <= 0) {
            return 0F;
        }
        double density = context.getResources().getDisplayMetrics().density;
        double zoom = Math.log(METERS_PER_DP_AT_ZOOM_0 * Math.cos(Math.toRadians(latLng.latitude)) * pixels
                / (density * meters)) / Math.log(2);
        return (float) Math.max(2, Math.min(21, zoom));
    }
}
