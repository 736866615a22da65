package app.devicesetup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ralrevio.sdk.jdmpSetup.internal.pojo.DMPSetupInfo;

import app.util.NetworkUtils2;
import logging.TaskLog;
import task.DeviceTask;

/**
 * AP setup, step 1: the phone must sit on the camera's own hotspot (SSID with the product prefix)
 * before the camera is searched for. Checked once a second until the session gives up.
 */
public class ApSetupTask extends DeviceTask {
    private static final String TAG = "ApSetupTask";
    private static final long CHECK_INTERVAL_MS = 1000;
    private DMPSetupInfo setupInfo;

    public ApSetupTask(@NonNull Context context, int type, int timeoutMs) {
        super(context, type, timeoutMs);
    }

    @Override
    protected boolean parseArgs(Object... args) {
        if (args != null && args.length > 0 && args[0] instanceof DMPSetupInfo) {
            setupInfo = (DMPSetupInfo) args[0];
        }
        return setupInfo != null;
    }

    @Override
    protected void startTask() {
        checkDeviceAp();
    }

    private void checkDeviceAp() {
        if (!running) {
            return;
        }
        if (NetworkUtils2.isConnectedToDeviceAp(context)) {
            TaskLog.debug(TAG, "on the device hotspot");
            notifyResult(setupInfo, true);
        } else {
            retry(setupInfo, CHECK_INTERVAL_MS);
        }
    }
}
