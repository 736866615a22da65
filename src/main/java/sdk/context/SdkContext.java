/*
 * Holds process-wide SDK state as static fields: the application context, the debug flag, a cached
 * id and the behavior pipe. init must run before getDeviceId, which reads the stored context.
 */
package sdk.context;

import android.content.Context;

import com.ralrevio.sdk.appapi.internal.DMPBehaviorPipeImpl;
import com.ralrevio.sdk.base.pipe.DMPPipeManager;
import com.ralrevio.sdk.jdmpbase.pipe.DMPBehaviorPipe;

import app.json.PackageInfoUtil;
import net.ixrino.ConnectivityMonitor;

/**
 * Process-wide SDK state: application context, debug flag, device id and the
 * behavior pipe registration.
 */
public class SdkContext {
    public static Context appContext;
    public static boolean debugEnabled;
    private static String deviceId;
    private static DMPBehaviorPipe behaviorPipe;

    public static String getDeviceId() {
        // Caches on the first call the value returned by PackageInfoUtil.getAppVersionName for
        // appContext.
        if (deviceId == null) {
            deviceId = PackageInfoUtil.getAppVersionName(appContext);
        }
        return deviceId;
    }

    public static int getNetworkType() {
        int type = ConnectivityMonitor.getInstance().getNetworkType();
        // Maps -1 to 0 and 1 to 2; any other value maps to 1.
        if (type == -1) {
            return 0;
        }
        return type == 1 ? 2 : 1;
    }

    public static void init(Context context, boolean isDebug) {
        appContext = context;
        debugEnabled = isDebug;
        behaviorPipe = new DMPBehaviorPipeImpl();
        // A new pipe is built on each call, but it is registered only when none is registered yet.
        if (!DMPPipeManager.isRegister(DMPBehaviorPipe.class)) {
            DMPPipeManager.register(DMPBehaviorPipe.class, behaviorPipe);
        }
    }
}
