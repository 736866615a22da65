/*
 * Fills a map view for one device with one of three data sets, chosen by the data type read in
 * loadExtras: the live GPS position, the last parking spot, or a recorded history track. updateMap
 * shows loading and dispatches to the matching loader. Each loader fetches remotely, hides loading
 * and first draws the result with "-" placeholders, then fills in addresses from place searches as
 * they arrive. Every callback checks that the view is still attached, since results come back
 * after the request. The history track loader also computes the top speed on an IO thread and can
 * open trace playback for the same time range.
 */
package app.device.presenter;

import app.mvp.BasePresenter;

import app.player.ui.MapPresenter;
import app.player.ui.MapView;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.route.Navigation;

import geo.CoordinateConverter;
import geo.PlacesUtil;

import com.blankj.utilcode.util.ThreadUtils;
import com.ralrevio.sdk.mqtt.api.callback.IDMPSinglePropertyCallBack;
import com.google.android.gms.maps.model.LatLng;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceMqttHelper;
import com.module.common.business.DeviceWrapper;
import com.module.common.device.model.cardvr.CarDvrGpsInfo;
import com.module.common.device.model.cardvr.ParkingLastInfo;
import com.module.common.device.model.cardvr.TraceListItemInfo;
import com.module.common.device.model.cardvr.constants.CarDveFunctionNameDefine;
import com.module.common.log.JaLog;

import app.util.DateUtils;

import app.playback.LatLngUtils;

import app.callbacks.ResultCallback;

import app.dvr.trace.CarDvrTraceRepository;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class LocationTrackingPresenter extends BasePresenter<MapView> implements MapPresenter {
    // 0: current location, 1: last parking, 2: history track
    private int dataType = 0;
    private CarDvrTraceRepository historyRequest;
    private DeviceWrapper device;
    /**
     * Set only for data type 2, from the Serializable "extra_data" extra, and describes the
     * track's start and end times in seconds.
     */
    private TraceListItemInfo traceInfo;

    @Override
    protected void onViewAttached() {
    }

    @Override
    public void loadExtras(@NonNull Bundle bundle) {
        String deviceChannelId = bundle.getString("device_id");
        device = DeviceListManager.getInstance().getDeviceWrapper(deviceChannelId);
        if (device == null) {
            return;
        }
        // If the extra is absent, the current value (0, current location) is kept. Only type 2
        // reads trace info and builds a repository, so the other types leave both null.
        dataType = bundle.getInt("data_type", dataType);
        if (dataType == 2) {
            traceInfo = (TraceListItemInfo) bundle.getSerializable("extra_data");
            historyRequest = new CarDvrTraceRepository(deviceChannelId);
        }
    }

    @Override
    public boolean canMap(int channel) {
        // Mapping is allowed only when the device has a cloud URL and the given channel is not
        // marked cached. This dereferences device, so it needs a successful loadExtras.
        return device.hasCloudUrl() && !device.getCacheInfo().isCached(channel);
    }

    @Override
    public DeviceWrapper getMapDevice() {
        return device;
    }

    @Override
    public void updateMap() {
        if (device == null) return;
        if (getView() != null) {
            getView().showLoading();
        }
        // Type 0 first checks the device's connection state: only CONNECT_FAILED skips the request
        // and shows the location error with true, while every other state, including a null value,
        // loads the location.
        switch (dataType) {
            case 0:
                DeviceWrapper.DeviceConnectState mqConnectState = device.getConnectState().getValue();
                if (mqConnectState != DeviceWrapper.DeviceConnectState.CONNECT_FAILED) {
                    loadCurrentLocation();
                } else {
                    if (getView() != null) {
                        getView().hideLoading();
                        getView().showLocationError(true);
                    }
                }
                break;
            case 1:
                loadLastParking();
                break;
            case 2:
                loadHistoryTrack();
                break;
        }
    }

    @Override
    public void openTracePlayback(int playbackMode) {
        if (dataType != 2) {
            return;
        }
        if (traceInfo == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("device_id", device.getDeviceId());
        bundle.putInt("channel", 0);
        // Both terms are cast to int before adding, so a trace start of 1000 s and a time offset
        // of 3600 give a timestamp of 4600.
        bundle.putInt("timestamp", (int) traceInfo.getTraceStartTimeSecond() + (int) device.getTimeOffset());
        bundle.putInt("from", 10);
        bundle.putInt("event_type", 2);
        bundle.putInt("tf_card_playback_mode", playbackMode);
        Navigation.getPostcard("com.module.device.display.activity.CommonDisplayActivity").withExtras(bundle).withFlags(536870912).navigate(getContext());
    }

    private void loadCurrentLocation() {
        if (device == null) {
            if (getView() != null) {
                getView().hideLoading();
            }
            return;
        }
        DeviceMqttHelper.getSinglePropertyFromRemote(device.getDeviceId(), CarDveFunctionNameDefine.GPS_DATASET.getFunctionName(), new IDMPSinglePropertyCallBack<CarDvrGpsInfo>() {
            @Override
            public void onSuccess(@NonNull CarDvrGpsInfo carDvrGpsInfo) {
                JaLog.infoLazy("LocationTrackingPresent", () -> "[getCurrentLocationInfo] onSuccess: " + carDvrGpsInfo);
                if (getView() == null) {
                    return;
                }
                // A null LatLng means the GPS data could not be turned into coordinates, so the
                // location error is shown with false instead of a marker.
                LatLng streetLatLng = LatLngUtils.dvrInfoToLatLng(carDvrGpsInfo);
                if (streetLatLng == null) {

                    getView().hideLoading();
                    getView().showLocationError(false);
                    return;
                }
                getView().hideLoading();
                // The position is shown at once with "-" as its address, and the place search
                // below replaces it with the street address only when its flag is true.
                getView().showCurrentLocation(streetLatLng, "-");
                // A 0,0 position is still drawn but gets no address lookup.
                if (streetLatLng.latitude == 0.0 && streetLatLng.longitude == 0.0) {
                    return;
                }
                // Coordinates go through toGcjIfInChina before the search, with 3000.0 as the
                // search value, while the marker keeps the unconverted point.
                PlacesUtil.searchPlaceId(CoordinateConverter.toGcjIfInChina(streetLatLng), 3000.0, (address, streetAddress) -> {
                    if (getView() != null && address) {
                        getView().showCurrentLocation(streetLatLng, streetAddress);
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                JaLog.infoLazy("LocationTrackingPresent", () -> "[getCurrentLocationInfo] onError: " + errorCode + " / " + errorMsg);
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                getView().showLocationError(false);
            }
        });
    }

    private void loadLastParking() {
        if (device == null) {
            if (getView() != null) {
                getView().hideLoading();
            }
            return;
        }
        DeviceMqttHelper.getSinglePropertyFromRemote(device.getDeviceId(), CarDveFunctionNameDefine.PARKING_LAST.getFunctionName(), new IDMPSinglePropertyCallBack<ParkingLastInfo>() {
            @Override
            public void onSuccess(@NonNull ParkingLastInfo info) {
                JaLog.infoLazy("LocationTrackingPresent", () -> "[getCurrentLocationInfo] onSuccess: " + info);
                if (getView() == null) {
                    return;
                }
                // Parking start and end are in seconds and are multiplied by 1000 for the
                // formatter, and both are formatted in UTC so they match the UTC same-day test
                // below.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm - dd-MM-yyyy", Locale.US);
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                String startStr = sdf.format(info.getStart() * 1000L);
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                String endString = sdf.format(info.getEnd() * 1000L);
                // On the same UTC day only the first five characters of the start (its HH:mm) are
                // kept, giving for example "08:15 - 09:40 - " followed by the end date. Otherwise
                // both full strings are joined with " - ".
                String trackTime = DateUtils.isSameDay(info.getStart() * 1000L, info.getEnd() * 1000L, "UTC")
                        ? startStr.substring(0, 5) + " - " + endString
                        : startStr + " - " + endString;

                // The parking point is built from its latitude and longitude fields, and a null
                // result shows the parking error instead of a marker.
                LatLng streetInfoList = LatLngUtils.coordsToLatLng(info.getLatitudeE(), info.getLongitudeE());
                if (streetInfoList == null) {
                    getView().hideLoading();
                    getView().showParkingError();
                    return;
                }
                getView().hideLoading();
                getView().showParkingLocation(streetInfoList, trackTime, "-");
                PlacesUtil.searchPlaceId(CoordinateConverter.toGcjIfInChina(streetInfoList), 3000.0, (address, streetAddress) -> {
                    if (getView() != null && address) {
                        getView().showParkingLocation(streetInfoList, trackTime, streetAddress);
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                JaLog.infoLazy("LocationTrackingPresent", () -> "[getLastParkingInfo] onError: " + errorCode + " / " + errorMsg);
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                getView().showParkingError();
            }
        });
    }


    private void loadHistoryTrack() {
        if (device == null || historyRequest == null || traceInfo == null) {
            if (getView() != null) {
                getView().hideLoading();
            }
            return;
        }
        if (getView() == null) return;
        // Despite the names, these values are milliseconds, from the trace's second values times
        // 1000, and that is the range given to fetchGpsData.
        long startSec = traceInfo.getTraceStartTimeSecond() * 1000L;
        long endSec = traceInfo.getTraceEndTimeSecond() * 1000L;
        historyRequest.fetchGpsData(startSec, endSec, new ResultCallback<List<CarDvrGpsInfo>>() {
            @Override
            public void onSuccess(List<CarDvrGpsInfo> gpsList) {
                JaLog.infoLazy("LocationTrackingPresent", () -> "[getHistoryTracking] onSuccess: " + (gpsList == null ? -1 : gpsList.size()));
                if (getView() == null) {
                    return;
                }
                List<LatLng> streetInfoList = LatLngUtils.dvrInfoListToLatLngs(gpsList);
                // An empty point list still shows a summary, with "-" addresses and a top speed of
                // 0, so the panel is never left blank.
                if (streetInfoList.isEmpty()) {
                    getView().hideLoading();
                    showTraceSummary("-", "-", 0);
                    return;
                }
                getView().hideLoading();
                getView().showRoute(streetInfoList);
                // The top speed is computed on an IO thread, and the route is drawn before that
                // result arrives.
                ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Integer>() {
                    @Override
                    public Integer doInBackground() {
                        // Starting at 0 and skipping entries whose GPS info is not effective means
                        // a list with no effective entries reports 0.
                        int max = 0;
                        for (CarDvrGpsInfo i : gpsList) {
                            if (!i.isGpsInfoEffective()) {
                                continue;
                            }
                            max = Math.max(max, i.getSpeed());
                        }
                        return max;
                    }

                    @Override
                    public void onSuccess(Integer maxSpeed) {
                        if (getView() == null) return;

                        // HIỆN STATS NGAY (không chờ geocode)
                        getView().hideLoading();
                        showTraceSummary("-", "-", maxSpeed);

                        // START address
                        LatLng start = CoordinateConverter.toGcjIfInChina(streetInfoList.get(0));
                        // Address lookups are chained: the start address is looked up first, and
                        // the summary is redrawn with each result. The end lookup is issued only
                        // inside the start callback, so the end address never appears before the
                        // start lookup returns.
                        PlacesUtil.searchPlaceId(start, 3000.0, (ok, address) -> {
                            if (getView() == null) return;

                            showTraceSummary(ok ? address : "-", "-", maxSpeed);

                            // END address
                            if (streetInfoList.size() >= 2) {
                                PlacesUtil.searchPlaceId(CoordinateConverter.toGcjIfInChina(streetInfoList.get(streetInfoList.size() - 1)), 3000.0, (end, endAddress) -> {
                                    if (getView() == null) return;

                                    showTraceSummary(
                                            ok ? address : "-",
                                            end ? endAddress : "-",
                                            maxSpeed
                                    );
                                });
                            }
                        });


                    }
                });
            }


            @Override
            public void onError(int errorCode, String errorMsg) {
                JaLog.infoLazy("LocationTrackingPresent", () -> "[getHistoryTracking] onError: " + errorCode + " / " + errorMsg);
                if (getView() != null) {
                    getView().hideLoading();
                }
                // Called even when the view is gone, because showTraceSummary does its own view
                // check.
                showTraceSummary("-", "-", 0);
            }
        });
    }

    private void showTraceSummary(String startAddress, String endAddress, int maxSpeed) {
        if (getView() == null) return;
        if (traceInfo == null) return;

        // No time zone is set here, so these times use the device default, unlike the UTC parking
        // times.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM yyyy HH:mm", Locale.US);

        String start = sdf.format(traceInfo.getTraceStartTimeSecond() * 1000L);
        String end = sdf.format(traceInfo.getTraceEndTimeSecond() * 1000L);

        // The first ten characters of the pattern are the "dd-MM yyyy" part. Removing them and
        // every space leaves only HH:mm. The end string is cut by its own first ten characters, so
        // a trace that crosses midnight still yields just its time.
        String date = start.substring(0, 10);
        String startTimeOnly = start.replace(date, "").replaceAll(" ", "");
        String endTimeOnly = end.replace(end.substring(0, 10), "").replaceAll(" ", "");

        String timeRange = startTimeOnly + " - " + endTimeOnly;


        // The duration is end minus start in seconds, for example 5400 for a 90-minute trace,
        // passed with the GMT zone.
        String duration = DateUtils.formatTimeWithSecondsInZone(traceInfo.getTraceEndTimeSecond() - traceInfo.getTraceStartTimeSecond(), TimeZone.getTimeZone("GMT"));

        getView().showTraceSummary(date, timeRange, startAddress, endAddress, maxSpeed, duration);
    }


}
