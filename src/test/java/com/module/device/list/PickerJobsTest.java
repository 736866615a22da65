/*
 * Drives the multi-screen picker and the list screen's Wi-Fi playback flow against accounts and
 * cameras set up through Hosts, then checks the intent that each flow starts. Most tests load the
 * device list first by hosting DeviceListFragmentV2; the last one sets its device up through
 * DisplayStart.deviceOnline instead. Started activities are read through
 * DeviceListJobsTest.nextStarted. Saved picks live under the "multi_screen_camera_id" preference
 * as camera ids joined by "_". The resume test writes WifiPlaybackHelper's private static fields
 * by reflection to build the state that the helper would otherwise have left behind.
 */
package com.module.device.list;

import static com.module.device.list.ListTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.module.common.Finger;
import com.module.common.business.DeviceListManager;
import com.module.device.display.DisplayStart;
import com.module.device.list.devicelist.ui.DeviceListFragmentV2;
import com.module.device.list.multiscreen.ui.MultiScreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;

import app.playback.WifiPlaybackHelper;
import app.util.PrefsUtils;
import hosts.Hosts;
import hosts.cloud.CloudState;
import hosts.start.StandInApp;

/**
 * The multi-screen picker and resuming a dash cam's Wi-Fi playback on return to the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class PickerJobsTest {
    /**
     * JUnit runs this after every test, failed ones included, so DisplayStart.close is reached
     * whatever the test did.
     */
    @After
    public void close() {
        DisplayStart.close(null);
    }

    /**
     * Opened with no extras, the picker offers the cached cameras; the two picked are kept
     * for next time and opened as one new group on the display screen.
     */
    @Test
    public void pickedCamerasOpenAsOneScreen() throws Exception {
        Hosts hosts = hosts();
        CloudState.Account a = hosts.account("+919876503001", "Secret12");
        hosts.cameraOf(a, "H8DEV0000001", "Hall");
        hosts.cameraOf(a, "H8DEV0000002", "Stairs");
        hosts.cameraOf(a, "H8DEV0000003", "Attic");
        login("+919876503001", "Secret12");
        RecyclerView list = host(new DeviceListFragmentV2()).binding.recyclerView;
        // The picker is opened only once all three cameras are loaded, because it offers the
        // cameras already cached.
        until(() -> list.getAdapter().getItemCount() == 3);

        MultiScreenActivity picker = Robolectric.buildActivity(MultiScreenActivity.class).setup().get();
        RecyclerView cameras = picker.findViewById(R.id.recycle_view);
        until(() -> cameras.getChildCount() == 3);
        // Attic is tapped before Hall, so picks are numbered in tap order and Attic gets 1 and
        // Hall 2.
        Finger.tap(cameras.getChildAt(2).findViewById(R.id.add_multi_screen));
        Finger.tap(cameras.getChildAt(0).findViewById(R.id.add_multi_screen));
        idle();
        // Child 0 is Hall, the second pick, so its badge reads "2".
        assertEquals("2", ((TextView) cameras.getChildAt(0).findViewById(R.id.select_number)).getText().toString());
        assertEquals("2 cameras selected", ((TextView) picker.findViewById(R.id.select_multi_screen_text)).getText().toString());
        Finger.tap(picker.findViewById(R.id.multi_confirm));

        Intent display = DeviceListJobsTest.nextStarted();
        assertEquals("com.module.device.display.activity.CommonDisplayActivity", display.getComponent().getClassName());
        String groupId = display.getStringExtra("device_id");
        // The picks are opened as a new group whose id starts with "GROUP-"; its wrapper in
        // DeviceListManager has one channel per pick, which makes 2 here.
        assertTrue(groupId.startsWith("GROUP-"));
        assertEquals(2, DeviceListManager.getInstance().getDeviceWrapper(groupId).getChannelCount());
        long attic = hosts.cloudState.userDevice(a.userId, "H8DEV0000003").cameraBase;
        long hall = hosts.cloudState.userDevice(a.userId, "H8DEV0000001").cameraBase;
        // The saved value lists each pick's cameraBase in tap order, joined by "_"; with Attic at
        // 7 and Hall at 3, for example, it would be "7_3".
        assertEquals(attic + "_" + hall, PrefsUtils.getString("multi_screen_camera_id", ""));
        // Confirming finishes the picker.
        assertTrue(picker.isFinishing());
    }

    /**
     * Opened to show the last screen again, the picker restores the saved picks in their order;
     * removing the first renumbers the rest.
     */
    @Test
    public void pickerRestoresTheLastPicksAndRenumbers() throws Exception {
        Hosts hosts = hosts();
        CloudState.Account a = hosts.account("+919876503003", "Secret12");
        hosts.cameraOf(a, "H8DEV0000011", "Hall");
        hosts.cameraOf(a, "H8DEV0000012", "Stairs");
        hosts.cameraOf(a, "H8DEV0000013", "Attic");
        login("+919876503003", "Secret12");
        RecyclerView list = host(new DeviceListFragmentV2()).binding.recyclerView;
        until(() -> list.getAdapter().getItemCount() == 3);
        long hall = hosts.cloudState.userDevice(a.userId, "H8DEV0000011").cameraBase;
        long attic = hosts.cloudState.userDevice(a.userId, "H8DEV0000013").cameraBase;
        // Saving Attic before Hall means that restoring the picks must number Attic 1 and Hall 2.
        PrefsUtils.putString("multi_screen_camera_id", attic + "_" + hall);

        Intent again = new Intent().putExtra("show_last_screen", true);
        // Because of show_last_screen, the picker reads the saved picks instead of opening empty.
        MultiScreenActivity picker = Robolectric.buildActivity(MultiScreenActivity.class, again).setup().get();
        RecyclerView cameras = picker.findViewById(R.id.recycle_view);
        until(() -> cameras.getChildCount() == 3);
        // The cards run Hall, Stairs, Attic, so the restored badges read 2, none, 1.
        assertEquals("[2, -, 1]", numbers(cameras));
        // Tapping Attic's badge removes it from the picks, and Hall moves up from 2 to 1.
        Finger.tap(cameras.getChildAt(2).findViewById(R.id.multi_show_select_number));
        idle();
        assertEquals("[1, -, -]", numbers(cameras));
        // The count label follows the remaining picks.
        assertEquals("1 cameras selected", ((TextView) picker.findViewById(R.id.select_multi_screen_text)).getText().toString());
    }

    /** The selection number each camera card shows, "-" where it is not picked. */
    private static String numbers(RecyclerView cameras) {
        // Walks the card views in child order; a badge's text counts only while its badge
        // container is VISIBLE.
        java.util.List<String> numbers = new java.util.ArrayList<>();
        for (int i = 0; i < cameras.getChildCount(); i++) {
            View card = cameras.getChildAt(i);
            numbers.add(card.findViewById(R.id.multi_show_select_number).getVisibility() == View.VISIBLE
                    ? ((TextView) card.findViewById(R.id.select_number)).getText().toString() : "-");
        }
        // List.toString gives the "[a, b, c]" form that the asserts compare against.
        return numbers.toString();
    }

    /**
     * Back from the system Wi-Fi settings on the dash cam's network, the list opens the
     * camera's SD-card playback over Wi-Fi.
     */
    @Test
    public void returningOnTheDashCamsWifiOpensItsPlayback() throws Exception {
        Hosts hosts = hosts();
        CloudState.Account a = hosts.account("+919876503002", "Secret12");
        hosts.cameraOf(a, "H9DEV0000001", "Dash");
        login("+919876503002", "Secret12");
        // what the helper keeps after sending the user to the Wi-Fi settings to join "DASH-AP"
        setStatic("forcedEnabled", true);
        setStatic("forcedSsid", "DASH-AP");
        setStatic("forcedDeviceId", "H9DEV0000001");
        // The WifiManager is made to report the same SSID as forcedSsid, so the connection the
        // list reads when it starts matches the network the helper expects.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("DASH-AP");
        shadowOf((WifiManager) context().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

        // No tap is made: hosting the list alone must lead to the playback start.
        host(new DeviceListFragmentV2());
        Intent playback = DeviceListJobsTest.nextStarted();
        assertEquals("com.module.device.display.activity.CommonDisplayActivity", playback.getComponent().getClassName());
        assertEquals("H9DEV0000001", playback.getStringExtra("device_id"));
        // Both extras are compared to fixed values, so changing what the list passes will break
        // these checks.
        assertEquals(3, playback.getIntExtra("from", -1));
        assertEquals(1, playback.getIntExtra("tf_card_playback_mode", -1));
        // After being used once, the helper's forced connection is no longer active.
        assertTrue(!WifiPlaybackHelper.isForcedConnectionActive());
    }

    /**
     * From the card's playback: a dash cam's Wi-Fi playback reads the camera's Wi-Fi, switches
     * the camera to its hotspot and, once the phone has joined it, opens the SD-card playback over
     * Wi-Fi.
     */
    @Test
    public void wifiPlaybackJoinsTheDashCamsWifi() throws Exception {
        // The lambda tags the device as a dash cam and gives it a wifiaccount property holding the
        // SSID and password that the flow later shows.
        DisplayStart.deviceOnline("+919876503004", "H9DEV0000002", d -> {
            d.tags.add("camera_dash");
            d.property("DashCameraSetting.wifiaccount", 30301, 1, "{\"ssid\":\"DASH-AP2\",\"passwd\":\"12345678\"}");
        });
        // On Android, Wi-Fi network details can be read only with location permission and location
        // turned on, so both are set before the flow starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        RecyclerView list = host(new DeviceListFragmentV2()).binding.recyclerView;
        until(() -> list.getChildCount() == 1);

        // The playback key first asks which playback method to use.
        Finger.tap(list.getChildAt(0).findViewById(R.id.card_playback));
        idle();
        assertEquals(context().getString(R.string.playback_select_playback_method_tip),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.select_playback_mode_desc_tv)).getText().toString());
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.select_playback_mode_wifi_layout));
        // The loading dialog is found by its view rather than taken as the latest one, since other
        // dialogs have also been shown.
        Dialog connecting = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.loading_desc_tv) != null).findFirst().get();
        assertEquals("Connecting to the camera's Wi-Fi…", ((TextView) connecting.findViewById(R.id.loading_desc_tv)).getText().toString());
        // The wait ends when a newer dialog replaces the loading one; by then the device must have
        // received a wifi.mode action.
        until(() -> ShadowDialog.getLatestDialog() != connecting);
        assertTrue(hosts().devices.actions("H9DEV0000002").toString().contains("wifi.mode"));
        Dialog join = ShadowDialog.getLatestDialog();
        assertEquals("Join the camera's Wi-Fi \"DASH-AP2\" to play its recordings.",
                ((TextView) join.findViewById(com.module.common.R.id.tv_content)).getText().toString());
        // The positive key of the join dialog starts the request to join the camera's hotspot.
        Finger.tap(join.findViewById(com.module.common.R.id.tv_positive));

        // the system joins the camera's hotspot that the app asked for
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is made to report Wi-Fi transport, and every callback the app
        // registered is then told that the network is available, so the app sees that the phone
        // has joined the hotspot.
        NetworkCapabilities hotspot = ShadowNetworkCapabilities.newInstance();
        shadowOf(hotspot).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), hotspot);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }
        Intent playback = DeviceListJobsTest.nextStarted();
        assertEquals("com.module.device.display.activity.CommonDisplayActivity", playback.getComponent().getClassName());
        assertEquals("H9DEV0000002", playback.getStringExtra("device_id"));
        assertEquals(1, playback.getIntExtra("tf_card_playback_mode", -1));
    }

    /**
     * Writes a private static field of WifiPlaybackHelper; the null receiver works only because
     * the field is static, and a wrong name throws NoSuchFieldException.
     */
    private static void setStatic(String name, Object value) throws ReflectiveOperationException {
        Field field = WifiPlaybackHelper.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
