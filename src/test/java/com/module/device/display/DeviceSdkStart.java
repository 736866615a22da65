package com.module.device.display;

import android.content.Context;

import com.ralrevio.sdk.calrerio.api.DMPCalreRioAgent;
import com.ralrevio.sdk.jdmpDvas.api.DMPDvasAgent;
import com.ralrevio.sdk.jdmpdevlist.api.DMPDeviceListSDK;
import com.ralrevio.sdk.mqtt.api.DMPMessageSession;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;

import app.callback.Tracker;
import app.json.DeviceInfoStore;
import app.logging.AsyncLogger;
import device.camera.DmpSdk;
import net.ixrino.ConnectivityMonitor;
import sdk.context.SdkContext;
import snapshot.RecordSnapshotCache;

/**
 * The device half of DMPSDK.init (its initModels, in its order), which the app's start does not
 * call yet: device sessions, MQTT, object model, cloud video and snapshots.
 */
public final class DeviceSdkStart {
    private static boolean done;

    private DeviceSdkStart() {
    }

    public static synchronized void init(Context context) {
        if (done) {
            return;
        }
        done = true;
        ConnectivityMonitor.init(context);
        DeviceInfoStore.init(context);
        Tracker.setSink(new AsyncLogger(context));
        DmpSdk.initialize(context);
        DMPDeviceListSDK.init(context);
        DMPMessageSession.init(context);
        DMPProductMessageAgent.init(context);
        SdkContext.init(context, true);
        DMPDvasAgent.init();
        DMPCalreRioAgent.init(context);
        RecordSnapshotCache.init(context);
    }
}
