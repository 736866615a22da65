package com.module.device.display.fragment;

import static com.module.device.display.fragment.LiveViewJobsTest.tapKeyAtPlace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.EditText;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.module.common.Finger;
import com.module.device.display.DisplayStart;
import com.module.device.display.adapter.PresetAdapter;
import app.dialog.PresetSettingDialog;
import com.module.device.display.activity.CommonDisplayActivity;
import com.module.device.display.adapter.DisplayFunctionRecyclerAdapter;
import com.module.device.display.widget.PTZSensor;
import com.module.device.display.widget.RuleView;
import com.module.display.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import hosts.Hosts;
import hosts.device.FakeDevice;
import hosts.mqtt.DeviceActions;
import hosts.start.StandInApp;

/**
 * On the live view of a camera, opened as Home's card opens it: the PTZ pad turns
 * the camera over MQTT (R.PTZ.Control) and the ruler beside it sets its zoom (PTZ.CurrentPos.Zoom);
 * the preset panel keeps presets on the device (R.PTZ.Preset, PTZ.PresetList) with their names on
 * the phone; the switches of the function grid set the device's properties and run its actions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h800dp")
public class LiveControlJobTest {

    /** The live view of a camera as Home's card opens it. */
    private ActivityController<CommonDisplayActivity> live;

    CommonDisplayActivity openLive(String deviceId) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CommonDisplayActivity.class)
                .putExtra("device_id", deviceId).putExtra("channel", 0).putExtra("from", 2);
        live = Robolectric.buildActivity(CommonDisplayActivity.class, open).setup();
        LiveViewJobsTest.untilPlaying(live.get(), (LiveControlFragment) live.get().getSupportFragmentManager()
                .findFragmentByTag("CommonDisplayFragment").getChildFragmentManager().findFragmentByTag("LiveControlFragment"));
        return live.get();
    }

    static FakeDevice ptzCamera(String account, String deviceId, Consumer<FakeDevice> more) throws Exception {
        return DisplayStart.deviceOnline(account, deviceId, d -> more.accept(d
                .property("Product.Capability.PTZ", 101, 4, true)
                .property("Product.Capability.Pan", 102, 4, true)
                .property("Product.Capability.Tilt", 103, 4, true)
                .property("PTZ.PresetList", 104, 1, "[]")));
    }

    @After
    public void signOut() {
        DisplayStart.close(live);
    }

    private static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 50; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /** The commands of the PTZ actions the device took, in order. */
    private static List<String> ptzCommands(String deviceId) {
        List<String> out = new ArrayList<>();
        for (JsonObject a : hosts().devices.actions(deviceId)) {
            if (a.get("actionName").getAsString().startsWith("R.PTZ.")) {
                JsonObject in = JsonParser.parseString(a.getAsJsonArray("inputParams").get(0).getAsJsonObject()
                        .get("value").getAsString()).getAsJsonObject();
                out.add(in.has("Cmd") ? in.get("Cmd").getAsString() : in.get("Act").getAsString() + in.get("Index"));
            }
        }
        return out;
    }

    private static Hosts hosts() {
        try {
            return Hosts.shared();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aDragOnThePtzPadTurnsTheCameraAndTheRulerZoomsIt() throws Exception {
        FakeDevice cam = ptzCamera("+919876547101", "CAM-PTZ-1", d -> d
                .property("Product.Capability.DigitalZoom", 105, 4, true)
                .property("Product.ODM.LensCtrl.MaxLenMagnification", 106, 3, 30)
                .property("PTZ.CurrentPos.Zoom", 107, 5, 1.0f));
        CommonDisplayActivity a = openLive("CAM-PTZ-1");
        tapKeyAtPlace(() -> a.findViewById(R.id.display_function_control_bottom_rv), 13);
        PTZSensor pad = a.findViewById(R.id.display_ptz_control_sensor_v);
        assertEquals(View.VISIBLE, pad.getVisibility());
        // one pad: no second copy without its art, its thumb at the top left, under it
        assertEquals(1, pad.getChildCount());
        // the ruler's first-time guide covers the page until its OK is tapped
        View[] ok = new View[1];
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return (ok[0] = a.getWindow().getDecorView().findViewById(R.id.digital_zoom_guild_confirm)) != null && ok[0].isShown();
        }, 5000));
        fingerSized(ok[0]);
        Finger.tap(ok[0]);
        assertFalse(ok[0].isShown());
        // a drag up from the pad's centre (a finger's, a little off the vertical)
        long t = SystemClock.uptimeMillis();
        float cx = pad.getWidth() / 2f;
        pad.onTouch(pad, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx, pad.getHeight() / 2f, 0));
        pad.onTouch(pad, MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, cx + 2, 1, 0));
        pad.onTouch(pad, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, cx + 2, 1, 0));
        // the stop goes 300 ms after the release
        idle(600);
        assertTrue(Hosts.waitFor(() -> ptzCommands("CAM-PTZ-1").size() == 2, 5000));
        assertEquals(List.of("MoveUp", "Stop"), ptzCommands("CAM-PTZ-1"));
        assertEquals(1, DeviceActions.of(cam).tilt);

        // the zoom ruler beside the pad: a drag sets the camera's zoom (at most once a second)
        View ruler = a.findViewById(R.id.vertical_ruleView);
        assertTrue(ruler.isShown());
        // the zoom value stands above the ruler, not over its top
        assertTrue(a.findViewById(R.id.vertical_ruleView_text).getBottom() <= ruler.getTop());
        float x = ruler.getWidth() / 2f;
        float y = ruler.getHeight() / 2f;
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y + i * 20, 0));
        }
        // held still before the release: no fling
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 1900, MotionEvent.ACTION_MOVE, x, y + 200, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y + 200, 0));
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return cam.getProperty("PTZ.CurrentPos.Zoom").value.getAsFloat() > 1f;
        }, 5000));
        assertEquals(((RuleView) ruler).getCurrentValue(), cam.getProperty("PTZ.CurrentPos.Zoom").value.getAsFloat(), 0.01f);
    }

    /** A drag exactly straight up from the pad's centre turns the camera up. */
    @Test
    public void aStraightUpDragOnThePtzPadTurnsTheCameraUp() throws Exception {
        ptzCamera("+919876547104", "CAM-PTZ-4", d -> { });
        CommonDisplayActivity a = openLive("CAM-PTZ-4");
        tapKeyAtPlace(() -> a.findViewById(R.id.display_function_control_bottom_rv), 13);
        PTZSensor pad = a.findViewById(R.id.display_ptz_control_sensor_v);
        long t = SystemClock.uptimeMillis();
        float cx = pad.getWidth() / 2f;
        pad.onTouch(pad, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx, pad.getHeight() / 2f, 0));
        pad.onTouch(pad, MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, cx, 1, 0));
        pad.onTouch(pad, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, cx, 1, 0));
        idle(600);
        assertTrue(Hosts.waitFor(() -> ptzCommands("CAM-PTZ-4").size() == 2, 5000));
        assertEquals(List.of("MoveUp", "Stop"), ptzCommands("CAM-PTZ-4"));
    }

    /** The landscape zoom ruler of an 18x lens, set to 10x, stands at 10x. */
    @Test
    public void theLandscapeZoomRulerStandsAtTheZoomItIsSetTo() {
        RuleView ruler = new RuleView(RuntimeEnvironment.getApplication());
        ruler.setScaleLevel(2, 10f);
        assertEquals(10f, ruler.getCurrentValue(), 0.01f);
    }

    @Test
    public void aPresetAddedIsOnTheDeviceAndInTheListGoneToAndDeleted() throws Exception {
        FakeDevice cam = ptzCamera("+919876547102", "CAM-PTZ-2", d -> { });
        CommonDisplayActivity a = openLive("CAM-PTZ-2");
        tapKeyAtPlace(() -> a.findViewById(R.id.display_function_control_bottom_rv), 14);
        RecyclerView slots = a.findViewById(R.id.preset_rv);
        PresetAdapter presets = (PresetAdapter) slots.getAdapter();
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return presets.getItemCount() == 6;
        }, 10000));
        // the device's slots and the saved names are read once the panel opens
        idle(1000);

        // the head stands at pan 3; an empty slot takes a snapshot, then asks for the name
        DeviceActions.of(cam).pan = 3;
        tapSlot(slots, 0);
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return ShadowDialog.getLatestDialog() instanceof PresetSettingDialog;
        }, 10000));
        Dialog name = ShadowDialog.getLatestDialog();
        Finger.tap(name.findViewById(R.id.name_et));
        ((EditText) name.findViewById(R.id.name_et)).setText("Gate");
        fingerSized(name.findViewById(R.id.cancel_tv));
        fingerSized(name.findViewById(R.id.confirm_tv));
        Finger.tap(name.findViewById(R.id.confirm_tv));
        idle(300);
        assertTrue(Hosts.waitFor(() -> cam.getProperty("PTZ.PresetList").value.getAsString().contains("\"Pan\":3"), 5000));
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return "Gate".equals(presets.getPresetName(0));
        }, 5000));

        // moved away, a tap on the preset turns the head back
        DeviceActions.of(cam).pan = 9;
        tapSlot(slots, 0);
        assertTrue(Hosts.waitFor(() -> DeviceActions.of(cam).pan == 3, 5000));

        // a second preset may not take a name in use: the dialog stays and nothing is sent
        idle(400);
        tapSlot(slots, 1);
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return name.isShowing();
        }, 10000));
        ((EditText) name.findViewById(R.id.name_et)).setText("Gate");
        Finger.tap(name.findViewById(R.id.confirm_tv));
        idle(300);
        assertTrue(name.isShowing());
        Finger.tap(name.findViewById(R.id.cancel_tv));

        // edit mode: a tap on the preset asks (its icon and question, no name field), and the
        // device's slot is cleared
        fingerSized(a.findViewById(R.id.preset_edit_iv));
        Finger.tap(a.findViewById(R.id.preset_edit_iv));
        tapSlot(slots, 0);
        Dialog delete = ShadowDialog.getLatestDialog();
        fingerSized(delete.findViewById(R.id.icon_iv));
        assertFalse(delete.findViewById(R.id.name_et).isShown());
        Finger.tap(delete.findViewById(R.id.confirm_tv));
        assertTrue(Hosts.waitFor(() -> cam.getProperty("PTZ.PresetList").value.getAsString().contains("\"Enable\":false"), 5000));
        assertEquals(List.of("SetPreset1", "GotoPreset1", "ClearPreset1"), ptzCommands("CAM-PTZ-2"));
        assertTrue(presets.getPresetName(0).endsWith("1"));
    }

    @Test
    public void theFunctionGridSwitchesSetTheCamerasProperties() throws Exception {
        FakeDevice cam = DisplayStart.deviceOnline("+919876547103", "CAM-PTZ-3", d -> d
                .property("System.PrivateMode.Enabled", 111, 4, false)
                .property("SmartDetect.Enabled", 112, 4, false)
                .property("LightCtl.NightMode", 113, 2, "Auto")
                .property("PTZ.Cruise", 114, 1, "None")
                .property("PTZ.EnableMT", 115, 4, false)
                .property("Product.Capability.Light", 116, 4, true));
        CommonDisplayActivity a = openLive("CAM-PTZ-3");

        tapKeyAtPlace(() -> a.findViewById(R.id.feature_list_rv), 18);
        assertTrue(Hosts.waitFor(() -> cam.getProperty("SmartDetect.Enabled").value.getAsBoolean(), 5000));
        tapKeyAtPlace(() -> a.findViewById(R.id.feature_list_rv), 22);
        assertTrue(Hosts.waitFor(() -> "Light".equals(cam.getProperty("LightCtl.NightMode").value.getAsString()), 5000));
        tapKeyAtPlace(() -> a.findViewById(R.id.feature_list_rv), 20);
        assertTrue(Hosts.waitFor(() -> "AllRound".equals(cam.getProperty("PTZ.Cruise").value.getAsString()), 5000));
        tapKeyAtPlace(() -> a.findViewById(R.id.feature_list_rv), 19);
        assertTrue(Hosts.waitFor(() -> cam.getProperty("PTZ.EnableMT").value.getAsBoolean(), 5000));
        // the white light and the siren are actions the camera takes
        tapKeyAtPlace(() -> a.findViewById(R.id.feature_list_rv), 25);
        assertTrue(Hosts.waitFor(() -> "ON".equals(DeviceActions.of(cam).light), 5000));
        tapKeyAtPlace(() -> a.findViewById(R.id.feature_list_rv), 23);
        assertTrue(Hosts.waitFor(() -> "ON".equals(DeviceActions.of(cam).siren), 5000));

        // privacy (the other keys are off while it hides the video) asks first; confirmed, the
        // device turns it on and the switch shows it
        tapKeyAtPlace(() -> a.findViewById(R.id.feature_list_rv), 32);
        Dialog ask = ShadowDialog.getLatestDialog();
        Finger.tap(ask.findViewById(R.id.tv_positive));
        assertTrue(Hosts.waitFor(() -> cam.getProperty("System.PrivateMode.Enabled").value.getAsBoolean(), 5000));
        ViewGroup cover = a.findViewById(R.id.private_mode_tips_view);
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return key(a, 32).isPressed() && cover.isShown() && cover.getChildAt(0).isShown();
        }, 5000));
    }

    private static com.module.device.display.pojo.FunctionViewInfo key(CommonDisplayActivity a, int key) {
        RecyclerView rv = a.findViewById(R.id.feature_list_rv);
        for (com.module.device.display.pojo.FunctionViewInfo f : ((DisplayFunctionRecyclerAdapter) rv.getAdapter()).getItems()) {
            if (f.getKey() == key) {
                return f;
            }
        }
        throw new AssertionError("no key " + key);
    }

    private static void tapSlot(RecyclerView rv, int pos) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Finger.tap(rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.container));
    }

    /** At least 40 dp each way, a size a finger hits. */
    static void fingerSized(View view) {
        float dp = view.getResources().getDisplayMetrics().density;
        assertTrue(view.getWidth() + "x" + view.getHeight(), view.getWidth() >= 40 * dp && view.getHeight() >= 40 * dp);
    }
}
