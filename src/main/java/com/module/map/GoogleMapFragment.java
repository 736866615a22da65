/*
 * Hosts a Google map with a button overlay (back, fullscreen, compass) drawn over it, and relays
 * taps on those buttons to a MapControlListener. onCreate requests the map asynchronously;
 * onMapReady configures it and hands a MapController to the MapReadyCallback, and that controller
 * sets the compass pointer's rotation, which the compass tap later reads. The visibility setters
 * may be called before the view exists: they store flags that setupViews applies once onCreateView
 * inflates the overlay. onViewCreated checks Play services availability and may show an error
 * dialog.
 */
package com.module.map;

import callback.MapControlListener;
import mapcallback.MapReadyCallback;
import mapcallback.PlayServicesCallback;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.map.MapController;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.Marker;
import com.module.map.databinding.MapCoverLayoutBinding;

/**
 * GoogleMapFragment
 * <p><br>
 * 设置GoogleMap<br>
 * 显示一个表层的页面viewgroup
 */
public class GoogleMapFragment extends SupportMapFragment implements OnMapReadyCallback {


    private boolean showCompassButton; //是否显示指南针指针

    private boolean showBackButton; //是否显示返回btn

    private boolean showFullscreenButton;//是否显示全屏按钮

    private MapReadyCallback mapReadyListener; //google map实例的 ready监听

    private MapControlListener controlListener;//页面点击事件的监听器
    /*
    检查GooglePlay服务是否可用的回调
    */
    private PlayServicesCallback mapCallback;
    /**
     * Null until onCreateView runs, and it stays null if the map's view is not a ViewGroup; each
     * method that touches views checks it first.
     */
    private MapCoverLayoutBinding binding;


    public void setMapCallback(PlayServicesCallback callback) {
        this.mapCallback = callback;
    }
    public void setMapReadyListener(MapReadyCallback listener){
        mapReadyListener = listener;
    }
    public void setControlListener(MapControlListener listener){
        controlListener = listener;
    }

    /**
     * Reapplies the flags stored by earlier setter calls, since those calls could not reach views
     * that did not exist yet.
     */
    private void setupViews() {
        if (binding == null) {
            return;
        }
        setCompassButtonVisible(showCompassButton);
        setBackButtonVisible(showBackButton);
        setFullscreenButtonVisible(showFullscreenButton);
        binding.closeIv.setOnClickListener(this::onBackClicked);
        binding.screenIv.setOnClickListener(this::onFullscreenClicked);
        binding.compassFl.setOnClickListener(this::onCompassClicked);
    }

    private void onBackClicked(View view) {
        if (controlListener != null) {
            controlListener.onBackClicked();
        }
    }

    /**
     * The current state is read from the button's tag, which updateFullscreenIcon writes; this
     * method only seeds a missing tag with false, so the state flips only when the listener calls
     * updateFullscreenIcon back.
     */
    private void onFullscreenClicked(View view) {
        boolean isFullscreen;
        Object tag = view.getTag();
        if (tag instanceof  Boolean){
            isFullscreen = (Boolean) tag;
        }else {
            isFullscreen = false;
            view.setTag(false);
        }
        if (controlListener != null){
            controlListener.onFullscreenToggled(isFullscreen);
        }
    }
    private void onCompassClicked(View view) {
        if (controlListener != null){
            // Passes the pointer's rotation in degrees, as last set through updateCompassRotation.
            controlListener.onCompassClicked(binding.compassPointIv.getRotation());
        }
    }

    /**
     * Returning true marks the click as consumed, so the map skips its default marker behaviour
     * such as opening the info window.
     */
    private static boolean onMarkerClicked(Marker marker) {
        return true;
    }

    private void updateCompassRotation(float rotation){
        if (binding == null){
            return;
        }
        binding.compassPointIv.setRotation(rotation);
    }

    public void setBackButtonVisible(boolean show) {
        this.showBackButton = show;
        if (binding != null) {
            binding.closeIv.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setCompassButtonVisible(boolean show) {
        this.showCompassButton = show;
        if (binding != null) {
            binding.compassFl.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setFullscreenButtonVisible(boolean show) {
        this.showFullscreenButton = show;
        if (binding != null) {
            binding.screenIv.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
    /** Shows or hides the whole button overlay (back, fullscreen and compass together). */
    public void setMapControlsVisible(boolean visible) {
        if (binding != null) {
            binding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The tag is stored along with the icon swap, so the next fullscreen tap reports fullScreen as
     * the current state.
     */
    public void updateFullscreenIcon(boolean fullScreen) {
        if (binding == null) {
            return;
        }
        binding.screenIv.setImageResource(fullScreen ? R.mipmap.live_btn_map_reduce : R.mipmap.live_btn_map_full);
        binding.screenIv.setTag(fullScreen);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map arrives later through onMapReady on this fragment.
        getMapAsync(this);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view instanceof ViewGroup){
            // The overlay is added as the last child of the map's own view, so it draws above the
            // map.
            binding = MapCoverLayoutBinding.inflate(inflater);
            ((ViewGroup) view).addView(binding.getRoot());
            setupViews();
        }
        return view;
    }

    @SuppressLint({"MissingPermission", "PotentialBehaviorOverride"})
    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        // Built-in zoom, compass and location buttons are turned off, leaving the overlay as the
        // visible controls; pan, zoom and tilt gestures stay on while rotation gestures are off.
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);

        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setTiltGesturesEnabled(true);
        uiSettings.setRotateGesturesEnabled(false);

        googleMap.setMyLocationEnabled(false);
        googleMap.setIndoorEnabled(false);
        googleMap.setTrafficEnabled(false);

        googleMap.setOnMarkerClickListener(GoogleMapFragment::onMarkerClicked);
        // The controller is given updateCompassRotation, through which it sets the overlay compass
        // pointer's rotation.
        MapController controller = new MapController(
                requireContext(),
                googleMap,
                this::updateCompassRotation
        );
        // Without a listener the controller is created and then dropped.
        if (mapReadyListener != null){
            mapReadyListener.onMapReady(controller);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int result = apiAvailability.isGooglePlayServicesAvailable(view.getContext());
        boolean available = result == ConnectionResult.SUCCESS;
        // the error dialog is only offered when a callback exists and leaves the result unhandled
        if (mapCallback == null || mapCallback.handlePlayServicesResult(available, result)) {
            return;
        }
        if (available){
            return;
        }
        // When the service is unavailable, a dialog is offered only if the user can resolve the
        // error; getErrorDialog may return null, which is checked below.
        if(apiAvailability.isUserResolvableError(result)){
            int fragmentRequestCode = 0;
            Dialog dialog =
                    apiAvailability.getErrorDialog(
                            this,
                            result,
                            fragmentRequestCode
                    );
            if (dialog == null){
                return;
            }
            dialog.show();
        }
    }
}
