package app.stats;

import com.module.common.log.JaLog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One usage stat (a preview or playback session of a device): the fields are collected in call
 * order and send writes them as one line under the stat's event name to the app log.
 */
public class StatBuilder {
    private final String event;
    private final Map<String, Object> fields = new LinkedHashMap<>();

    private StatBuilder(String event) {
        this.event = event;
    }

    public static StatBuilder create(String event) {
        return new StatBuilder(event);
    }

    public StatBuilder put(String key, Object value) {
        fields.put(key, value);
        return this;
    }

    public StatBuilder setDeviceId(String deviceId) {
        return put("deviceId", deviceId);
    }

    public StatBuilder setChannel(int channel) {
        return put("channel", channel);
    }

    public StatBuilder setDeviceNetType(int netType) {
        return put("deviceNetType", netType);
    }

    public StatBuilder setStream(int stream) {
        return put("stream", stream);
    }

    public StatBuilder setPreviewResult(int result) {
        return put("previewResult", result);
    }

    public StatBuilder setFailedReason(String reason) {
        return put("failedReason", reason);
    }

    public StatBuilder setStartTime(long startTime) {
        return put("startTime", startTime);
    }

    public StatBuilder setStopTime(long stopTime) {
        return put("stopTime", stopTime);
    }

    /**
     * Writes the stat for the given device key, e.g. "stat playback [key] {deviceId=..., channel=0}".
     */
    public void send(String key) {
        String line = "stat " + event + " [" + key + "] " + fields;
        JaLog.infoLazy("DMP_STAT", () -> line);
    }
}
