package com.module.device.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jude.rollviewpager.RollPagerView;
import com.module.device.add.activity.AddDeviceByIdActivity;
import com.module.device.add.activity.AddDeviceByQrActivity;
import com.module.device.add.activity.AddDeviceMethodActivity;
import com.module.device.add.activity.AddDeviceSuccessActivity;
import com.module.device.add.activity.SelectDeviceTypeActivity;
import com.module.device.add.fragment.AddByIdFragment;
import com.module.device.add.fragment.AddNetworkFragment;
import com.module.device.add.fragment.ConfigureDeviceFragment;
import com.module.device.add.fragment.DeviceScanQrFragment;
import com.module.device.add.fragment.QrGuideFragment;
import com.module.device.add.fragment.ConfigureErrorByIdFragment;
import com.module.device.add.widget.AddDeviceEdittext;
import com.ralrevio.sdk.login.api.DMPLoginSDK;
import com.ralrevio.sdk.login.api.cache.UserCache;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.devicesetup2.QrSetupHelper;
import cache.DeviceTypeCache;
import hosts.Hosts;
import hosts.cloud.CloudState;
import hosts.start.StandInApp;

/**
 * The add-device jobs from the device-type page through the real screens to the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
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

    /** A1: the models come from the cloud; picking one opens its first add method (QR). */
    @Test
    public void pickingAModelOpensItsFirstAddMethod() {
        hosts.camera("A1CAM0001", "secret-a1");
        SelectDeviceTypeActivity page = Robolectric.buildActivity(SelectDeviceTypeActivity.class).setup().get();
        RecyclerView models = page.findViewById(R.id.rv_device_model);
        assertTrue(Hosts.waitFor(() -> layout(models).getChildCount() > 0, 10000));
        View first = models.getChildAt(0);
        String model = hosts.fleet.get("A1CAM0001").productKey;
        assertEquals(model, ((TextView) first.findViewById(R.id.model_name)).getText().toString());

        first.performClick();

        assertEquals(AddDeviceByQrActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(model, DeviceTypeCache.get().getSelected().modeName);
    }

    /** A2: the method list offers the picked model's other methods; manual ID opens the ID page. */
    @Test
    public void methodListOpensTheIdPage() {
        hosts.camera("A2CAM0001", "secret-a2");
        SelectDeviceTypeActivity page = Robolectric.buildActivity(SelectDeviceTypeActivity.class).setup().get();
        RecyclerView models = page.findViewById(R.id.rv_device_model);
        assertTrue(Hosts.waitFor(() -> layout(models).getChildCount() > 0, 10000));
        models.getChildAt(0).performClick();
        nextStarted();

        AddDeviceMethodActivity methods = Robolectric.buildActivity(AddDeviceMethodActivity.class).setup().get();
        RecyclerView list = layout(methods.findViewById(R.id.rv_add_device_method));
        // AP hotspot, LAN search, manual ID (the QR method is the page the list is opened from)
        assertEquals(3, list.getChildCount());
        assertEquals(methods.getString(R.string.add_manual_add),
                ((TextView) list.getChildAt(2).findViewById(R.id.tv_add_device_method)).getText().toString());

        list.getChildAt(2).performClick();

        assertEquals(AddDeviceByIdActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** A7: adding by cloud ID puts the device on the account in the cloud and goes Home. */
    @Test
    public void addByCloudIdAddsTheDevice() throws Exception {
        hosts.camera("A7CAM0001", "secret-a7");
        AddDeviceByIdActivity page = Robolectric.buildActivity(AddDeviceByIdActivity.class).setup().get();
        AddByIdFragment form = fragment(page, AddByIdFragment.class);
        ((AddDeviceEdittext) form.requireView().findViewById(R.id.cloud_id_input)).setText("A7CAM0001");
        ((AddDeviceEdittext) form.requireView().findViewById(R.id.device_name_input)).setText("Porch");

        form.requireView().findViewById(R.id.complete_layout).performClick();

        assertTrue(Hosts.waitFor(() -> hosts.cloudState.userDevice(account.userId, "A7CAM0001") != null, 10000));
        assertEquals("Porch", hosts.cloudState.userDevice(account.userId, "A7CAM0001").nickname);
        Intent home = nextStarted();
        assertEquals("com.module.device.list.devicelist.activity.HomeActivity", home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("bundle_add_list_add_by_id_refresh", false));
    }

    /** A7: an empty ID is refused before anything is sent. */
    @Test
    public void emptyCloudIdIsRefused() {
        AddDeviceByIdActivity page = Robolectric.buildActivity(AddDeviceByIdActivity.class).setup().get();
        AddByIdFragment form = fragment(page, AddByIdFragment.class);

        form.requireView().findViewById(R.id.complete_layout).performClick();

        assertEquals(page.getString(R.string.add_enter_device_ID), toastText());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A7/A12: an ID bound to another account opens the failure page with that account. */
    @Test
    public void idOfAnotherAccountOpensTheBoundPage() throws Exception {
        CloudState.Account other = hosts.cloudState.register("+919876519999" + accounts, Hosts.md5("Other123"));
        hosts.cameraOf(other, "A7CAM0002", "Theirs");
        AddDeviceByIdActivity page = Robolectric.buildActivity(AddDeviceByIdActivity.class).setup().get();
        AddByIdFragment form = fragment(page, AddByIdFragment.class);
        ((AddDeviceEdittext) form.requireView().findViewById(R.id.cloud_id_input)).setText("A7CAM0002");
        ((AddDeviceEdittext) form.requireView().findViewById(R.id.device_name_input)).setText("Mine");

        form.requireView().findViewById(R.id.complete_layout).performClick();

        assertTrue(Hosts.waitFor(() -> current(page) instanceof ConfigureErrorByIdFragment, 10000));
        View error = current(page).requireView();
        assertEquals(page.getString(R.string.adddevice_be_bound), ((TextView) error.findViewById(R.id.tv_error_title)).getText().toString());
        // the owner's phone number, its middle digits masked
        String shown = ((TextView) error.findViewById(R.id.tv_error_msg)).getText().toString();
        assertTrue(shown, shown.contains(other.account.substring(0, 4)) && shown.contains("****"));
        assertNull(hosts.cloudState.userDevice(account.userId, "A7CAM0002"));
    }

    /**
     * A3: guide, Wi-Fi credentials, the QR code for the camera; once the camera has read it the
     * cloud session names the device, which is added; the success page opens for it.
     */
    @Test
    public void addByQrCode() throws Exception {
        hosts.camera("A3CAM0001", "secret-a3");
        selectFirstModel();
        AddDeviceByQrActivity page = Robolectric.buildActivity(AddDeviceByQrActivity.class, new Intent().putExtras(new Bundle())).setup().get();
        QrGuideFragment guide = fragment(page, QrGuideFragment.class);
        while (guide != null) {
            guide.requireView().findViewById(R.id.ll_container).performClick();
            guide.requireView().findViewById(R.id.next_sl).performClick();
            Hosts.waitFor(() -> false, 50);
            guide = current(page) instanceof QrGuideFragment && current(page) != guide ? (QrGuideFragment) current(page) : null;
        }
        AddNetworkFragment wifi = fragment(page, AddNetworkFragment.class);
        ((EditText) wifi.requireView().findViewById(R.id.select_wifi_ed)).setText("HomeNet");
        ((EditText) wifi.requireView().findViewById(R.id.password_edit)).setText("wifi-pass");
        wifi.requireView().findViewById(R.id.complete_sl).performClick();

        DeviceScanQrFragment qr = fragment(page, DeviceScanQrFragment.class);
        RollPagerView codes = qr.requireView().findViewById(R.id.carousel_image);
        assertTrue(Hosts.waitFor(() -> codes.getViewPager().getAdapter() != null
                && codes.getViewPager().getAdapter().getCount() > 0, 10000));
        qr.requireView().findViewById(R.id.complete_sl).performClick();
        fragment(page, ConfigureDeviceFragment.class);
        // the camera reads the code on the screen: its networking session names the camera
        assertTrue(Hosts.waitFor(() -> QrSetupHelper.getInstance().getDeviceSetupInfo().getQrSession() != null, 10000));
        assertTrue(hosts.cameraReadsQr("A3CAM0001", "A=" + QrSetupHelper.getInstance().getDeviceSetupInfo().getQrSession()));

        // the setup polls the cloud every few seconds: let the phone's clock run
        Intent success = nextStartedWithin(60);
        assertEquals(AddDeviceSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("A3CAM0001", success.getStringExtra("device_id"));
        assertNotNull(hosts.cloudState.userDevice(account.userId, "A3CAM0001"));
    }

    /** A11: the success page renames the new device in the cloud and goes Home. */
    @Test
    public void successPageNamesTheDevice() throws Exception {
        hosts.cameraOf(account, "A11CAM001", "A11CAM001");
        AddDeviceSuccessActivity page = Robolectric.buildActivity(AddDeviceSuccessActivity.class,
                new Intent().putExtra("device_id", "A11CAM001")).setup().get();
        ((EditText) page.findViewById(R.id.et_device_name)).setText("Garden");

        page.findViewById(R.id.btn_save).performClick();

        assertTrue(Hosts.waitFor(() -> "Garden".equals(hosts.cloudState.userDevice(account.userId, "A11CAM001").nickname), 10000));
        Intent home = nextStarted();
        assertEquals("com.module.device.list.devicelist.activity.HomeActivity", home.getComponent().getClassName());
    }

    private void selectFirstModel() {
        SelectDeviceTypeActivity page = Robolectric.buildActivity(SelectDeviceTypeActivity.class).setup().get();
        RecyclerView models = page.findViewById(R.id.rv_device_model);
        assertTrue(Hosts.waitFor(() -> layout(models).getChildCount() > 0, 10000));
        models.getChildAt(0).performClick();
        nextStarted();
    }

    // ---- helpers

    /** The text of the last toast the app showed (its toasts carry their own view). */
    private static String toastText() {
        Hosts.waitFor(() -> ShadowToast.getLatestToast() != null, 3000);
        TextView message = ShadowToast.getLatestToast().getView().findViewById(com.module.common.R.id.tvMessage);
        return message.getText().toString();
    }

    private static RecyclerView layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        assertTrue(Hosts.waitFor(() -> type.isInstance(current(activity)), 5000));
        return type.cast(current(activity));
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
                () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000));
        return next[0];
    }
}
