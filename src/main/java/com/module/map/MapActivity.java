/*
 * Shows a GoogleMapFragment in the map container and reacts to its back, fullscreen and compass
 * taps. Once the map is ready it queries place info for a fixed point and simulates a live route,
 * fed by a Runnable posted on the root view every second and removed in onDestroy. Fullscreen
 * state goes round a loop: the fragment reports the state stored in its button tag, and this class
 * resizes the container and sends the flipped state back.
 */
package com.module.map;

import callback.MapControlListener;
import mapcallback.MapReadyCallback;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.map.MapController;

import geo.PlacesUtil;

import com.google.android.gms.maps.model.LatLng;
import com.module.map.databinding.ActivityMapBinding;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends AppCompatActivity implements MapReadyCallback, MapControlListener {
    private ActivityMapBinding binding;
    private GoogleMapFragment mapFragment; //google map的Fragment
    private MapController mapController; //和google map操作的
    private Runnable routeRunnable;

    /**
     * Great-circle destination on a sphere of radius 6371 km: the angular distance d/R, the start
     * latitude and the bearing give lat2, then atan2 gives lng2. Example: from latitude 0 with
     * bearing 0 and 111.19 km, d/R is about 0.01745 rad, which lands about 1 degree further north.
     */
    private LatLng destinationPoint(LatLng origin, double distanceKm, double bearingDegrees) {
        final double earthRadiusKm = 6371.0; // 地球半径，单位千米

        double lat1 = Math.toRadians(origin.latitude);
        double lng1 = Math.toRadians(origin.longitude);
        double bearingRad = Math.toRadians(bearingDegrees);

        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(distanceKm / earthRadiusKm) +
                Math.cos(lat1) * Math.sin(distanceKm / earthRadiusKm) * Math.cos(bearingRad));

        double lng2 = lng1 + Math.atan2(Math.sin(bearingRad) * Math.sin(distanceKm / earthRadiusKm) * Math.cos(lat1),
                Math.cos(distanceKm / earthRadiusKm) - Math.sin(lat1) * Math.sin(lat2));

        // 计算新位置信息
        double destLat = Math.toDegrees(lat2);
        double destLon = Math.toDegrees(lng2);
        return new LatLng(destLat, destLon);
    }

    private int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Example: 300 dp at density 2.625 gives 787.5 + 0.5 = 788 px after truncation.
        return (int) (dp * density + 0.5f); // 加0.5f用于四舍五入
    }

    /**
     * Builds a random walk: the start, then numberOfPoints - 1 hops of equal length, each taken
     * from the previous point at a fresh random bearing; with (start, 1, 2) it returns the start
     * and one point 1 km away.
     */
    private List<LatLng> generatePoints(LatLng start, double totalDistanceKm, int numberOfPoints) {
        List<LatLng> result = new ArrayList<>();
        result.add(start);
        double segmentDistance = totalDistanceKm / (numberOfPoints - 1);

        LatLng currentOrigin = start;
        for (int i = 1; i < numberOfPoints; i++) {
            double bearingDegrees = Math.random() * 360;
            LatLng newDestination = destinationPoint(currentOrigin, segmentDistance, bearingDegrees);
            result.add(newDestination);

            currentOrigin = newDestination;
        }

        return result;
    }

    private static void logGeoInfo(boolean couldSearch, String s) {
        Log.e("MapActivity", "queryGeographicInfo: " + couldSearch + " / " + s);
    }

    @Override
    public void onFullscreenToggled(boolean isFullscreen) {
        // Example: the first tap finds no tag, so isFullscreen is false; the container goes to
        // MATCH_PARENT and the icon is sent true, which the next tap reports, shrinking the
        // container to 300 dp.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.mapContainer.getLayoutParams();
        if (isFullscreen) {
            layoutParams.height = dpToPx(300);
        } else {
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        }
        binding.mapContainer.setLayoutParams(layoutParams);
        if (mapFragment != null){
            mapFragment.updateFullscreenIcon(!isFullscreen);
        }
    }

    @Override
    public void onMapReady(@NonNull MapController controller) {
        mapController = controller;
        LatLng sample = new LatLng(28.617994, 77.225989);
        PlacesUtil.searchPlaceId(sample, 1000.0, MapActivity::logGeoInfo);

        //模拟路径导航
        List<LatLng> points = new ArrayList<>();
        points.add(sample);
        mapController.updateLiveRoute(points);
        // The first run only seeds lastPoint with the sample point; each later run adds one 1 km
        // hop and pushes just those two points to the controller.
        routeRunnable = new Runnable() {
            private int runCount;
            private LatLng lastPoint;

            @Override
            public void run() {
                if (lastPoint == null){
                    lastPoint = sample;
                }else {
                    List<LatLng> ll = generatePoints(lastPoint, 1, 2);
                    lastPoint = ll.get(ll.size() - 1);
                    mapController.updateLiveRoute(ll);
                }

                // runCount is tested before it is incremented, so the 16th run is the last: 15
                // route updates in all, about one per second.
                if (runCount++ >= 15 ){
                    return;
                }
                binding.getRoot().postDelayed(this, 1000);
            }
        };
        binding.getRoot().postDelayed(routeRunnable, 1000);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending post so the runnable does not run against this activity after it is
        // destroyed.
        if (routeRunnable != null) {
            binding.getRoot().removeCallbacks(routeRunnable);
        }
        super.onDestroy();
    }

    @Override
    public void onBackClicked() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMapBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A fragment already registered under this tag, such as one the fragment manager restored,
        // is removed so that only the new one built here remains.
        Fragment f = getSupportFragmentManager().findFragmentByTag("map_tag");
        if (f instanceof GoogleMapFragment){
            getSupportFragmentManager().beginTransaction()
                    .remove(f)
                    .commit();
        }
        mapFragment = new GoogleMapFragment();
        mapFragment.setMapReadyListener(this);
        mapFragment.setControlListener(this);
        // The page handles back, fullscreen and compass taps, so their buttons are shown.
        mapFragment.setBackButtonVisible(true);
        mapFragment.setFullscreenButtonVisible(true);
        mapFragment.setCompassButtonVisible(true);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.map_container, mapFragment, "map_tag")
                .commit();
    }

    @Override
    public void onCompassClicked(float currentRotationDegree) {
        // Only a rotated pointer triggers a camera move, which passes a null location and bearing
        // 0 to the controller.
        if (currentRotationDegree != 0){
            if (mapController != null){
                mapController.moveCameraToLocationBearing(null, 0, true);
            }
        }
    }
}
