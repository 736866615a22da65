package app.setup;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralrevio.sdk.jdmpSetup.internal.pojo.DMPSetupInfo;

import app.util.NetworkUtils2;
import task.DeviceTask;

/**
 * AP setup, step 3: holds the link to the camera found on its hotspot. Passes once the search
 * gave a device id and the phone is still on the hotspot; fails when the task's timeout (15 s)
 * runs out first.
 */
public class ApTimeoutTask extends DeviceTask {
    private static final long CHECK_INTERVAL_MS = 500;
    private DMPSetupInfo setupInfo;

    public ApTimeoutTask(@NonNull Context context, int type, int timeoutMs) {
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
        if (!running) {
            return;
        }
        if (!TextUtils.isEmpty(setupInfo.getDeviceId()) && NetworkUtils2.isConnectedToDeviceAp(context)) {
            notifyResult(setupInfo, true);
        } else {
            retry(setupInfo, CHECK_INTERVAL_MS);
        }
    }

    @Override
    protected void onTimeout() {
        super.onTimeout();
        fail(-41);
    }
}
