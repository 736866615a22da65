/*
 * Backs a live map screen for a dash camera: it collects GPS points pushed by the device, loads a
 * recent trip trace that starts at ignition time, and reads or toggles the GPS switch. During
 * playback it keeps either a list of GPS chunks from local files or a time-keyed map of cloud GPS
 * history. showGpsAt chooses which of these turns a playback time into the current marker
 * position. Results reach the UI through the LiveData fields of the nested GpsLiveData holder. The
 * constructor must find a device wrapper, or gpsLiveData and deviceSession stay null. Helper
 * methods navigate to the gallery, geofence, tracking history and playback screens.
 */
package com.module.device.display.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.route.Navigation;

import com.ralrevio.sdk.base.device.pojo.GPSInfoChuck;
import com.ralrevio.sdk.base.util.ListTypeToken;
import com.ralrevio.sdk.calrerio.api.bean.CloudEventProperty;
import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.mqtt.api.callback.IDMPCommonPropertyCallBack;
import com.ralrevio.sdk.mqtt.api.callback.IDMPPropertyCallBack;
import com.ralrevio.sdk.mqtt.api.callback.IDMPSinglePropertyCallBack;
import com.ralrevio.sdk.mqtt.api.pojo.DmpPropertyDataWrapper;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.google.android.gms.maps.model.LatLng;
import com.module.common.base.BaseViewModel;
import com.module.common.business.DeviceUtils;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceMqttHelper;
import com.module.common.business.DeviceWrapper;
import com.module.common.device.model.cardvr.CarDvrGpsInfo;
import com.module.common.device.model.cardvr.IgniteOnInfo;
import com.module.common.device.model.cardvr.ParkingLastInfo;
import com.module.common.device.model.cardvr.constants.CarDveFunctionNameDefine;
import com.module.common.log.JaLog;

import util.CollectionUtils;
import app.util.DateUtils;
import app.util.LiveDataUtils;

import app.callbacks.ResultCallback;

import app.devmodel.ProductFunctions;

import app.playback.LatLngUtils;
import app.playback.WifiPlaybackHelper;

import device.camera.DeviceSession;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import camera.CameraGroupBase;

import record.RecordItem;

public class LiveMapConfigViewModel extends BaseViewModel {

    /**
     * Cloud GPS points keyed by device-local epoch milliseconds, built in setPlayEvent;
     * showCloudGps looks up a playback time here by exact key only.
     */
    private final HashMap<Long, CarDvrGpsInfo> cloudGpsByTime = new HashMap<>();
    private String deviceId;

    /**
     * Left null when the device wrapper or session is missing; openGallery, openGeofence,
     * setPlayEvent and buildProductConfig dereference it.
     */
    public CameraGroupBase deviceSession;

    private DeviceWrapper deviceWrapper;

    private GpsLiveData gpsLiveData;

    private RecordItem playEvent;

    /**
     * Local-file GPS chunks for the current playback, replaced as a whole by setGpsChucks.
     */
    private List<GPSInfoChuck> gpsChucks;

    /**
     * Index of the chunk last matched by showLocalGps, used as the start of the next scan so that
     * sequential playback times are found after few steps.
     */
    private int playbackIndex = 0;

    /**
     * Receives live GPS pushes after registerGpsListener and appends each one to the trace through
     * addGpsPoint; it is removed again in onCleared.
     */
    private IDMPPropertyCallBack<CarDvrGpsInfo> gpsPropertyCallBack = new IDMPPropertyCallBack<CarDvrGpsInfo>() {
        @Override
        public void onReceiveMessage(String id, CarDvrGpsInfo value) {
            JaLog.infoLazy("DashDvr", () -> describeReceive(id, value));
            gpsLiveData.addGpsPoint(value);
        }

        private static String describeReceive(String id, CarDvrGpsInfo value) {
            return "onReceiveMessage " + id + " " + value;
        }
    };

    /**
     * Looks up the wrapper and session by id; a missing wrapper returns early before gpsLiveData
     * is created, so callers must not use the GPS state of such an instance.
     */
    public LiveMapConfigViewModel(String deviceID) {
        this.deviceId = deviceID;
        JaLog.infoLazy("DashDvr", () -> deviceLog(deviceID));
        this.deviceWrapper = DeviceListManager.getInstance().getDeviceWrapper(deviceID);
        if (deviceWrapper == null) {
            JaLog.debugLazy("DashDvr", LiveMapConfigViewModel::nullWrapperLog);
            return;
        }
        this.gpsLiveData = new GpsLiveData();
        deviceSession  = DeviceListManager.getInstance().getDeviceSession(deviceID);
        if (deviceSession == null) return;
        // Prepare runs only when a session exists; a null session skips it without error.
        deviceSession.prepare();
    }

    private static String progressLogMessage(long time) {
        return "changeCloudEventPlayEventPlayBackProgress time " +
                DateUtils.formatTimeWithSecondsInZone(time / 1000, null)
                + " the time stamp is " + time;
    }

    private static String filePlaybackLog(long fileTime, String dateText) {
        return "the file playback time is " + fileTime + " the time is " + dateText;
    }

    private static String realPlaybackLog(long realTime) {
        return "the real playback time is " + realTime;
    }

    private String playbackIndexLog() {
        return "find the playback index is " + playbackIndex;
    }

    private String deviceLog(String deviceID) {
        return "AlarmPlayBackViewModel deviceID is " + deviceID + this;
    }

    private static String nullWrapperLog() {
        return "device wrapper is null";
    }

    /**
     * Only the code string "200" posts true; any other code, including null, posts false, and the
     * error object is not read.
     */
    private void onGpsSwitchResult(DMPMessageError error, String code) {
        if ("200".equals(code)) {
            gpsLiveData.switchState.postValue(true);
        } else {
            gpsLiveData.switchState.postValue(false);
        }
    }

    private static String gpsRequestLog() {
        return "requestCurrentTraceGPSData";
    }

    private static String traceListLog(List<GPSInfoChuck> gpsTraceList) {
        return ("setCurrentGpsTraceList: gpsTraceList is " + gpsTraceList);
    }

    private static String cloudEventLog() {
        return ("isCloudEventProperty:");
    }

    private static String playEventLog(RecordItem recordItem) {
        return ("setCurrentPlayEventProperty: startTime: " + recordItem.getStartTime() +
                " endTime: " + recordItem.getEndTime());
    }

    // 监听设备推送的GPS数据
    private void registerGpsListener() {
        // Called from both the success and error paths of queryIgniteOnGps, so live pushes start
        // after the history attempt finishes either way.
        DMPProductMessageAgent.addPropertyChangeListener(getDeviceId(),
                CarDveFunctionNameDefine.GPS_DATASET.getFunctionName(), gpsPropertyCallBack);
    }

    private void showCloudGps(long time) {
        JaLog.infoLazy("DashDvr", () -> progressLogMessage(time));
        // No point is stored at this exact millisecond, so the marker keeps its previous position.
        CarDvrGpsInfo dvrGpsInfo = cloudGpsByTime.get(time);
        if (dvrGpsInfo != null) {
            LatLng latLng = LatLngUtils.dvrInfoToLatLng(dvrGpsInfo);
            LiveDataUtils.postOrSetValue(getGpsLiveData().currentLatLng, latLng);
        }
    }

    /**
     * Finds the chunk whose device-local time equals time exactly, scanning from playbackIndex
     * forward and wrapping to the start. Chunks with ubFlag other than 1 are skipped.
     */
    private void showLocalGps(long time) {
        // A local copy of the list is used, so a concurrent setGpsChucks does not swap the list in
        // the middle of the scan.
        List<GPSInfoChuck> chucks = this.gpsChucks;
        // 列表为空，则返回
        if (CollectionUtils.isEmpty(chucks)) return;
        // playbackIndex超出了数量，重设置为0
        if (playbackIndex >= chucks.size()) playbackIndex = 0;
        for (int n = 0; n < chucks.size(); n++) {
            // Modular index wraps the scan. Example: with 5 chunks and playbackIndex 3, it checks
            // 3, 4, 0, 1, 2, so each chunk is tried once.
            int i = (playbackIndex + n) % chucks.size();
            GPSInfoChuck chunk = chucks.get(i);
            try {
                if (chunk.ubFlag == 1) {
                    // Year bytes are offset by 2000, and the text is built to fit the yyyy-MM-dd
                    // HH:mm:ss pattern parsed below.
                    String gpsTime = String.format(Locale.getDefault(), "%d-%02d-%02d %02d:%02d:%02d",
                            chunk.sUTC.byYear + 2000, chunk.sUTC.byMon, chunk.sUTC.byDay, chunk.sUTC.byHour,
                            chunk.sUTC.byMin, chunk.sUTC.bySec);
                    // Reads the chunk fields as UTC; an invalid field such as month 0 makes parse
                    // throw, and the catch below logs it and moves to the next chunk.
                    long timeForm = LocalDateTime.parse(gpsTime, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                            .atZone(TimeZone.getTimeZone("GMT").toZoneId()).toInstant().toEpochMilli();
                    JaLog.traceLazy("DashDvr", () -> filePlaybackLog(timeForm, gpsTime));
                    // Shifts UTC to device-local time with the offset given in seconds. Example:
                    // offset 3600 turns timeForm 1,000,000 into realTime 4,600,000.
                    long realTime = timeForm + deviceWrapper.getSystemTimeZoneOffset() * 1000L;
                    JaLog.traceLazy("DashDvr", () -> realPlaybackLog(realTime));
                    // Requires exact millisecond equality; if no chunk matches, playbackIndex and
                    // the marker stay unchanged.
                    if (time == realTime) {
                        playbackIndex = i;
                        JaLog.traceLazy("DashDvr", this::playbackIndexLog);
                        LatLng latLng = LatLngUtils.gpsToLatLng(chunk);
                        LiveDataUtils.postOrSetValue(getGpsLiveData().currentLatLng, latLng);
                        return;
                    }
                }
            } catch (Exception e) {
                JaLog.logWarnThrowable("DashDvr", e);
            }
        }
    }

    public DeviceWrapper getDeviceWrapper() {
        return deviceWrapper;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public GpsLiveData getGpsLiveData() {
        return gpsLiveData;
    }

    public void openGallery() {
        Bundle bundle = new Bundle();
        bundle.putString("device_id", deviceSession.getDeviceId());
        // Devices with a dash camera open the car recorder gallery; all others open the personal
        // photo album.
        Navigation.navigate(deviceWrapper.hasCameraDash() ? "com.module.device.display.activity.CarDvrGalleryActivity" :
                "com.module.personal.activity.resource.PersonalPhotoAlbumActivity", bundle);
    }

    public void openGeofence() {
        Bundle bundle = new Bundle();
        // Sends the session's group id under the same "device_id" key used by the other screens.
        bundle.putString("device_id", deviceSession.getGroupId());
        Navigation.navigate("com.module.device.display.activity.GeofenceActivity", bundle);
    }

    public void openTrackingHistory() {
        Bundle bundle = new Bundle();
        bundle.putString("device_id", getDeviceId());
        Navigation.navigate("com.module.device.display.activity.TrackingHistoryActivity", bundle);
    }

    public void openPlayback(boolean networkPlayback, int defaultTab) {
        Bundle bundle = new Bundle();
        bundle.putString("device_id", getDeviceId());
        bundle.putInt("channel", 0);
        // Network playback sends from value 3, otherwise 2.
        bundle.putInt("from", networkPlayback ? 3 : 2);
        // A defaultTab of -1 sends no tab extra; tab 1 also adds event_type 2.
        if (defaultTab != -1) {
            bundle.putInt("tf_card_playback_mode", defaultTab);
            if (defaultTab == 1) {
                bundle.putInt("event_type", 2);
            }
        }
        Navigation.getPostcard("com.module.device.display.activity.CommonDisplayActivity")
                .withExtras(bundle).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigate(getAppContext());
    }

    public boolean isDeviceOnline() {
        return DeviceUtils.hasActiveServiceOnAnyChannel(deviceWrapper);
    }

    public boolean isDateMatched() {
        return WifiPlaybackHelper.isConnectedToDevice(getAppContext(), deviceWrapper.getDeviceId());
    }

    public boolean isConnectFailed() {
        // A null state, for example before any connection attempt, counts as not failed.
        DeviceWrapper.DeviceConnectState value = this.gpsLiveData.connectState.getValue();
        return value != null && (value == DeviceWrapper.DeviceConnectState.CONNECT_FAILED
                || value == DeviceWrapper.DeviceConnectState.AUTH_FAILED);
    }

    public boolean isChannelSupported(int channel) {
        // True only when the wrapper has a cloud URL and its cache info lacks the given channel.
        return deviceWrapper.hasCloudUrl() && !deviceWrapper.getCacheInfo().hasChannel(channel);
    }

    public void toggleGpsSwitch() {
        DMPProductConfig buildProductConfig = buildProductConfig(CarDveFunctionNameDefine.GPS_SWITCH.getFunctionName());
        // The result arrives in onGpsSwitchResult, which posts the new switch state from the
        // returned code.
        DMPProductMessageAgent.setProperty(getDeviceId(), buildProductConfig, true, this::onGpsSwitchResult);
    }

    /**
     * Calls run in a chain: first the ignition time is read, then GPS history from that time to
     * now is fetched, and the live listener is registered only after that.
     */
    public void queryIgniteOnGps(ResultCallback<List<CarDvrGpsInfo>> callback) {
        JaLog.infoLazy("DashDvr", LiveMapConfigViewModel::gpsRequestLog);
        DeviceMqttHelper.getSinglePropertyFromRemote(getDeviceId(),
                CarDveFunctionNameDefine.igniteON.getFunctionName(),
                new IDMPSinglePropertyCallBack<IgniteOnInfo>() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        JaLog.infoLazy("DashDvr", () -> describeError(errorCode, errorMsg));
                        registerGpsListener();
                    }

                    private static String describeError(int errorCode, String errorMsg) {
                        return "get igniteOn errorCode:" + errorCode + " errorMsg:" + errorMsg;
                    }

                    @Override
                    public void onSuccess(@NonNull IgniteOnInfo value) {
                        JaLog.infoLazy("DashDvr", () -> describeIgniteOn(value));
                        //点火后一段时间位置 默认3小时
                        long startTime = value.getIgniteOn() * 1000L - 1L;
                        long endTime = System.currentTimeMillis();
                        long tripTime = 3 * 60 * 60 * 1000;
                        // Limits the window to the last 3 hours. Example: ignition 5 hours ago
                        // gives startTime = endTime − 10,800,000; ignition 1 hour ago keeps the
                        // ignition time minus 1 ms.
                        startTime = (endTime - startTime) > tripTime ? endTime - tripTime : startTime;
                        DeviceMqttHelper.getDevicePropertyHistory(getDeviceId(), CarDveFunctionNameDefine.GPS_DATASET.getFunctionName(),
                                startTime, endTime, new IDMPCommonPropertyCallBack<CarDvrGpsInfo>() {

                                    @Override
                                    public void onError(int errorCode, String errorMsg) {
                                        JaLog.debugLazy("DashDvr", () -> describeError(errorCode, errorMsg));
                                        registerGpsListener();
                                        callback.onError(errorCode, errorMsg);
                                    }

                                    private static String describeError(int errorCode, String errorMsg) {
                                        return "get Property error errorCode is " + errorCode
                                                + " errorMsg is " + errorMsg;
                                    }

                                    @Override
                                    public void onSuccess(List<DmpPropertyDataWrapper<CarDvrGpsInfo>> historyData) {
                                        JaLog.infoLazy("DashDvr", () -> describeHistory(historyData));
                                        List<CarDvrGpsInfo> refreshGps = new ArrayList<>();
                                        if (!CollectionUtils.isEmpty(historyData)) {
                                            for (DmpPropertyDataWrapper<CarDvrGpsInfo> item : historyData) {
                                                // Inserting at index 0 reverses the received order
                                                // in refreshGps.
                                                refreshGps.add(0, item.getRealValue());
                                            }
                                        }
                                        // The trace is cleared before adding, so repeated queries
                                        // do not pile up earlier history.
                                        gpsLiveData.clearGpsTrace();
                                        gpsLiveData.addGpsPoints(refreshGps);
                                        registerGpsListener();
                                        callback.onSuccess(refreshGps);
                                    }

                                    private static String describeHistory(List<DmpPropertyDataWrapper<CarDvrGpsInfo>> historyData) {
                                        return "get igniteON gps data historyData" + historyData.toString();
                                    }
                                }, new ListTypeToken(CarDvrGpsInfo.class));
                    }

                    private static String describeIgniteOn(IgniteOnInfo value) {
                        return "get igniteON property ok! type="
                                + CarDveFunctionNameDefine.igniteON.getFunctionName()
                                + " value=" + value;
                    }
                });
    }

    public void loadGpsSwitch() {

        // Any cached Boolean is posted at once so the UI has a state before the remote reply
        // arrives.
        Object cacheValue = DMPProductMessageAgent.getPropertyFromCache(getDeviceId(),
                CarDveFunctionNameDefine.GPS_SWITCH.getFunctionName());
        if (cacheValue instanceof Boolean) {
            gpsLiveData.switchState.postValue(Boolean.TRUE == (Boolean) cacheValue);
        }
        DeviceMqttHelper.getSinglePropertyFromRemote(getDeviceId(),
                CarDveFunctionNameDefine.GPS_SWITCH.getFunctionName(), new IDMPSinglePropertyCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean value) {
                        JaLog.infoLazy("DashDvr", () -> describeSwitch(value));
                        // A null reply posts false.
                        gpsLiveData.switchState.postValue(Boolean.TRUE == value);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {

                    }

                    private static String describeSwitch(Boolean value) {
                        return "get Gps switch is " + value;
                    }
                });
    }

    /**
     * Passes the remote result or error straight through to resultCallback.
     */
    public void queryParkingLast(ResultCallback<ParkingLastInfo> resultCallback) {
        DeviceMqttHelper.getSinglePropertyFromRemote(getDeviceId(),
                CarDveFunctionNameDefine.PARKING_LAST.getFunctionName(),
                new IDMPSinglePropertyCallBack<ParkingLastInfo>() {

                    @Override
                    public void onSuccess(ParkingLastInfo value) {
                        resultCallback.onSuccess(value);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        resultCallback.onError(errorCode, errorMsg);
                    }
                });
    }

    public void setGpsChucks(List<GPSInfoChuck> gpsChucks) {
        // Resets the index because positions in the old list mean nothing in the new one.
        this.playbackIndex = 0;
        this.gpsChucks = gpsChucks;
        List<LatLng> latLngList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(gpsChucks)) {
            JaLog.infoLazy("DashDvr", () -> traceListLog(gpsChucks));
            latLngList = LatLngUtils.gpsListToLatLngs(gpsChucks);
        }
        // A null or empty list posts an empty trace, which clears the drawn route.
        LiveDataUtils.postOrSetValue(gpsLiveData.traceLiveData, latLngList);
    }

    public void setPlayEvent(RecordItem recordItem) {
        JaLog.infoLazy("DashDvr", () -> playEventLog(recordItem));
        // Identity check: passing the same item again sends no new history request.
        if (recordItem == this.playEvent) return;
        this.playEvent = recordItem;
        // Only cloud events request history here; for other items just playEvent changes, and
        // local positions come from setGpsChucks.
        if (recordItem instanceof CloudEventProperty) {
            JaLog.infoLazy("DashDvr", LiveMapConfigViewModel::cloudEventLog);
            //减去时区偏移
            long timeZoneOffset = deviceWrapper.getSystemTimeZoneOffset();
            // The event's seconds are moved from device-local time to UTC milliseconds. Example:
            // start 10,000 s with offset 3600 gives (10,000 − 3600) × 1000 = 6,400,000 ms.
            long startTimeMills = (recordItem.getStartTime() - timeZoneOffset) * 1000;
            long endTimeMills = (recordItem.getEndTime() - timeZoneOffset) * 1000;
            DMPProductMessageAgent.requestDevicePropertyAllHistory(deviceSession.getDeviceId(),
                    CarDveFunctionNameDefine.GPS_DATASET.getFunctionName(), startTimeMills, endTimeMills,
                    new IDMPCommonPropertyCallBack<CarDvrGpsInfo>() {

                        private static String describeError(int errorCode, String errorMsg) {
                            return "request cloud event PlayBackGpsInfos: onError: " + errorCode + ", " + errorMsg;
                        }

                        private static String describeSuccess(List<CarDvrGpsInfo> infos) {
                            return "request cloud event PlayBackGpsInfos: onSuccess: " + infos;
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            JaLog.infoLazy("DashDvr", () -> describeError(errorCode, errorMsg));
                            // Replies for an event that was replaced in the meantime are dropped,
                            // so they cannot overwrite the newer event's data.
                            if (playEvent != recordItem) return;
                            cloudGpsByTime.clear();
                            if (playEvent instanceof CloudEventProperty) {
                                LiveDataUtils.postOrSetValue(getGpsLiveData().traceLiveData, new ArrayList<>());
                            }
                        }

                        @Override
                        public void onSuccess(List<DmpPropertyDataWrapper<CarDvrGpsInfo>> historyData) {
                            List<CarDvrGpsInfo> gpsInfos = new ArrayList<>();
                            for (DmpPropertyDataWrapper<CarDvrGpsInfo> item : historyData) {
                                if (item.getRealValue() != null) {
                                    // Null values are skipped, and inserting at index 0 reverses
                                    // the received order.
                                    gpsInfos.add(0, item.getRealValue());
                                }
                            }
                            JaLog.infoLazy("DashDvr", () -> describeSuccess(gpsInfos));
                            if (playEvent != recordItem) return;
                            cloudGpsByTime.clear();
                            if (!CollectionUtils.isEmpty(gpsInfos)) {
                                for (CarDvrGpsInfo info : gpsInfos) {
                                    // Keys are moved back to device-local milliseconds so they
                                    // match playback times. Example: time 6400 s with offset 3600
                                    // gives 10,000,000.
                                    long key = info.getTime() * 1000L
                                            + deviceWrapper.getSystemTimeZoneOffset() * 1000L;
                                    cloudGpsByTime.put(key, info);
                                }
                            }
                            // Checked again because playEvent may now be a different, non-cloud
                            // item.
                            if (playEvent instanceof CloudEventProperty) {
                                LiveDataUtils.postOrSetValue(getGpsLiveData().traceLiveData,
                                        LatLngUtils.dvrInfoListToLatLngs(gpsInfos));
                            }
                        }
                    }, new ListTypeToken(CarDvrGpsInfo.class));
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Removes the live listener added by registerGpsListener.
        DMPProductMessageAgent.removePropertyChangeListener(getDeviceId(),
                CarDveFunctionNameDefine.GPS_DATASET.getFunctionName(), gpsPropertyCallBack);
    }

    public boolean isDeviceReady() {
        // A null wrapper, as left by a failed constructor lookup, reports not ready.
        return deviceWrapper != null && WifiPlaybackHelper.canUseWifiPlayback(deviceWrapper);
    }

    /**
     * selectTime is unboxed, so it must not be null; a null playEvent takes the local-chunk path.
     */
    public void showGpsAt(Long selectTime) {
        if (playEvent instanceof CloudEventProperty) {
            showCloudGps(selectTime);
        } else {
            showLocalGps(selectTime);
        }
    }


    /**
     * Non-static inner class, so its initializer can read the outer deviceId, which the
     * constructor sets before creating it.
     */
    public class GpsLiveData {

        public final LiveData<DeviceWrapper.DeviceConnectState> connectState;
        public final MutableLiveData<Boolean> switchState = new MutableLiveData<>();
        public final MutableLiveData<CarDvrGpsInfo> latestGps = new MutableLiveData<>();
        private final List<CarDvrGpsInfo> gpsTrace = new ArrayList<>();

        public final MutableLiveData<List<LatLng>> traceLiveData = new MutableLiveData<>();
        public final MutableLiveData<LatLng> currentLatLng = new MutableLiveData<>();

        {
            // Connection state comes from the device list manager; this class only reads it.
            connectState = DeviceListManager.getInstance().getConnectState(deviceId);
        }

        public void addGpsPoint(CarDvrGpsInfo info) {
            // postValue lets the push callback deliver from any thread.
            latestGps.postValue(info);
            gpsTrace.add(info);
        }

        public void addGpsPoints(List<CarDvrGpsInfo> refreshGps) {
            // Adds to the stored trace only; unlike addGpsPoint it posts nothing.
            gpsTrace.addAll(refreshGps);
        }

        public void clearGpsTrace() {
            gpsTrace.clear();
        }

        public List<CarDvrGpsInfo> getGpsTrace() {
            // Returns the stored list itself, so callers see later additions and clears.
            return gpsTrace;
        }

        public boolean isSwitchOn() {
            // Null, before any switch state is posted, reads as off.
            return Boolean.TRUE == switchState.getValue();
        }
    }

    public DMPProductConfig buildProductConfig(String functionName) {
        // Casts the session to DeviceSession, so the session must be of that type and non-null.
        return ProductFunctions.findProductFun(((DeviceSession) deviceSession).getObjectModel(), functionName);
    }

    public RecordItem getPlayEvent() {
        return playEvent;
    }

    /**
     * Closing the map drops the playback point, so the car marker does not come back at a stale
     * place when it opens again.
     */
    public void onMapClosed() {
        LiveDataUtils.postOrSetValue(gpsLiveData.currentLatLng, null);
    }
}
