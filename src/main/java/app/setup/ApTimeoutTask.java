package app.setup;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralrevio.sdk.jdmpSetup.internal.pojo.DMPSetupInfo;

import app.util.NetworkUtils2;
import device.camera.DeviceSession;
import device.camera.SessionBuilder;
import task.DeviceTask;

/**
 * AP setup, step 3: connects to the camera the search found on its hotspot (the link the Wi-Fi
 * send of the next step goes over). Passes once channel 0 is connected while the phone is still
 * on the hotspot; fails when the task's timeout (15 s) runs out first.
 */
public class ApTimeoutTask extends DeviceTask {
    private static final long CHECK_INTERVAL_MS = 500;
    private DMPSetupInfo setupInfo;
    private DeviceSession session;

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
            if (session == null) {
                session = new SessionBuilder()
                        .setAddress(setupInfo.getDeviceId())
                        .setAccessKey(setupInfo.getDeviceKey())
                        .setProductId(setupInfo.getProductID())
                        .setChannelCount(setupInfo.getChannelCount()).build();
                session.connect(0);
            }
            if (session.isChannelConnected(0)) {
                notifyResult(setupInfo, true);
                return;
            }
        }
        retry(setupInfo, CHECK_INTERVAL_MS);
    }

    /**
     * The setup is over: the link to the camera's hotspot is closed and the session dropped (the
     * device list builds the camera's own session).
     */
    @Override
    public void release() {
        if (session != null) {
            session.disconnect(0);
            session.disconnect();
            session.destroy();
            session = null;
        }
        super.release();
    }

    @Override
    protected void onTimeout() {
        super.onTimeout();
        fail(-41);
    }
}
