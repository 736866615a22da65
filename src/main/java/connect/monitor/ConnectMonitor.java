/*
 * Turns connection events from EventTracker into behavior log uploads. beginMonitor registers the
 * singleton's single listener. Each of its callbacks logs the event, builds a one-element list
 * holding a map of fields, serializes the list with Gson and sends it through the behavior pipe
 * under the type "connect" or "disconnect". The callbacks catch any exception from building or
 * sending and log it, so it does not propagate back into the tracker.
 */
package connect.monitor;

import com.ralrevio.sdk.base.pipe.DMPPipeManager;
import com.ralrevio.sdk.jdmpbase.pipe.DMPBehaviorPipe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.json.GsonProvider;
import app.log.SdkLog;
import app.track.EventTracker;

public class ConnectMonitor {
    private static final String APP_CONNECT = "ConnectLog";

    /**
     * volatile so that the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    private static volatile ConnectMonitor instance;

    private ConnectMonitor() {

    }

    public static ConnectMonitor getInstance() {
        if (instance == null) {
            synchronized (ConnectMonitor.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new ConnectMonitor();
                }
            }
        }
        return instance;
    }

    private void uploadConnectFailed(String deviceKey, int channel, long startConnectTime, long endConnectTime, String failedReason) {
        List<Map<String, Object>> params = new ArrayList<>();
        Map<String, Object> param = new HashMap<>();
        // connectStatus 2 marks a failed connect. The success upload uses 1 with an empty
        // failedReason, and disconnect records carry no status at all, only a disconnectTime.
        param.put("connectStatus", 2);

        param.put("failedReason", failedReason);
        param.put("startConnectTime", startConnectTime);
        param.put("endConnectTime", endConnectTime);
        param.put("deviceId", deviceKey);
        param.put("channel", channel);

        // The payload is a JSON array holding one object, e.g.
        // [{"connectStatus":2,"failedReason":...,"deviceId":...}]. The device key goes both inside
        // it and as the upload's first argument.
        params.add(param);
        DMPPipeManager.get(DMPBehaviorPipe.class).uploadUserBehaviorLogs(
                deviceKey,
                "connect",
                GsonProvider.getGson().toJson(params),
                null);
    }


    private void uploadConnectSuccess(String deviceKey, int channel, long startConnectTime, long endConnectTime) {
        List<Map<String, Object>> params = new ArrayList<>();
        Map<String, Object> param = new HashMap<>();
        param.put("connectStatus", 1);

        param.put("failedReason", "");
        param.put("startConnectTime", startConnectTime);
        param.put("endConnectTime", endConnectTime);
        param.put("deviceId", deviceKey);
        param.put("channel", channel);

        params.add(param);
        DMPPipeManager.get(DMPBehaviorPipe.class).uploadUserBehaviorLogs(
                deviceKey,
                "connect",
                GsonProvider.getGson().toJson(params),
                null);
    }

    private void uploadDisconnect(String deviceKey, int channel, long disconnectTime) {
        List<Map<String, Object>> params = new ArrayList<>();
        Map<String, Object> param = new HashMap<>();

        param.put("disconnectTime", disconnectTime);
        param.put("deviceId", deviceKey);
        param.put("channel", channel);

        params.add(param);
        DMPPipeManager.get(DMPBehaviorPipe.class).uploadUserBehaviorLogs(
                deviceKey,
                "disconnect",
                GsonProvider.getGson().toJson(params),
                null);
    }

    public void beginMonitor() {
        SdkLog.info(APP_CONNECT, "beginMonitor!");
        EventTracker.addTracker(listener);
    }

    /**
     * Built by a field initializer when the singleton is created, so it already exists when
     * beginMonitor registers it. onError maps to a failed connect, onStart to a disconnect, and
     * onEnd to a successful connect.
     */
    private final EventTracker.TrackerListener listener = new EventTracker.TrackerListener() {
        @Override
        public void onError(String deviceKey, int channel, long startConnectTime, long endConnectTime, String failedReason) {
            SdkLog.info(APP_CONNECT, "onConnectFailed: " + deviceKey + ", " + channel + ", " + failedReason);
            try {
                uploadConnectFailed(deviceKey, channel, startConnectTime, endConnectTime, failedReason);
            } catch (Exception ex) {
                SdkLog.errorWithThrowable(APP_CONNECT, "handleConnectFailed error!", ex);
            }
        }

        @Override
        public void onStart(String deviceKey, int channel, long disconnectTime) {
            SdkLog.info(APP_CONNECT, "onDisconnect: " + deviceKey + ", " + channel);
            try {
                uploadDisconnect(deviceKey, channel, disconnectTime);
            } catch (Exception ex) {
                SdkLog.errorWithThrowable(APP_CONNECT, "handleConnectFailed error!", ex);
            }
        }

        @Override
        public void onEnd(String deviceKey, int channel, long startConnectTime, long endConnectTime) {
            SdkLog.info(APP_CONNECT, "onConnectSuccess: " + deviceKey + ", " + channel + ", " + startConnectTime + ", " + endConnectTime);
            try {
                uploadConnectSuccess(deviceKey, channel, startConnectTime, endConnectTime);
            } catch (Exception ex) {
                SdkLog.errorWithThrowable(APP_CONNECT, "handleConnectSuccess error!", ex);
            }
        }
    };
}
