/*
 * Loads trip and GPS history for one device from property history queries. For trips,
 * fetchTraceListAsync moves the work to a background thread, where the ignite-on and ignite-off
 * histories are requested together. A CountDownLatch of two blocks until both callbacks have
 * fired, and buildTraceMap then pairs on and off records by ignite id and groups the trips by
 * start date. Trip results and errors are handed to ThreadUtils2.post rather than called directly,
 * while fetchGpsData answers straight from its query callback.
 */
package app.dvr.trace;

import com.blankj.utilcode.util.ThreadUtils;
import com.ralrevio.sdk.base.util.ListTypeToken;
import com.ralrevio.sdk.mqtt.api.callback.IDMPCommonPropertyCallBack;
import com.ralrevio.sdk.mqtt.api.pojo.DmpPropertyDataWrapper;
import com.module.common.business.DeviceMqttHelper;
import com.module.common.device.model.cardvr.CarDvrGpsInfo;
import com.module.common.device.model.cardvr.IgniteOffInfo;
import com.module.common.device.model.cardvr.IgniteOnInfo;
import com.module.common.device.model.cardvr.TraceListItemInfo;
import com.module.common.device.model.cardvr.constants.CarDveFunctionNameDefine;
import com.module.common.log.JaLog;

import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;

import app.callbacks.ResultCallback;
import app.thread.pool.ThreadUtils2;
import util.CollectionUtils;

public class CarDvrTraceRepository {
    /**
     * Fixed at construction; every query in this class is made for this device id.
     */
    private final String deviceId;

    public CarDvrTraceRepository(String deviceId) {
        this.deviceId = deviceId;
    }

    public void fetchTraceListAsync(long startTime, long endTime, ResultCallback<HashMap<String, List<TraceListItemInfo>>> callback) {
        ThreadUtils2.execute(() -> fetchIgniteTrace(startTime, endTime, callback));
    }


    private void fetchIgniteTrace(long startTime, long endTime, ResultCallback<HashMap<String, List<TraceListItemInfo>>> callback) {
        // The count of two matches the two queries below; each callback counts down once on
        // success or error, so await returns only after both have answered.
        CountDownLatch countDownLatch = new CountDownLatch(2);
        // Filled by the callbacks and read only after the latch opens, which orders those writes
        // before buildTraceMap reads the lists.
        ArrayList<IgniteOnInfo> igniteOnInfos = new ArrayList<>();
        ArrayList<IgniteOffInfo> igniteOffInfos = new ArrayList<>();

        DeviceMqttHelper.getDevicePropertyHistory(deviceId,
            CarDveFunctionNameDefine.igniteON.getFunctionName(),
            startTime, endTime,
            new IgniteOnCallback(this, igniteOnInfos, countDownLatch),
            new ListTypeToken(IgniteOnInfo.class));


        DeviceMqttHelper.getDevicePropertyHistory(deviceId,
            CarDveFunctionNameDefine.igniteOff.getFunctionName(),
            startTime, endTime,
            new IgniteOffCallback(this, igniteOffInfos, countDownLatch),
            new ListTypeToken(IgniteOffInfo.class));
        try {
            // wait until both ignite-on and ignite-off queries have answered
            countDownLatch.await();
            buildTraceMap(igniteOnInfos, igniteOffInfos, callback);
        } catch (InterruptedException e) {
            Thread.interrupted();
        } catch (Exception e) {
            // Any exception while building the map is reported with code -1 and the exception's
            // message.
            ThreadUtils2.post(() -> notifyException(callback, e));
        }
    }

    public void buildTraceMap(List<IgniteOnInfo> igniteOnInfoList, List<IgniteOffInfo> igniteOffInfoList,
                              ResultCallback<HashMap<String, List<TraceListItemInfo>>> callback) {
        // If either query failed or found nothing, its list is empty, and the caller gets error
        // code 0 instead of a partial map.
        if (CollectionUtils.isEmpty(igniteOnInfoList) || CollectionUtils.isEmpty(igniteOffInfoList)) {
            ThreadUtils2.post(() -> notifyEmptyError(callback));
            return;
        }
        JaLog.traceLazy("DashDvr", () -> describeIgniteOnList(igniteOnInfoList));
        JaLog.traceLazy("DashDvr", () -> describeIgniteOffList(igniteOffInfoList));
        // Indexes off records by ignite id; if two share an id, the later one in the list replaces
        // the earlier.
        HashMap<Long, IgniteOffInfo> igniteOffInfoMap = new HashMap<>();
        for (IgniteOffInfo igniteOffInfo : igniteOffInfoList) {
            igniteOffInfoMap.put(igniteOffInfo.getIgniteId(), igniteOffInfo);
        }
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

        // pair ignite-on with ignite-off by id and group the trips by local start date
        final HashMap<String, List<TraceListItemInfo>> map = new HashMap<>();
        for (IgniteOnInfo igniteOnInfo : igniteOnInfoList) {
            // An on record with no matching off id is dropped; on ids 1 and 2 with only off id 1
            // yield a single trip, for id 1.
            IgniteOffInfo igniteOffInfo = igniteOffInfoMap.get(igniteOnInfo.getIgniteId());
            if (igniteOffInfo != null) {
                TraceListItemInfo traceListItemInfo = new TraceListItemInfo(igniteOnInfo.getIgniteOn(), igniteOffInfo.getIgniteOff());
                // getIgniteOn is read as epoch seconds and formatted as yyyy-MM-dd in the default
                // time zone, so a trip near midnight can land under different keys on phones in
                // different zones.
                String date = Instant.ofEpochSecond(igniteOnInfo.getIgniteOn()).atZone(TimeZone.getDefault().toZoneId()).format(formatter);
                List<TraceListItemInfo> traceListItemInfos = map.get(date);
                if (traceListItemInfos == null) {
                    traceListItemInfos = new ArrayList<>();
                }
                traceListItemInfos.add(traceListItemInfo);
                // The list is stored only the first time a date appears; later trips are appended
                // to that same list, keeping input order within each day.
                if (!map.containsKey(date)) {
                    map.put(date, traceListItemInfos);
                }
            }
        }
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(map);
            }
        });
    }

    private static String describeIgniteOnList(List<IgniteOnInfo> igniteOnInfoList) {
        return "the igniteOn infoList is " + igniteOnInfoList;
    }

    private static String describeIgniteOffList(List<IgniteOffInfo> igniteOnInfoList) {
        return "the igniteOff infoList is " + igniteOnInfoList;
    }

    private static void notifyException(ResultCallback<HashMap<String, List<TraceListItemInfo>>> callback, Exception e) {
        callback.onError(-1, e.getMessage());
    }

    private static void notifyEmptyError(ResultCallback<HashMap<String, List<TraceListItemInfo>>> callback) {
        callback.onError(0, "igniteOnInfoList or igniteOffInfoList is empty");
    }

    public void fetchGpsData(long startTime, long endTime, ResultCallback<List<CarDvrGpsInfo>> callback) {
        // Runs on the caller's thread and forwards errors with their code unchanged; neither
        // outcome goes through ThreadUtils2.post.
        DeviceMqttHelper.getDevicePropertyHistory(deviceId, CarDveFunctionNameDefine.GPS_DATASET.getFunctionName(), startTime, endTime,
            new IDMPCommonPropertyCallBack<CarDvrGpsInfo>() {
                @Override
                public void onError(int code, String errorMsg) {
                    callback.onError(code, errorMsg);
                }

                @Override
                public void onSuccess(List<DmpPropertyDataWrapper<CarDvrGpsInfo>> data) {
                    List<CarDvrGpsInfo> gpsInfoList = new ArrayList<>();
                    if (!CollectionUtils.isEmpty(data)) {
                        for (DmpPropertyDataWrapper<CarDvrGpsInfo> wrapper : data) {
                            if (wrapper.getRealValue() != null) {
                                // Inserting at index 0 reverses the order, so wrappers A, B, C
                                // give C, B, A; null values are skipped, and null or empty data
                                // still succeeds with an empty list.
                                gpsInfoList.add(0, wrapper.getRealValue());
                            }
                        }
                    }
                    callback.onSuccess(gpsInfoList);
                }
            }, new ListTypeToken(CarDvrGpsInfo.class));
    }
}
