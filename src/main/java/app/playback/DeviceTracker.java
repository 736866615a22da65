package app.playback;

import android.content.Context;

import com.module.common.business.DeviceWrapper;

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
}
