package com.module.device.settings;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;
import com.module.device.list.devicelist.viewmodel.DeviceListViewModel;
import com.ralrevio.sdk.login.api.DMPLoginSDK;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import hosts.Hosts;
import hosts.cloud.CloudState;
import hosts.device.FakeDevice;

/**
 * A logged-in account owning one camera with the settings this part's pages change, its device
 * list loaded as Home loads it, and the settings pages started as the app starts them.
 */
final class SettingsHosts {

    final Hosts hosts;
    final FakeDevice camera;

    SettingsHosts(String deviceId) throws Exception {
        this(deviceId, d -> { });
    }

    /** With more properties on the camera (its product's functions, loaded when the list loads). */
    SettingsHosts(String deviceId, java.util.function.Consumer<FakeDevice> more) throws Exception {
        this(deviceId, more, true);
    }

    /** Not connected: a page opens as soon as Home lists the camera, its session still coming up. */
    SettingsHosts(String deviceId, java.util.function.Consumer<FakeDevice> more, boolean connected) throws Exception {
        hosts = Hosts.shared();
        // what DMPSDK's init starts for devices (the app's start does not call it yet)
        android.app.Application application = RuntimeEnvironment.getApplication();
        net.ixrino.ConnectivityMonitor.init(application);
        app.callback.Tracker.setSink(new app.logging.AsyncLogger(application));
        device.camera.DmpSdk.initialize(application);
        com.ralrevio.sdk.mqtt.api.DMPMessageSession.init(application);
        com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent.init(application);
        sdk.context.SdkContext.init(application, true);
        String user = deviceId.toLowerCase() + "@example.com";
        CloudState.Account account = hosts.account(user, "Secret#1");
        camera = hosts.fleet.add(new FakeDevice(deviceId, "secret-" + deviceId, "IPC", 1)
                .property("System.PrivateMode.Enabled", 10, 4, false)
                .property("Alarm.MsgToApp.Enabled", 11, 4, true)
                .property("LightCtl.NightMode", 12, 2, "Auto")
                .property("SmartDetect.Motion.DetectLevel", 13, 2, "Normal")
                .property("Audio.Output.Volume", 14, 3, 50)
                .property("Alarm.AlarmSound.Enabled", 15, 4, false)
                .property("Audio.Output.AlarmVolume", 16, 3, 40)
                .property("SmartDetect.DetectSch", 17, 8, "[]")
                .property("Light.Indicator.Enabled", 18, 4, false)
                .property("System.PowerFrequency", 19, 3, 50)
                .property("System.AutoUpgrade.Enabled", 20, 4, false)
                .property("Video.Input[0].Osd.ChnName.Text", 21, 1, "Cam")
                .property("Protocol.OnvifServer.Enabled", 22, 4, true)
                .property("User.List", 23, 8, "[]")
                .property("Product.Capability.Max.User.List", 24, 3, 4));
        more.accept(camera);
        hosts.cloudState.addDevice(account, deviceId, "Porch");
        AtomicBoolean in = new AtomicBoolean();
        DMPLoginSDK.getInstance().loginIntf().login(user, "Secret#1", (r, info) -> in.set(r.isDone()));
        assertTrue(Hosts.waitFor(in::get, 5000));
        new DeviceListViewModel();
        assertTrue(Hosts.waitFor(() -> device() != null, 5000));
        // Home connects the listed devices (P2P, then the device's MQTT session)
        device().connectChannel(0);
        if (connected) {
            assertTrue(Hosts.waitFor(() -> Boolean.TRUE.equals(device().getMqttConnected().getValue()), 8000));
        }
    }

    DeviceWrapper device() {
        return DeviceListManager.getInstance().getDeviceWrapper(camera.deviceId);
    }

    <A extends android.app.Activity> A open(Class<A> page, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtra("device_id", camera.deviceId);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** The intent that started the page next() returned last. */
    static Intent started;

    /** The page the app started last, started as Android would start it. */
    static <A extends android.app.Activity> A next(Class<A> page) {
        Intent[] next = new Intent[1];
        Hosts.waitFor(() -> (next[0] = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 3000);
        Intent intent = next[0];
        started = intent;
        org.junit.Assert.assertNotNull("no page was started", intent);
        org.junit.Assert.assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** Hands a finished page's result to the page that started it (with the intent it started). */
    static void returnResult(android.app.Activity from, android.app.Activity to, Intent startedIntent) {
        Hosts.waitFor(from::isFinishing, 3000);
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(from);
        org.robolectric.Shadows.shadowOf(to).receiveResult(startedIntent, shadow.getResultCode(), shadow.getResultIntent());
        Hosts.waitFor(() -> true, 0);
    }

    /** Taps the list's row at this adapter position (headers count). */
    static void clickRow(android.app.Activity page, int position) {
        RecyclerView list = list(page);
        Hosts.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        com.module.common.Finger.tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The list's row titled so, once the rows have come, the list scrolled until the whole row is on the screen. */
    static View shownRow(android.app.Activity activity, String title) {
        RecyclerView list = list(activity);
        View[] found = new View[1];
        Hosts.waitFor(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder != null && title.equals(firstText(holder.itemView))) {
                    found[0] = holder.itemView;
                    return true;
                }
            }
            return false;
        }, 8000);
        return found[0];
    }

    /** A view of the panel's footer, the list scrolled to its end. */
    static View footer(android.app.Activity activity, int id) {
        RecyclerView list = list(activity);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        return activity.findViewById(id);
    }

    static RecyclerView list(android.app.Activity activity) {
        return activity.findViewById(R.id.rv_content);
    }

    /** The panel row titled so, once the rows have come (null if none does). */
    static View row(android.app.Activity activity, String title) {
        return row(list(activity), title);
    }

    static View row(RecyclerView list, String title) {
        View[] found = new View[1];
        Hosts.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (title.equals(firstText(list.getChildAt(i)))) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        }, 8000);
        return found[0];
    }

    /** Every visible text under the view, in order. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            sb.append('[').append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static String firstText(View v) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = firstText(((ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Taps the view under root showing this text (the button it labels takes the tap). */
    static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            // a label inside a button takes the button's click
            com.module.common.Finger.tap(root);
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** Whether the lower view lies wholly under the upper one on the laid-out screen. */
    static boolean below(View lower, View upper) {
        int[] l = new int[2];
        int[] u = new int[2];
        lower.getLocationInWindow(l);
        upper.getLocationInWindow(u);
        return l[1] >= u[1] + upper.getHeight();
    }

    /** Whether the left view lies wholly beside (left of) the right one, on the laid-out screen. */
    static boolean leftOf(View left, View right) {
        int[] l = new int[2];
        int[] r = new int[2];
        left.getLocationInWindow(l);
        right.getLocationInWindow(r);
        return l[0] + left.getWidth() <= r[0];
    }

    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
