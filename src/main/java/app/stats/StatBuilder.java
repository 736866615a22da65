package app.stats;

import com.module.common.log.JaLog;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One usage stat (a preview or a playback session): its fields are collected in order and sent
 * once. There is no stats server in this build, so sending writes the stat to the log under the
 * "DMP_STAT" tag, as one JSON object keyed by the device.
 */
public class StatBuilder {

    private static final String TAG = "DMP_STAT";

    private final Map<String, Object> fields = new LinkedHashMap<>();

    private StatBuilder(String type) {
        fields.put("type", type);
    }

    public static StatBuilder create(String type) {
        return new StatBuilder(type);
    }

    public StatBuilder setDeviceId(String deviceId) {
        fields.put("deviceId", deviceId);
        return this;
    }

    public StatBuilder setChannel(int channel) {
        fields.put("channel", channel);
        return this;
    }

    public StatBuilder setDeviceNetType(int netType) {
        fields.put("deviceNetType", netType);
        return this;
    }

    public StatBuilder setStream(int stream) {
        fields.put("stream", stream);
        return this;
    }

    public StatBuilder setPreviewResult(int result) {
        fields.put("previewResult", result);
        return this;
    }

    public StatBuilder setFailedReason(String reason) {
        fields.put("failedReason", reason);
        return this;
    }

    public StatBuilder setStartTime(long time) {
        fields.put("startTime", time);
        return this;
    }

    public StatBuilder setStopTime(long time) {
        fields.put("stopTime", time);
        return this;
    }

    public void send(String deviceId) {
        String stat = new JSONObject(fields).toString();
        JaLog.infoLazy(TAG, () -> deviceId + " " + stat);
    }

    /**
     * A field with no setter of its own, e.g. put("recordFound", true).
     */
    public StatBuilder put(String key, Object value) {
        fields.put(key, value);
        return this;
    }
}
