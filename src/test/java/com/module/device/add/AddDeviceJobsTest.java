package com.module.device.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.wifi.WifiInfo;
import net.ixrino.ConnectivityMonitor;
import android.net.NetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import android.provider.Settings;
import com.module.device.add.activity.AddDeviceAPGuidedActivity;
import com.module.device.add.activity.AddDeviceByApActivity;
import app.devicesetup2.ApSetupHelper;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.location.LocationManager;
import com.module.device.add.activity.AddDeviceByBluetoothActivity;
import device.add.ui.SearchBleDeviceDialog;
import app.devicesetup2.BleSetupHelper;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import android.content.pm.PackageManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jude.rollviewpager.RollPagerView;
import com.module.common.Finger;
import com.module.common.business.DeviceListManager;
import com.module.device.list.devicelist.viewmodel.DeviceListViewModel;
import com.module.device.add.activity.AddDeviceByIdActivity;
import com.module.device.add.activity.AddDeviceByIpActivity;
import com.module.device.add.activity.AddDeviceByLanActivity;
import com.module.device.add.activity.AddDeviceByScanDeviceCodeActivity;
import com.module.device.add.activity.QrCodeScanActivity;
import com.module.device.add.activity.AddDeviceByQrActivity;
import com.module.device.add.activity.AddDeviceMethodActivity;
import com.module.device.add.activity.AddDeviceSuccessActivity;
import com.module.device.add.activity.AddDeviceViewHelpActivity;
import com.module.device.add.activity.DeviceUnbindActivity;
import com.module.device.add.activity.SelectDeviceTypeActivity;
import com.module.device.add.fragment.AddByIdFragment;
import com.module.device.add.fragment.AddNetworkFragment;
import com.module.device.add.fragment.ConfigureDeviceFragment;
import com.module.device.add.fragment.ConfigureErrorFragment;
import com.module.device.add.fragment.DeviceScanQrFragment;
import com.module.device.add.fragment.LanSearchFailureFragment;
import com.module.device.add.fragment.LanSearchFragment;
import com.module.device.add.fragment.LanSearchListFragment;
import com.module.device.add.fragment.QrGuideFragment;
import com.module.device.add.fragment.ConfigureErrorByIdFragment;
import com.module.device.add.pojo.DeviceModelItem;
import com.module.device.add.pojo.DeviceTypeItem;
import com.module.device.add.vm.SelectDeviceTypeVm;
import com.module.device.add.widget.AddDeviceEdittext;
import com.ralrevio.sdk.login.api.DMPLoginSDK;
import com.ralrevio.sdk.login.api.cache.UserCache;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import app.devicesetup2.QrSetupHelper;
import cache.DeviceTypeCache;
import hosts.Hosts;
import hosts.cloud.CloudState;
import hosts.device.FakeDevice;
import hosts.start.StandInApp;

/**
 * The add-device jobs from the device-type page through the real screens to the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h800dp")
public class AddDeviceJobsTest {

    private static int accounts;
    private Hosts hosts;
    private CloudState.Account account;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.shared();
        String phone = "+91987650" + (1100 + accounts++) + System.nanoTime() % 10;
        account = hosts.cloudState.register(phone, Hosts.md5("Secret12"));
        DMPLoginSDK.getInstance().loginIntf().login(phone, "Secret12", (r, info) -> { });
        assertTrue(Hosts.waitFor(() -> !UserCache.getInstance().getAccessToken().isEmpty(), 10000));
        DeviceTypeCache.setSelectedType(null);
    }

    @After
    public void tearDown() throws Exception {
        // a setup left running would go on polling the cloud during later tests
        QrSetupHelper.getInstance().stop();
        // and a Bluetooth scan or setup (the scanner is process-wide)
        BleSetupHelper.getInstance().stop();
        ApSetupHelper.getInstance().stop();
        // the name the success page queued for the settings module is this process's, not the
        // next test's (DeviceListManager is a process-wide singleton)
        pendingActions().clear();
        // and the devices Home listed
        DeviceListManager.getInstance().clearAll();
    }

    private static List<?> pendingActions() {
        try {
            Field pending = DeviceListManager.class.getDeclaredField("pendingActions");
            pending.setAccessible(true);
            return (List<?>) pending.get(DeviceListManager.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The models come from the cloud; picking one opens its first add method (QR). */
    @Test
    public void pickingAModelOpensItsFirstAddMethod() {
        hosts.camera("A1CAM0001", "secret-a1");
        SelectDeviceTypeActivity page = Robolectric.buildActivity(SelectDeviceTypeActivity.class).setup().get();
        RecyclerView models = page.findViewById(R.id.rv_device_model);
        assertTrue(Hosts.waitFor(() -> layout(models).getChildCount() > 0, 10000));
        // the title bar lies below the status bar's colour view
        int[] bar = new int[2];
        int[] title = new int[2];
        View statusBar = page.findViewById(android.R.id.content).findViewWithTag("TAG_STATUS_BAR");
        statusBar.getLocationInWindow(bar);
        page.findViewById(R.id.title_layout).getLocationInWindow(title);
        assertTrue(statusBar.isShown() && title[1] >= bar[1] + statusBar.getHeight());
        View first = models.getChildAt(0);
        String model = hosts.fleet.get("A1CAM0001").productKey;
        assertEquals(model, ((TextView) first.findViewById(R.id.model_name)).getText().toString());

        Finger.tap(first);

        assertEquals(AddDeviceByQrActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(model, DeviceTypeCache.get().getSelected().modeName);
    }

    /** The scanner's light key switches the camera's light on. */
    @Test
    public void scannerLightKeyTurnsTheLightOn() {
        hosts.camera("A9CAM0003", "secret-a9c");
        QrCodeScanActivity scanner = openScannerFromTheTypePage();
        android.view.SurfaceView preview = (android.view.SurfaceView) ((android.view.ViewGroup) scanner.findViewById(R.id.content_layout)).getChildAt(0);
        shadowOf(preview).getFakeSurfaceHolder().getCallbacks().forEach(c -> c.surfaceCreated(preview.getHolder()));
        shadowOf(Looper.getMainLooper()).idle();

        Finger.tap(scanner.findViewById(R.id.iv_album));

        assertEquals(1, scanner.getCameraManager().getState());
    }

    /** A search answer that carries no device list leaves the search running. */
    @Test
    public void lanSearchAnswerWithoutDevicesKeepsSearching() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI, true);
        onWifiNamed("NoCamNet");
        AddDeviceByLanActivity page = Robolectric.buildActivity(AddDeviceByLanActivity.class).setup().get();
        LanSearchFragment search = fragment(page, LanSearchFragment.class);
        com.module.common.base.CommonState<List<com.module.common.adapter.TypedItem>> answer = new com.module.common.base.CommonState<>();
        answer.setSuccess(null);

        ((androidx.lifecycle.MutableLiveData<com.module.common.base.CommonState<List<com.module.common.adapter.TypedItem>>>)
                new androidx.lifecycle.ViewModelProvider(search).get(com.module.device.add.vm.fragment.LanSearchFragmentVm.class)
                        .getResultLiveData()).setValue(answer);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(current(page) instanceof LanSearchFragment);
    }

    /** Each model offers the add methods and guide the cloud keeps for it: a doorbell added by its hotspot. */
    @Test
    public void aModelOpensItsOwnFirstAddMethodAndGuide() {
        hosts.fleet.add(new FakeDevice("A1VDB0001", "secret-a1", "VDB-1", 1));
        CloudState.Product doorbell = hosts.cloudState.product("VDB-1");
        doorbell.addMethods.clear();
        doorbell.addMethods.addAll(List.of("wifiConfiguration", "deviceIdAdd"));
        doorbell.guides.clear();
        doorbell.guides.put("wifiConfiguration", List.of("Hold the doorbell's button until it chimes."));
        SelectDeviceTypeActivity page = Robolectric.buildActivity(SelectDeviceTypeActivity.class).setup().get();
        RecyclerView models = page.findViewById(R.id.rv_device_model);
        View[] row = new View[1];
        assertTrue(Hosts.waitFor(() -> {
            for (int i = 0; i < layout(models).getChildCount(); i++) {
                if ("VDB-1".equals(((TextView) models.getChildAt(i).findViewById(R.id.model_name)).getText().toString())) {
                    row[0] = models.getChildAt(i);
                }
            }
            return row[0] != null;
        }, 10000));

        Finger.tap(row[0]);

        Intent add = nextStarted();
        assertEquals(AddDeviceByApActivity.class.getName(), add.getComponent().getClassName());
        AddDeviceByApActivity ap = Robolectric.buildActivity(AddDeviceByApActivity.class, add.putExtras(new Bundle())).setup().get();
        assertTrue(shows(fragment(ap, QrGuideFragment.class).requireView(), "Hold the doorbell's button until it chimes."));
    }

    /** A model found by the search box is the one that is picked. */
    @Test
    public void aModelFoundBySearchIsTheOnePicked() {
        hosts.camera("A1CAM0002", "secret-a1");
        hosts.fleet.add(new FakeDevice("A1ZZC0001", "secret-a1", "ZZ-CAM", 1));
        SelectDeviceTypeActivity page = Robolectric.buildActivity(SelectDeviceTypeActivity.class).setup().get();
        RecyclerView models = page.findViewById(R.id.rv_device_model);
        assertTrue(Hosts.waitFor(() -> layout(models).getChildCount() > 1, 10000));

        ((EditText) page.findViewById(R.id.et_search)).setText("ZZ");
        assertTrue(Hosts.waitFor(() -> layout(models).getChildCount() == 1, 10000));
        Finger.tap(models.getChildAt(0));

        nextStarted();
        assertEquals("ZZ-CAM", DeviceTypeCache.get().getSelected().modeName);
    }

    /** The method list offers the picked model's other methods; manual ID opens the ID page. */
    @Test
    public void methodListOpensTheIdPage() {
        hosts.camera("A2CAM0001", "secret-a2");
        SelectDeviceTypeActivity page = Robolectric.buildActivity(SelectDeviceTypeActivity.class).setup().get();
        RecyclerView models = page.findViewById(R.id.rv_device_model);
        assertTrue(Hosts.waitFor(() -> layout(models).getChildCount() > 0, 10000));
        Finger.tap(models.getChildAt(0));
        nextStarted();

        AddDeviceMethodActivity methods = Robolectric.buildActivity(AddDeviceMethodActivity.class).setup().get();
        RecyclerView list = layout(methods.findViewById(R.id.rv_add_device_method));
        // AP hotspot, LAN search, manual ID (the QR method is the page the list is opened from)
        assertEquals(3, list.getChildCount());
        assertEquals(methods.getString(R.string.add_manual_add),
                ((TextView) list.getChildAt(2).findViewById(R.id.tv_add_device_method)).getText().toString());
        assertNotNull(((ImageView) list.getChildAt(2).findViewById(R.id.iv_add_device_method_arrow)).getDrawable());

        Finger.tap(list.getChildAt(2));

        assertEquals(AddDeviceByIdActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Adding by cloud ID puts the device on the account in the cloud and goes Home. */
    @Test
    public void addByCloudIdAddsTheDevice() throws Exception {
        hosts.camera("A7CAM0001", "secret-a7");
        AddDeviceByIdActivity page = Robolectric.buildActivity(AddDeviceByIdActivity.class).setup().get();
        AddByIdFragment form = fragment(page, AddByIdFragment.class);
        ((AddDeviceEdittext) form.requireView().findViewById(R.id.cloud_id_input)).setText("A7CAM0001");
        ((AddDeviceEdittext) form.requireView().findViewById(R.id.device_name_input)).setText("Porch");

        Finger.tap(form.requireView().findViewById(R.id.complete_layout));

        assertTrue(Hosts.waitFor(() -> hosts.cloudState.userDevice(account.userId, "A7CAM0001") != null, 10000));
        assertEquals("Porch", hosts.cloudState.userDevice(account.userId, "A7CAM0001").nickname);
        Intent home = nextStarted();
        assertEquals("com.module.device.list.devicelist.activity.HomeActivity", home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("bundle_add_list_add_by_id_refresh", false));
    }

    /** An empty ID is refused before anything is sent. */
    @Test
    public void emptyCloudIdIsRefused() {
        AddDeviceByIdActivity page = Robolectric.buildActivity(AddDeviceByIdActivity.class).setup().get();
        AddByIdFragment form = fragment(page, AddByIdFragment.class);

        Finger.tap(form.requireView().findViewById(R.id.complete_layout));

        assertEquals(page.getString(R.string.add_enter_device_ID), toastText());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** An ID bound to another account opens the failure page with that account. */
    @Test
    public void idOfAnotherAccountOpensTheBoundPage() throws Exception {
        CloudState.Account other = hosts.cloudState.register("+919876519999" + accounts, Hosts.md5("Other123"));
        hosts.cameraOf(other, "A7CAM0002", "Theirs");
        AddDeviceByIdActivity page = Robolectric.buildActivity(AddDeviceByIdActivity.class).setup().get();
        AddByIdFragment form = fragment(page, AddByIdFragment.class);
        ((AddDeviceEdittext) form.requireView().findViewById(R.id.cloud_id_input)).setText("A7CAM0002");
        ((AddDeviceEdittext) form.requireView().findViewById(R.id.device_name_input)).setText("Mine");

        Finger.tap(form.requireView().findViewById(R.id.complete_layout));

        assertTrue(Hosts.waitFor(() -> current(page) instanceof ConfigureErrorByIdFragment, 10000));
        View error = current(page).requireView();
        assertEquals(page.getString(R.string.adddevice_be_bound), ((TextView) error.findViewById(R.id.tv_error_title)).getText().toString());
        // the owner's phone number, its middle digits masked
        String shown = ((TextView) error.findViewById(R.id.tv_error_msg)).getText().toString();
        assertTrue(shown, shown.contains(other.account.substring(0, 4)) && shown.contains("****"));
        assertNull(hosts.cloudState.userDevice(account.userId, "A7CAM0002"));

        // "unbind" leads to the page naming the owner, and from there to the unbind request
        Finger.tap(error.findViewById(R.id.re_add_tv));
        Intent unbind = nextStarted();
        assertEquals(DeviceUnbindActivity.class.getName(), unbind.getComponent().getClassName());
        DeviceUnbindActivity owner = Robolectric.buildActivity(DeviceUnbindActivity.class, unbind).setup().get();
        String owned = unbind.getStringExtra("extra_binding_account");
        assertTrue(owned, owned.contains("****"));
        assertEquals(owner.getString(R.string.add_device_bound_user) + "：" + owned,
                ((TextView) owner.findViewById(R.id.binding_user_text)).getText().toString());
        Finger.tap(owner.findViewById(R.id.apply_unbind_layout));
        Intent help = nextStarted();
        assertEquals("com.module.personal.activity.help.HelpAndFeedBackActivity", help.getComponent().getClassName());
        assertEquals("A7CAM0002", help.getStringExtra("device_id"));
        assertTrue(help.getBooleanExtra("is_unbind", false));
    }

    /**
     * After an ID no cloud knows failed and its error page led to "Configure network", the
     * next ID page of the session opens on its form and stays open.
     */
    @Test
    public void secondAddByIdStartsFresh() {
        hosts.camera("A7CAM0003", "secret-a7");
        selectFirstModel();
        AddDeviceByIdActivity first = Robolectric.buildActivity(AddDeviceByIdActivity.class).setup().get();
        AddByIdFragment form = fragment(first, AddByIdFragment.class);
        ((AddDeviceEdittext) form.requireView().findViewById(R.id.cloud_id_input)).setText("A7NOCAM01");
        ((AddDeviceEdittext) form.requireView().findViewById(R.id.device_name_input)).setText("Porch");
        Finger.tap(form.requireView().findViewById(R.id.complete_layout));
        Finger.tap(fragment(first, ConfigureErrorByIdFragment.class).requireView().findViewById(R.id.re_add_tv));
        assertTrue(Hosts.waitFor(first::isFinishing, 5000));
        assertEquals(AddDeviceByQrActivity.class.getName(), nextStarted().getComponent().getClassName());

        AddDeviceByIdActivity second = Robolectric.buildActivity(AddDeviceByIdActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(second) instanceof AddByIdFragment);
        assertFalse(second.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A QR setup no camera answers fails after its 3 minutes; the page offers help, retry and Home. */
    @Test
    public void failurePageOffersHelpRetryAndHome() {
        hosts.camera("A12CAM001", "secret-a12");
        selectFirstModel();
        AddDeviceByQrActivity page = showQrToTheCamera();
        for (int i = 0; i < 200 && !(current(page) instanceof ConfigureErrorFragment); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Hosts.waitFor(() -> false, 5);
        }
        ConfigureErrorFragment error = fragment(page, ConfigureErrorFragment.class);
        View view = error.requireView();
        assertEquals(page.getString(R.string.add_Platform_online_failed), ((TextView) view.findViewById(R.id.tv_error_title)).getText().toString());

        Finger.tap(view.findViewById(R.id.tv_help));
        Intent helpIntent = nextStarted();
        assertEquals(AddDeviceViewHelpActivity.class.getName(), helpIntent.getComponent().getClassName());
        AddDeviceViewHelpActivity help = Robolectric.buildActivity(AddDeviceViewHelpActivity.class, helpIntent).setup().get();
        assertTrue(layout(help.findViewById(R.id.content_recycler)).getChildCount() > 0);

        Finger.tap(view.findViewById(R.id.re_add_tv));
        assertEquals(AddDeviceByQrActivity.class.getName(), nextStarted().getComponent().getClassName());

        Finger.tap(view.findViewById(R.id.exit_add_sl));
        assertEquals("com.module.device.list.devicelist.activity.HomeActivity", nextStarted().getComponent().getClassName());
    }

    /**
     * Guide, Wi-Fi credentials, the QR code for the camera; once the camera has read it the
     * cloud session names the device, which is added; the success page opens for it.
     */
    @Test
    public void addByQrCode() throws Exception {
        hosts.camera("A3CAM0001", "secret-a3");
        selectFirstModel();
        AddDeviceByQrActivity page = showQrToTheCamera();
        // the camera reads the code on the screen: its networking session names the camera
        assertTrue(Hosts.waitFor(() -> QrSetupHelper.getInstance().getDeviceSetupInfo().getQrSession() != null, 10000));
        assertTrue(hosts.cameraReadsQr("A3CAM0001", "A=" + QrSetupHelper.getInstance().getDeviceSetupInfo().getQrSession()));

        // the setup polls the cloud every few seconds: let the phone's clock run
        Intent success = nextStartedWithin(60);
        assertEquals(AddDeviceSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("A3CAM0001", success.getStringExtra("device_id"));
        assertNotNull(hosts.cloudState.userDevice(account.userId, "A3CAM0001"));
    }

    /**
     * A model that pairs by Bluetooth: the guide's scan finds the camera advertising nearby;
     * "Add" opens the Bluetooth flow, whose Wi-Fi step hands the credentials to the camera over
     * Bluetooth; once the camera has joined the cloud session the success page opens for it.
     */
    @Test
    public void addByBluetooth() throws Exception {
        hosts.camera("A4CAM0001", "secret-a4");
        selectFirstModel();
        List<String> methods = new ArrayList<>(DeviceTypeCache.getSelectedDeviceType().getSelected().getNetworkTypes());
        methods.add("bluetooth");
        DeviceTypeCache.getSelectedDeviceType().getSelected().setNetworkTypes(methods);
        bluetoothOn();
        AddDeviceByQrActivity guidePage = Robolectric.buildActivity(AddDeviceByQrActivity.class,
                new Intent().putExtras(new Bundle())).setup().get();
        ShadowLooper.idleMainLooper();
        // the camera advertises its name, "IPC_" + one character + its id
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        assertTrue(Hosts.waitFor(() -> !shadowOf(scanner).getScanCallbacks().isEmpty(), 5000));
        ScanResult advert = new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"),
                ScanRecord.class.cast(ScanRecord.class.getMethod("parseFromBytes", byte[].class)
                        .invoke(null, (Object) bleName("IPC_xA4CAM0001"))), -50, 0);
        shadowOf(scanner).getScanCallbacks().iterator().next().onScanResult(1, advert);
        assertTrue(Hosts.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SearchBleDeviceDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(com.module.common.R.id.tv_positive));
        Intent ble = nextStarted();
        assertEquals(AddDeviceByBluetoothActivity.class.getName(), ble.getComponent().getClassName());
        guidePage.finish();

        AddDeviceByBluetoothActivity page = Robolectric.buildActivity(AddDeviceByBluetoothActivity.class, ble).setup().get();
        AddNetworkFragment wifi = fragment(page, AddNetworkFragment.class);
        ((EditText) wifi.requireView().findViewById(R.id.select_wifi_ed)).setText("HomeNet");
        ((EditText) wifi.requireView().findViewById(R.id.password_edit)).setText("wifi-pass");
        Finger.tap(wifi.requireView().findViewById(R.id.complete_sl));
        fragment(page, ConfigureDeviceFragment.class);
        // the setup's frames go out as Bluetooth advertisements; the camera reads its session
        assertTrue(Hosts.waitFor(() -> BleSetupHelper.getInstance().getDeviceSetupInfo().getQrSession() != null, 10000));
        assertTrue(hosts.cameraReadsQr("A4CAM0001", "A=" + BleSetupHelper.getInstance().getDeviceSetupInfo().getQrSession()));

        Intent success = nextStartedWithin(60);
        assertEquals(AddDeviceSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("A4CAM0001", success.getStringExtra("device_id"));
        assertNotNull(hosts.cloudState.userDevice(account.userId, "A4CAM0001"));
    }

    /**
     * Through the camera's hotspot: guide, Wi-Fi credentials and the cloud session; the user
     * joins the camera's hotspot in the system settings and comes back; the app finds the camera
     * on it and sends it the Wi-Fi; once it is in the cloud session the success page opens for it.
     */
    @Test
    public void addThroughTheCamerasHotspot() throws Exception {
        hosts.camera("A5CAM0001", "secret-a5");
        // a neighbour's camera waiting to be set up too
        hosts.camera("A5CAM0003", "secret-a5");
        selectFirstModel();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE);
        AddDeviceByApActivity page = Robolectric.buildActivity(AddDeviceByApActivity.class,
                new Intent().putExtras(new Bundle())).setup().get();
        ActivityController<AddDeviceAPGuidedActivity> hotspot = toTheHotspotPage(page);
        joinInTheSettings(hotspot, "DMP_A5CAM0001");
        assertTrue(hotspot.get().isFinishing());
        java.util.Set<ConnectivityManager.NetworkCallback> listening = networkCallbacks();

        fragment(page, ConfigureDeviceFragment.class);
        // the app connects to the camera on its hotspot, sends it the home Wi-Fi and listens for
        // the phone to be back on the internet; then the camera leaves its hotspot, the phone goes
        // back home (a callback registered after that would not hear of it here) and the camera
        // checks in
        FakeDevice camera = hosts.fleet.get("A5CAM0001");
        assertTrue(Hosts.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return camera.networkInfo != null && !listening.containsAll(networkCallbacks());
        }, 10000));
        onWifiNamed("HomeNet");
        internetBack();
        assertTrue(hosts.cameraReadsQr("A5CAM0001", camera.networkInfo));

        Intent success = nextStartedWithin(90);
        assertEquals(AddDeviceSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("A5CAM0001", success.getStringExtra("device_id"));
        assertNotNull(hosts.cloudState.userDevice(account.userId, "A5CAM0001"));
    }

    /**
     * Back from the settings on a network that is not a camera's hotspot, the page asks for
     * the hotspot and stays.
     */
    @Test
    public void hotspotPageRefusesOtherNetworks() throws Exception {
        hosts.camera("A5CAM0002", "secret-a5");
        selectFirstModel();
        AddDeviceByApActivity page = Robolectric.buildActivity(AddDeviceByApActivity.class,
                new Intent().putExtras(new Bundle())).setup().get();
        ActivityController<AddDeviceAPGuidedActivity> hotspot = toTheHotspotPage(page);

        joinInTheSettings(hotspot, "HomeNet");

        assertEquals("Connect to the camera's hotspot", toastText());
        assertFalse(hotspot.get().isFinishing());
    }

    /** The AP flow up to the hotspot page: guide, Wi-Fi credentials, the cloud session. */
    private ActivityController<AddDeviceAPGuidedActivity> toTheHotspotPage(AddDeviceByApActivity page) {
        passGuide(page);
        AddNetworkFragment wifi = fragment(page, AddNetworkFragment.class);
        ((EditText) wifi.requireView().findViewById(R.id.select_wifi_ed)).setText("HomeNet");
        ((EditText) wifi.requireView().findViewById(R.id.password_edit)).setText("wifi-pass");
        Finger.tap(wifi.requireView().findViewById(R.id.complete_sl));
        Intent guided = nextStarted();
        assertEquals(AddDeviceAPGuidedActivity.class.getName(), guided.getComponent().getClassName());
        return Robolectric.buildActivity(AddDeviceAPGuidedActivity.class, guided).setup();
    }

    /** The user opens the Wi-Fi settings from the hotspot page, joins that network and comes back. */
    private static void joinInTheSettings(ActivityController<AddDeviceAPGuidedActivity> hotspot, String ssid) {
        Finger.tap(hotspot.get().findViewById(R.id.complete_layout));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextStarted().getAction());
        onWifiNamed(ssid);
        hotspot.pause().resume();
    }

    /** A camera bound to another account reads the QR code; the failure page names that account. */
    @Test
    public void qrAddOfACameraOfAnotherAccountShowsTheBoundPage() throws Exception {
        CloudState.Account other = hosts.cloudState.register("+919876539999" + accounts, Hosts.md5("Other123"));
        hosts.cameraOf(other, "A3CAM0002", "Theirs");
        selectFirstModel();
        AddDeviceByQrActivity page = showQrToTheCamera();
        assertTrue(Hosts.waitFor(() -> QrSetupHelper.getInstance().getDeviceSetupInfo().getQrSession() != null, 10000));
        assertTrue(hosts.cameraReadsQr("A3CAM0002", "A=" + QrSetupHelper.getInstance().getDeviceSetupInfo().getQrSession()));

        for (int i = 0; i < 60 * 4 && !(current(page) instanceof ConfigureErrorFragment); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Hosts.waitFor(() -> false, 10);
        }
        assertTrue(current(page) instanceof ConfigureErrorFragment);
        View error = current(page).requireView();
        assertEquals(page.getString(R.string.adddevice_be_bound), ((TextView) error.findViewById(R.id.tv_error_title)).getText().toString());
        String shown = ((TextView) error.findViewById(R.id.tv_error_msg)).getText().toString();
        assertTrue(shown, shown.contains(other.account.substring(0, 4)) && shown.contains("****"));
        assertNull(hosts.cloudState.userDevice(account.userId, "A3CAM0002"));
    }

    /**
     * The success page renames the new device in the cloud and goes Home, where the
     * device's channel name and the auto-upgrade ticked on the page reach the device.
     */
    @Test
    public void successPageNamesTheDevice() throws Exception {
        FakeDevice camera = hosts.cameraOf(account, "A11CAM001", "A11CAM001")
                .property("System.AutoUpgrade.Enabled", 20, 4, false)
                .property("Video.Input[0].Osd.ChnName.Text", 21, 1, "Cam");
        AddDeviceSuccessActivity page = Robolectric.buildActivity(AddDeviceSuccessActivity.class,
                new Intent().putExtra("device_id", "A11CAM001")).setup().get();
        ((EditText) page.findViewById(R.id.et_device_name)).setText("Garden");
        // the tick stands on its label's row
        assertEquals(page.findViewById(R.id.auto_upgrade_layout), page.findViewById(R.id.auto_upgrade_check).getParent());
        Finger.tap(page.findViewById(R.id.auto_upgrade_check));

        Finger.tap(page.findViewById(R.id.btn_save));

        assertTrue(Hosts.waitFor(() -> "Garden".equals(hosts.cloudState.userDevice(account.userId, "A11CAM001").nickname), 10000));
        // the channel name joins the auto-upgrade queued for the settings module once the cloud
        // has answered
        assertTrue(Hosts.waitFor(() -> pendingActions().size() == 2, 10000));
        Intent home = nextStarted();
        assertEquals("com.module.device.list.devicelist.activity.HomeActivity", home.getComponent().getClassName());
        Robolectric.buildActivity(com.module.device.list.devicelist.activity.HomeActivity.class, home).setup();
        assertTrue(Hosts.waitFor(() -> "Garden".equals(camera.getProperty("Video.Input[0].Osd.ChnName.Text").value.getAsString())
                && camera.getProperty("System.AutoUpgrade.Enabled").value.getAsBoolean(), 15000));
    }

    /** The name offered for the new device is the model's, numbered when a listed device has it. */
    @Test
    public void successPageOffersAnUnusedName() throws Exception {
        hosts.cameraOf(account, "A11CAM002", "Porch Cam");
        hosts.cameraOf(account, "A11CAM003", "A11CAM003");
        DeviceTypeItem type = new DeviceTypeItem();
        DeviceModelItem model = new DeviceModelItem();
        model.modeName = "Porch Cam";
        type.setSelected(model);
        DeviceTypeCache.setSelectedType(type);
        // Home has listed the account's devices
        new DeviceListViewModel();
        assertTrue(Hosts.waitFor(() -> DeviceListManager.getInstance().getDeviceWrapper("A11CAM002") != null, 10000));

        AddDeviceSuccessActivity page = Robolectric.buildActivity(AddDeviceSuccessActivity.class,
                new Intent().putExtra("device_id", "A11CAM003")).setup().get();

        assertEquals("Porch Cam(1)", ((EditText) page.findViewById(R.id.et_device_name)).getText().toString());
    }

    /** The LAN search lists the camera on the network; adding it opens the success page. */
    @Test
    public void addByLanSearch() throws Exception {
        // the camera on the phone's home Wi-Fi
        hosts.camera("A6CAM0001", "secret-a6").wifi = "HomeNet";
        selectFirstModel();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI, true);
        onWifiNamed("HomeNet");
        AddDeviceByLanActivity page = Robolectric.buildActivity(AddDeviceByLanActivity.class).setup().get();
        // the list replaces the search once the camera has answered and been looked up (maybe
        // before the test looks); the search's 60 s run on the phone's clock, which stands still
        LanSearchListFragment list = fragment(page, LanSearchListFragment.class);
        RecyclerView found = list.requireView().findViewById(R.id.rv_content);
        View[] row = new View[1];
        // the cameras on the network are listed as the search finds them
        assertTrue("the camera is not listed", Hosts.waitFor(() -> {
            layout(found);
            for (int i = 0; i < found.getChildCount(); i++) {
                TextView id = found.getChildAt(i).findViewById(R.id.sub_title_text);
                if (id.getText().toString().contains("A6CAM0001")) {
                    row[0] = found.getChildAt(i);
                }
            }
            return row[0] != null;
        }, 10000));

        Finger.tap(row[0].findViewById(R.id.right_shadow_layout));

        Intent success = nextStarted();
        assertEquals(AddDeviceSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("A6CAM0001", success.getStringExtra("device_id"));
        assertNotNull(hosts.cloudState.userDevice(account.userId, "A6CAM0001"));
    }

    /** The camera joins the phone's Wi-Fi after a failed search; the retry lists it once. */
    @Test
    public void lanSearchRetryListsTheCameraOnce() throws Exception {
        FakeDevice camera = hosts.camera("A6CAM0002", "secret-a6b");
        camera.wifi = "CamNet";
        selectFirstModel();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI, true);
        onWifiNamed("RetryNet");
        AddDeviceByLanActivity page = Robolectric.buildActivity(AddDeviceByLanActivity.class).setup().get();
        // no camera answers on this network: the search runs its 60 s
        assertTrue(shows(fragment(page, LanSearchFragment.class).requireView(), "Searching for cameras on this network..."));
        LanSearchFailureFragment failure = shownWithin(page, LanSearchFailureFragment.class, 70);
        assertEquals("No camera was found on this network",
                ((TextView) failure.requireView().findViewById(R.id.description_tv)).getText().toString());
        assertTrue(shows(failure.requireView().findViewById(R.id.complete_sl), "Search again"));
        camera.wifi = "RetryNet";
        Finger.tap(failure.requireView().findViewById(R.id.complete_sl));
        fragment(page, LanSearchListFragment.class);
        Hosts.waitFor(() -> false, 500);
        shadowOf(Looper.getMainLooper()).idle();

        // one search heard the camera: it was looked up once, and it is one row of a count of one
        assertEquals(1, hosts.cloud.calls("/PcuAssistApi/geProductInfo").stream()
                .filter(c -> "A6CAM0002".equals(c.params.get("deviceId").getAsString())).count());
        View list = current(page).requireView();
        assertEquals(1, layout(list.findViewById(R.id.rv_content)).getChildCount());
        assertEquals("1 devices discovered", ((TextView) list.findViewById(R.id.discover_devices_tv)).getText().toString());
    }

    /** The QR flow up to the configure step: guide, Wi-Fi credentials, QR code shown and confirmed. */
    private AddDeviceByQrActivity showQrToTheCamera() {
        AddDeviceByQrActivity page = Robolectric.buildActivity(AddDeviceByQrActivity.class, new Intent().putExtras(new Bundle())).setup().get();
        passGuide(page);
        AddNetworkFragment wifi = fragment(page, AddNetworkFragment.class);
        // the Wi-Fi list opens with its key and closes with its bottom key
        assertTrue(shows(wifi.requireView().findViewById(R.id.scan_wifi_sl), "Choose Wi-Fi"));
        Finger.tap(wifi.requireView().findViewById(R.id.scan_wifi_sl));
        assertTrue(shows(ShadowDialog.getLatestDialog().findViewById(R.id.loading_view), "Searching for Wi-Fi networks..."));
        TextView close = ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_bottom);
        assertEquals("Cancel", close.getText().toString());
        Finger.tap(close);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ((EditText) wifi.requireView().findViewById(R.id.select_wifi_ed)).setText("HomeNet");
        ((EditText) wifi.requireView().findViewById(R.id.password_edit)).setText("wifi-pass");
        assertEquals("Next", onlyWordOf(wifi.requireView(), wifi.requireView().findViewById(R.id.complete_sl)));
        Finger.tap(wifi.requireView().findViewById(R.id.complete_sl));

        DeviceScanQrFragment qr = fragment(page, DeviceScanQrFragment.class);
        RollPagerView codes = qr.requireView().findViewById(R.id.carousel_image);
        assertTrue(Hosts.waitFor(() -> codes.getViewPager().getAdapter() != null
                && codes.getViewPager().getAdapter().getCount() > 0, 10000));
        // the code stands in its frame, which shows no key; a tap enlarges it and hides the picture
        assertFalse(shows(qr.requireView().findViewById(R.id.carousel_image_sl), "Next"));
        assertNotNull(((ImageView) qr.requireView().findViewById(R.id.device_scan_iv)).getDrawable());
        Finger.tap(codes);
        assertFalse(qr.requireView().findViewById(R.id.device_scan_iv).isShown());
        Finger.tap(qr.requireView().findViewById(R.id.complete_sl));
        View steps = fragment(page, ConfigureDeviceFragment.class).requireView().findViewById(R.id.step_layout);
        assertTrue(steps.isShown() && shows(steps, "Search for the device") && shows(steps, "Register with the cloud"));
        return page;
    }

    /** After the guide the serial-code scanner opens; the scanned code is looked up and added. */
    @Test
    public void addByScanningTheSerialCode() throws Exception {
        hosts.camera("A8CAM0001", "secret-a8");
        selectFirstModel();
        AddDeviceByScanDeviceCodeActivity page = Robolectric.buildActivity(AddDeviceByScanDeviceCodeActivity.class,
                new Intent().putExtras(new Bundle())).setup().get();
        passGuide(page);
        Intent scan = nextStarted();
        assertEquals(QrCodeScanActivity.class.getName(), scan.getComponent().getClassName());
        QrCodeScanActivity scanner = Robolectric.buildActivity(QrCodeScanActivity.class, scan).setup().get();

        // the scanner's tip stands below its title bar
        int[] tip = new int[2];
        scanner.findViewById(R.id.tv_tip).getLocationInWindow(tip);
        assertTrue(tip[1] >= scanner.findViewById(R.id.title_bar).getBottom());

        scanner.handleDecodeResult(new Result("https://qr.example/A8CAM0001", null, null, BarcodeFormat.QR_CODE), null, 1f, false);
        // the code's device is looked up, with no Wi-Fi steps to show
        assertFalse(fragment(page, ConfigureDeviceFragment.class).requireView().findViewById(R.id.step_1_tv).isShown());

        Intent success = nextStarted();
        assertEquals(AddDeviceSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("A8CAM0001", success.getStringExtra("device_id"));
        assertNotNull(hosts.cloudState.userDevice(account.userId, "A8CAM0001"));
    }

    /** A device's QR code scanned from the type page opens the add method of its model. */
    @Test
    public void scanningADeviceQrOpensItsAddMethod() {
        hosts.camera("A9CAM0001", "secret-a9");
        QrCodeScanActivity scanner = openScannerFromTheTypePage();

        scanner.handleDecodeResult(new Result("https://qr.example/A9CAM0001", null, null, BarcodeFormat.QR_CODE), null, 1f, false);

        Intent add = nextStarted();
        assertEquals(AddDeviceByQrActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("A9CAM0001", add.getStringExtra("device_id"));
    }

    /** A share QR code adds the shared device to the account and goes Home. */
    @Test
    public void scanningAShareQrAddsTheSharedDevice() throws Exception {
        CloudState.Account owner = hosts.cloudState.register("+919876529999" + accounts, Hosts.md5("Owner123"));
        hosts.cameraOf(owner, "A9CAM0002", "Shared");
        CloudState.Share share = hosts.cloudState.offerShare(owner, "A9CAM0002", 0);
        QrCodeScanActivity scanner = openScannerFromTheTypePage();
        long expiration = System.currentTimeMillis() / 1000 + 300;

        scanner.handleDecodeResult(new Result("{\"expiration\":" + expiration + ",\"token\":\"" + share.shareId
                + "\",\"deviceId\":\"A9CAM0002\"}", null, null, BarcodeFormat.QR_CODE), null, 1f, false);

        Intent home = nextStarted();
        assertEquals("com.module.device.list.devicelist.activity.HomeActivity", home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("bundle_add_to_list_shared", false));
        assertNotNull(hosts.cloudState.userDevice(account.userId, "A9CAM0002"));
    }

    /** A model added by IP address opens the IP page; the camera is saved to the account. */
    @Test
    public void addByIpAddress() {
        DeviceTypeItem type = new DeviceTypeItem();
        DeviceModelItem model = new DeviceModelItem();
        model.modeName = "NVR-IP";
        model.setNetworkTypes(Collections.singletonList("deviceIpAdd"));
        type.setSelected(model);
        DeviceTypeCache.setSelectedType(type);
        new SelectDeviceTypeVm().navigateDefault();
        Intent ip = nextStarted();
        assertEquals(AddDeviceByIpActivity.class.getName(), ip.getComponent().getClassName());
        AddDeviceByIpActivity page = Robolectric.buildActivity(AddDeviceByIpActivity.class, ip).setup().get();
        ((AddDeviceEdittext) page.findViewById(R.id.ip_ddns_input)).setText("192.168.1.20");
        ((AddDeviceEdittext) page.findViewById(R.id.port_input)).setText("554");
        ((AddDeviceEdittext) page.findViewById(R.id.device_name_input)).setText("Garage");

        Finger.tap(page.findViewById(R.id.complete_layout));

        Intent home = nextStarted();
        assertEquals("com.module.device.list.devicelist.activity.HomeActivity", home.getComponent().getClassName());
        assertTrue(account.settings.values().stream().anyMatch(v -> v.contains("192.168.1.20") && v.contains("Garage")));
    }

    /** The password typed on the IP page is saved with the camera. */
    @Test
    public void addByIpAddressKeepsThePassword() {
        AddDeviceByIpActivity page = Robolectric.buildActivity(AddDeviceByIpActivity.class).setup().get();
        ((AddDeviceEdittext) page.findViewById(R.id.ip_ddns_input)).setText("192.168.1.21");
        ((AddDeviceEdittext) page.findViewById(R.id.port_input)).setText("554");
        ((AddDeviceEdittext) page.findViewById(R.id.device_name_input)).setText("Porch");
        ((AddDeviceEdittext) page.findViewById(R.id.device_password_input)).setText("cam-pass-21");

        Finger.tap(page.findViewById(R.id.complete_layout));

        nextStarted();
        assertTrue(account.settings.values().stream().anyMatch(v -> v.contains("192.168.1.21") && v.contains("\"password\":\"cam-pass-21\"")));
    }

    /** A DDNS host name in the IP / DDNS field is saved with the camera like an address. */
    @Test
    public void addByIpAcceptsADdnsHostName() {
        AddDeviceByIpActivity page = Robolectric.buildActivity(AddDeviceByIpActivity.class).setup().get();
        ((AddDeviceEdittext) page.findViewById(R.id.ip_ddns_input)).setText("garage-cam.ddns.net");
        ((AddDeviceEdittext) page.findViewById(R.id.port_input)).setText("554");
        ((AddDeviceEdittext) page.findViewById(R.id.device_name_input)).setText("Shed");

        Finger.tap(page.findViewById(R.id.complete_layout));

        nextStarted();
        assertTrue(account.settings.values().stream().anyMatch(v -> v.contains("garage-cam.ddns.net") && v.contains("Shed")));
    }

    private QrCodeScanActivity openScannerFromTheTypePage() {
        SelectDeviceTypeActivity page = Robolectric.buildActivity(SelectDeviceTypeActivity.class).setup().get();
        RecyclerView models = page.findViewById(R.id.rv_device_model);
        assertTrue(Hosts.waitFor(() -> layout(models).getChildCount() > 0, 10000));
        Finger.tap(page.findViewById(R.id.iv_right));
        Intent scan = nextStarted();
        assertEquals(QrCodeScanActivity.class.getName(), scan.getComponent().getClassName());
        return Robolectric.buildActivity(QrCodeScanActivity.class, scan).setup().get();
    }

    /** Ticks and confirms each step of the model's guide. */
    private static void passGuide(FragmentActivity page) {
        QrGuideFragment guide = fragment(page, QrGuideFragment.class);
        while (guide != null) {
            assertEquals("Next", onlyWordOf(guide.requireView(), guide.requireView().findViewById(R.id.next_sl)));
            Finger.tap(guide.requireView().findViewById(R.id.ll_container));
            Finger.tap(guide.requireView().findViewById(R.id.next_sl));
            Hosts.waitFor(() -> false, 50);
            guide = current(page) instanceof QrGuideFragment && current(page) != guide ? (QrGuideFragment) current(page) : null;
        }
    }

    private void selectFirstModel() {
        SelectDeviceTypeActivity page = Robolectric.buildActivity(SelectDeviceTypeActivity.class).setup().get();
        RecyclerView models = page.findViewById(R.id.rv_device_model);
        assertTrue(Hosts.waitFor(() -> layout(models).getChildCount() > 0, 10000));
        Finger.tap(models.getChildAt(0));
        nextStarted();
    }

    // ---- helpers

    /** The text of the last toast the app showed (its toasts carry their own view). */
    private static String toastText() {
        Hosts.waitFor(() -> ShadowToast.getLatestToast() != null, 3000);
        TextView message = ShadowToast.getLatestToast().getView().findViewById(com.module.common.R.id.tvMessage);
        return message.getText().toString();
    }

    private static boolean shows(View view, String text) {
        return textsShown(view).contains(text);
    }

    /** The key's one word, which the page shows nowhere else. */
    private static String onlyWordOf(View page, View key) {
        List<String> word = textsShown(key);
        assertEquals(1, word.size());
        assertEquals(word + " shown elsewhere too", 1, Collections.frequency(textsShown(page), word.get(0)));
        return word.get(0);
    }

    private static List<String> textsShown(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            texts.addAll(textsShown(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The list as the screen lays it out, once a frame has passed. */
    private static RecyclerView layout(RecyclerView rv) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return rv;
    }

    /** The page of that type, once shown while the phone's clock runs on for up to the given seconds. */
    private static <F extends Fragment> F shownWithin(FragmentActivity activity, Class<F> type, int seconds) {
        for (int i = 0; i < seconds * 4 && !type.isInstance(current(activity)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Hosts.waitFor(() -> false, 10);
        }
        assertTrue(type.getSimpleName() + " was not shown", type.isInstance(current(activity)));
        return type.cast(current(activity));
    }

    private static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        assertTrue(type.getSimpleName() + " was not shown", Hosts.waitFor(() -> type.isInstance(current(activity)), 60000));
        return type.cast(current(activity));
    }

    /** Bluetooth and location are on and allowed. */
    private static void bluetoothOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** An advertisement carrying only the complete local name. */
    private static byte[] bleName(String name) {
        byte[] text = name.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        byte[] record = new byte[text.length + 2];
        record[0] = (byte) (text.length + 1);
        record[1] = 0x09;
        System.arraycopy(text, 0, record, 2, text.length);
        return record;
    }

    /**
     * The phone is on the Wi-Fi network of that name. The setup steps read the network through the
     * context of the process's first Application (ConnectivityMonitor keeps it), which in this JVM
     * may be an earlier test's: both see the one phone.
     */
    private static void onWifiNamed(String ssid) {
        onWifi();
        for (Context phone : phones()) {
            WifiManager wifi = (WifiManager) phone.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID("\"" + ssid + "\"");
            shadowOf(info).setNetworkId(1);
            shadowOf(wifi).setConnectionInfo(info);
        }
    }

    /** The network has internet again: the system tells whoever listens. */
    private static void internetBack() {
        for (Context phone : phones()) {
            ConnectivityManager cm = (ConnectivityManager) phone.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities home = ShadowNetworkCapabilities.newInstance();
            shadowOf(home).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(home).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), home);
            for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
                callback.onCapabilitiesChanged(cm.getActiveNetwork(), home);
            }
        }
    }

    /** The network callbacks registered with the phone's connectivity service. */
    private static java.util.Set<ConnectivityManager.NetworkCallback> networkCallbacks() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        return new java.util.HashSet<>(shadowOf(cm).getNetworkCallbacks());
    }

    private static List<Context> phones() {
        List<Context> phones = new ArrayList<>();
        phones.add(RuntimeEnvironment.getApplication());
        Context first = ConnectivityMonitor.getInstance().getContext().getApplicationContext();
        if (first != RuntimeEnvironment.getApplication()) {
            phones.add(first);
        }
        return phones;
    }

    /** The phone is on a Wi-Fi network. */
    private static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
    }

    /** The next screen started while the phone's clock runs on for up to the given seconds. */
    private static Intent nextStartedWithin(int seconds) {
        Intent next = null;
        for (int i = 0; i < seconds * 4 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Hosts.waitFor(() -> false, 20);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no screen was opened", next);
        return next;
    }

    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        assertTrue("no screen was opened", Hosts.waitFor(
                () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 60000));
        return next[0];
    }

    /** A LAN scan refused for want of the Wi-Fi permission starts once the permission is given. */
    @Test
    public void lanScanStartsOnceTheWifiPermissionIsGiven() {
        hosts.camera("A6CAM0003", "secret-a6c").wifi = "HomeNet";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI, true);
        onWifiNamed("HomeNet");
        for (Context phone : phones()) {
            shadowOf((android.app.Application) phone).denyPermissions(Manifest.permission.ACCESS_WIFI_STATE);
        }
        List<String> heard = new java.util.concurrent.CopyOnWriteArrayList<>();
        com.ralrevio.sdk.jdmpSetup.api.callback.IDMPLANScanCallback found = info -> heard.add(info.getDeviceID());
        app.wlan.WlanScanner.addCallback(found);
        app.wlan.WlanScanner scanner = new app.wlan.WlanScanner();
        try {
            assertEquals(11002, scanner.startScan());
            for (Context phone : phones()) {
                shadowOf((android.app.Application) phone).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);
            }
            assertEquals(0, scanner.startScan());
            assertTrue("the scan did not start", Hosts.waitFor(() -> heard.contains("A6CAM0003"), 5000));
        } finally {
            scanner.stopScan();
            app.wlan.WlanScanner.removeCallback(found);
        }
    }
}
