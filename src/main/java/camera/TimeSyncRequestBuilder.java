package camera;

import app.callback3.StateListener;
import evrenor.TimeSyncKeys;
import storage.Prefs;
import storage.PrefsEditor;

/**
 * Sets the device's clock: time (seconds since the epoch) and time zone (hours*100 + minutes, e.g.
 * 530 for +5:30) under IPCam.SystemOperation.TimeSync, sent with the device's options editor.
 */
public class TimeSyncRequestBuilder {
    private final CameraGroupBase group;
    private int time;
    private int timeZone;
    private StateListener listener;

    TimeSyncRequestBuilder(CameraGroupBase group) {
        this.group = group;
    }

    public TimeSyncRequestBuilder time(int time) {
        this.time = time;
        return this;
    }

    public TimeSyncRequestBuilder timeZone(int timeZone) {
        this.timeZone = timeZone;
        return this;
    }

    public TimeSyncRequestBuilder listener(StateListener listener) {
        this.listener = listener;
        return this;
    }

    /** Returns 0 when the request went out, -5004 when the device has no options editor. */
    public int commit() {
        Prefs options = group.getTalkController(0);
        PrefsEditor editor = options != null ? options.beginEdit() : null;
        if (editor == null) {
            return -5004;
        }
        return editor.add(listener)
                .put(TimeSyncKeys.key + ".UTCTime", time)
                .put(TimeSyncKeys.key + ".TimeZone", timeZone)
                .commit();
    }
}
