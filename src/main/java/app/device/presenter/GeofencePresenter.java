/*
 * Edits one geofence of a device: it loads the fence list from the extras, lets the map write
 * center and radius into the selected fence, and then either posts that fence on an in-app bus in
 * edit mode or serializes the whole list and writes it to the device's geofence property. To show
 * the fence it needs a center: a stored nonzero center is used directly; otherwise it asks the
 * device for its GPS, falls back to the phone's last known and current location, and finally to
 * fixed default coordinates. Phone updates stop after the first result or after a 10000 ms timeout
 * on a main-thread handler that exists only between onViewAttached and detachView.
 */
package app.device.presenter;

import app.mvp.BasePresenter;

import app.player.ui.LocationPresenter;
import app.player.ui.LocationView;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import geo.CoordinateConverter;

import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.mqtt.api.callback.IDMPSinglePropertyCallBack;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.module.common.business.DeviceWrapper;
import com.module.common.business.DeviceListManager;
import com.module.common.device.model.cardvr.CarDvrFence;
import com.module.common.device.model.cardvr.CarDvrGpsInfo;
import com.module.common.device.model.cardvr.constants.CarDveFunctionNameDefine;
import com.module.common.log.JaLog;
import com.module.common.utils.PermissionUtils2;

import app.playback.LatLngUtils;

import status.SystemStatusUtils;

import app.json.GsonProvider;

import app.devmodel.ProductFunctions;

import device.camera.DeviceSession;

import bus.LiveDataBus;

import java.util.List;

/**
 * 设置地理围栏的P
 */
public class GeofencePresenter extends BasePresenter<LocationView> implements LocationPresenter {
    /**
     * fence is an element of fences, not a copy, so edits made through updateFence are included
     * when the whole list is serialized in saveFence.
     */
    private DeviceWrapper device;
    /**
     * List read from the "extra_data" extra; saveFence sends the whole list, not only the edited
     * fence.
     */
    private List<CarDvrFence> fences;
    private CarDvrFence fence;
    /**
     * From "is_edit"; true makes saveFence post the fence locally instead of writing it to the
     * device.
     */
    private boolean edit;
    /**
     * Main-looper handler used for the location timeout; null before onViewAttached and after
     * detachView.
     */
    private Handler handler;
    /**
     * Client and callback of the latest update request, kept so detachView can remove them.
     */
    private FusedLocationProviderClient locationClient;
    private LocationCallback locationCallback;


    /**
     * Writes the map selection straight into the current fence; nothing is sent to the device
     * until saveFence runs in non-edit mode.
     */
    @Override
    public void updateFence(@NonNull LatLng latLng, int radius) {
        // Ignored until loadExtras has selected a fence.
        if (null == fence) return;
        fence.setRadius(radius);
        fence.setCenterLatitude(latLng.latitude);
        fence.setCenterLongitude(latLng.longitude);
    }

    @Override
    public void loadExtras(@NonNull Bundle extras) {
        String deviceId = extras.getString("device_id");
        device = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
        if (device == null) return;

        fences = (List<CarDvrFence>) extras.getSerializable("extra_data");
        int channel = extras.getInt("channel", 0);
        // The "channel" extra is the index of the edited fence in the list, 0 by default; the list
        // must be present and hold that index.
        fence = fences.get(channel);
        edit = extras.getBoolean("is_edit", false);
    }

    @Override
    public void saveFence() {
        if (null == device) return;
        if (null == fences) return;
        if (null == fence) return;

        if (edit) {
            //如果当前时编辑模式，则直接更新设置后的地理围栏和中心点
            LiveDataBus.get().with("geofence_info", CarDvrFence.class).postValue(fence);
            getView().onFenceSaved(true, true);
        } else {
            getView().showLoading();

            // The entire list, including the edited fence element, becomes the JSON property
            // value.
            String value = GsonProvider.getGson().toJson(fences);
            DeviceSession channel = (DeviceSession) device.getChannel();
            // Finds the geofence function config in the device's object model by its function
            // name.
            DMPProductConfig item = ProductFunctions.findProductFun(
                    channel.getObjectModel(), CarDveFunctionNameDefine.GEO_FENCE.getFunctionName());
            DMPProductMessageAgent.setProperty(device.getDeviceId(), item, value, (error, s) -> {
                onSetFencePropertyResult(error, s);
            });
        }
    }

    private void onSetFencePropertyResult(DMPMessageError error, String message) {
        // A reply arriving after the view is detached changes nothing.
        if (getView() == null) return;
        getView().hideLoading();
        // Success is judged by the message string being "200".
        getView().onFenceSaved("200".equals(message), false);
    }

    @NonNull
    @Override
    public Bundle getDeviceArgs() {
        Bundle bundle = new Bundle();
        // Without a loaded device an empty bundle is returned.
        if (device != null) {
            bundle.putString("device_id", device.getDeviceId());
        }
        return bundle;
    }

    @Override
    public void loadFenceCenter() {
        if (null == fence) return;
        if (getView() == null) return;
        getView().showLoading();
        // A center of exactly 0,0 counts as unset and triggers a location lookup; loading stays
        // shown until applyFenceCenter hides it.
        if (fence.getCenterLatitude() == 0 && fence.getCenterLongitude() == 0) {
            requestDeviceLocation();
        } else {
            applyFenceCenter(new LatLng(fence.getCenterLatitude(), fence.getCenterLongitude()));
        }
    }

    /**
     * 获取设备GPS经纬度
     */
    private void requestDeviceLocation() {
        if (device == null) return;
        // Reads the GPS dataset property from the device; a conversion that yields null, or an
        // error, falls back to the phone location.
        DMPProductMessageAgent.simpleGetPropertyFromRemote(device.getDeviceId(),
                CarDveFunctionNameDefine.GPS_DATASET.getFunctionName(),
                new IDMPSinglePropertyCallBack<CarDvrGpsInfo>() {
                    @Override
                    public void onSuccess(@NonNull CarDvrGpsInfo result) {
                        JaLog.infoLazy("SetGeofencePresenter", () -> successLogMessage(result));
                        if (getView() == null) return;
                        LatLng gps = LatLngUtils.dvrInfoToLatLng(result);
                        if (gps == null) requestPhoneLocation();
                        else {
                            // Device coordinates pass through gcjToWgs84 before display, the same
                            // as phone locations below.
                            gps = CoordinateConverter.gcjToWgs84(gps);
                            applyFenceCenter(gps);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        JaLog.infoLazy("SetGeofencePresenter", () -> errorLogMessage(errorCode, errorMsg));
                        if (getView() == null) return;
                        requestPhoneLocation();
                    }

                    private static String successLogMessage(CarDvrGpsInfo result) {
                        return "[getCurrentLocationInfo] onSuccess: " + result;
                    }

                    private static String errorLogMessage(int errorCode, String errorMsg) {
                        return "[getCurrentLocationInfo] onError: " + errorCode + " / " + errorMsg;
                    }
                });
    }

    /**
     * 获取手机经纬度
     */
    @SuppressLint("MissingPermission")
    private void requestPhoneLocation() {
        if (getView() == null) return;
        if (getContext() == null) return;
        // Without location permission, or with GPS off, the default location is shown without
        // asking the phone.
        if (!PermissionUtils2.hasLocationPermission(getContext())) {
            JaLog.infoLazy("SetGeofencePresenter", () -> missingPermissionMessage());
            useDefaultLocation();
            return;
        }
        if (!SystemStatusUtils.isGpsEnabled(getContext())) {
            JaLog.infoLazy("SetGeofencePresenter", () -> gpsOffMessage());
            useDefaultLocation();
            return;
        }
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(getContext());
        // The last known location is applied when it arrives while a high-accuracy update request
        // runs alongside; whichever of them calls applyFenceCenter later sets the shown center.
        client.getLastLocation().addOnSuccessListener(location -> onLastLocation(location));
        LocationRequest request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // The 10000 ms interval and 5000 ms fastest interval matter little, since updates are
        // removed after the first result.
        request.setInterval(10000);
        request.setFastestInterval(5000);
        LocationCallback callback = new LocationCallback() {

            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // The timeout is cancelled and updates removed before the view check, so updates
                // stop even after detaching.
                if (handler != null) handler.removeCallbacksAndMessages(null);
                client.removeLocationUpdates(this);
                if (getView() == null) return;
                // 只取第一个定位结果
                for (Location location : locationResult.getLocations()) {
                    JaLog.infoLazy("SetGeofencePresenter", () -> locationLogMessage(location));
                    LatLng center = CoordinateConverter.gcjToWgs84(new LatLng(
                            location.getLatitude(), location.getLongitude()));
                    applyFenceCenter(center);
                    break;
                }
            }

            private static String locationLogMessage(Location location) {
                return "[tryGetPhoneLocation] Get current location: " + location;
            }
        };
        // Results are delivered on the main looper.
        client.requestLocationUpdates(request, callback, Looper.getMainLooper());
        locationClient = client;
        locationCallback = callback;
        // With no handler, as before attach or after detach, no timeout is scheduled; otherwise
        // after 10000 ms without a result updates are removed and the default location is shown.
        if (handler != null)
            handler.postDelayed(() -> stopLocationUpdates(client, callback), 10000);
    }

    private static String missingPermissionMessage() {
        return "[tryGetPhoneLocation] Miss location permission";
    }

    private static String gpsOffMessage() {
        return "[tryGetPhoneLocation] GPS turn off";
    }

    private void onLastLocation(Location location) {
        if (getView() == null) return;
        // A null last location is ignored, leaving the update request to supply the center.
        if (location == null) return;
        JaLog.infoLazy("SetGeofencePresenter", () -> lastLocationMessage(location));
        LatLng center = CoordinateConverter.gcjToWgs84(new LatLng(
                location.getLatitude(), location.getLongitude()));
        applyFenceCenter(center);
    }

    private static String lastLocationMessage(Location location) {
        return "[tryGetPhoneLocation] Get last location: " + location;
    }

    private void stopLocationUpdates(FusedLocationProviderClient client, LocationCallback callback) {
        JaLog.infoLazy("SetGeofencePresenter", () -> timeoutMessage());
        // Updates are removed even if the view is gone; the default center is applied only while a
        // view remains.
        client.removeLocationUpdates(callback);
        if (getView() == null) return;
        useDefaultLocation();
    }

    private static String timeoutMessage() {
        return "[tryGetPhoneLocation] Get location timeout!";
    }

    private void useDefaultLocation() {
        // Fixed fallback center used when neither the device nor the phone gives a location.
        applyFenceCenter(new LatLng(28.617994, 77.225989));
    }

    private void applyFenceCenter(LatLng location) {
        if (null == fence) return;
        if (getView() == null) return;
        // Fence type 0 is shown as inside true and any other type as false; the radius comes from
        // the fence, whatever the location source.
        boolean inside = fence.getFenceType() == 0;
        int radius = fence.getRadius();
        getView().hideLoading();
        getView().showFence(location, radius, inside);
    }

    @Override
    protected void onViewAttached() {
        // Created here so requestPhoneLocation can schedule its timeout while the view is
        // attached.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void detachView() {
        // Cancels pending timeouts and removes live location updates so no further results arrive;
        // results already in flight see a null view and return.
        super.detachView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (locationClient != null && locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
            locationClient = null;
            locationCallback = null;
        }
    }
}
