package com.module.device.display;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.module.common.Finger;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;
import com.module.common.widget.calendarview.CalendarView;
import com.module.display.R;
import com.module.device.list.devicelist.viewmodel.DeviceListViewModel;
import com.ralrevio.sdk.login.api.DMPLoginSDK;
import com.ralrevio.sdk.login.api.cache.UserCache;

import com.ralrevio.sdk.calrerio.api.DMPCalreRioAgent;
import com.ralrevio.sdk.jdmpDvas.api.DMPDvasAgent;
import com.ralrevio.sdk.jdmpdevlist.api.DMPDeviceListSDK;
import com.ralrevio.sdk.mqtt.api.DMPMessageSession;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;

import app.cache2.LocalCacheManager;
import app.callback.Tracker;
import app.json.DeviceInfoStore;
import app.logging.AsyncLogger;
import device.camera.DmpSdk;
import hosts.Hosts;
import hosts.cloud.CloudState;
import hosts.device.FakeDevice;
import net.ixrino.ConnectivityMonitor;
import sdk.context.SdkContext;
import snapshot.RecordSnapshotCache;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.function.Consumer;

/**
 * How a display page is reached in the running program: logged in, Home has loaded the account's
 * devices and connected them. Also the device half of DMPSDK.init (its initModels, in its order),
 * which the app's start does not call yet: device sessions, MQTT, object model, cloud video and
 * snapshots.
 */
public final class DisplayStart {
    private static boolean done;

    private DisplayStart() {
    }

    /**
     * A camera of a new account, with the properties setup gives it, online on Home after login.
     */
    public static FakeDevice deviceOnline(String account, String deviceId, Consumer<FakeDevice> setup) throws Exception {
        Hosts hosts = Hosts.shared();
        CloudState.Account owner = hosts.account(account, "Secret12");
        FakeDevice cam = hosts.cameraOf(owner, deviceId, "Car");
        setup.accept(cam);
        init(RuntimeEnvironment.getApplication());
        DMPLoginSDK.getInstance().loginIntf().login(account, "Secret12", (r, info) -> { });
        assertTrue(Hosts.waitFor(() -> !UserCache.getInstance().getAccessToken().isEmpty(), 10000));
        new DeviceListViewModel();
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            DeviceWrapper w = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
            // P2P and the device's MQTT session once its connect succeeded (a page's first
            // requests go over MQTT: one sent before the client is connected is dropped, and the
            // reply to one sent before the session subscribed its reply topics is lost)
            return w != null && w.isChannelOnline() && Boolean.TRUE.equals(w.getMqttConnected().getValue());
        }, 20000));
        return cam;
    }

    public static synchronized void init(Context context) {
        if (done) {
            return;
        }
        done = true;
        LocalCacheManager.init(context);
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

    /** Closes the page, if one was opened, and leaves the process signed out with no devices, as the next test expects. */
    public static void close(ActivityController<?> page) {
        if (page != null) {
            page.pause().stop().destroy();
        }
        DMPLoginSDK.getInstance().loginIntf().logout();
        DeviceListManager.getInstance().clearAll();
    }

    /** Taps a page's calendar key, then the day (in days since 1970) in its calendar and Confirm. */
    public static void pickDay(View calendarKey, long epochDay) {
        Finger.tap(calendarKey);
        Dialog calendar = ShadowDialog.getLatestDialog();
        LocalDate day = LocalDate.ofEpochDay(epochDay);
        ((CalendarView) calendar.findViewById(R.id.calendar_cv)).scrollToCalendar(
                day.getYear(), day.getMonthValue(), day.getDayOfMonth(), false, false);
        Finger.tap(calendar.findViewById(R.id.tv_confirm));
    }
}
