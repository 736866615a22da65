package app.playback;

import android.content.Context;
import android.os.SystemClock;

import com.module.common.business.DeviceWrapper;
import com.module.common.log.JaLog;

import java.util.function.Consumer;

/**
 * Tracks one device's viewing session for the display screen. Created by the display presenter
 * and released when its view detaches.
 */
public class DeviceTracker {
    private Context context;
    private DeviceWrapper device;

    private DeviceTracker(Context context, DeviceWrapper device) {
        this.context = context.getApplicationContext();
        this.device = device;
    }

    public static DeviceTracker create(Context context, DeviceWrapper device) {
        return new DeviceTracker(context, device);
    }

    public void release() {
        context = null;
        device = null;
    }

    private Consumer<DeviceWrapper> deviceObserver;

    /**
     * Logs one event of the viewing session under the device's id.
     */
    public void trackEvent(String event) {
        String id = device == null ? null : device.getDeviceId();
        JaLog.infoLazy("DMP_DEVICE_TRACKER", () -> id + " " + event);
    }

    public void trackEventFlag(String event, boolean flag) {
        trackEvent(event + " " + flag);
    }

    public void trackError(String error) {
        String id = device == null ? null : device.getDeviceId();
        JaLog.warnLazy("DMP_DEVICE_TRACKER", () -> id + " " + error);
    }

    /**
     * The observer is told when the tracked device's session must end; a later call replaces it.
     */
    public void observeDevice(Consumer<DeviceWrapper> observer) {
        this.deviceObserver = observer;
    }

    private final long createdAt = SystemClock.elapsedRealtime();

    /**
     * Logs how long the session took to show its first frame.
     */
    public void logFrameTimed() {
        long elapsed = SystemClock.elapsedRealtime() - createdAt;
        trackEvent("first frame after " + elapsed + " ms");
    }
}
