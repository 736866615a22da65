/*
 * Tests the panel's header, its share and cloud entries, and moving a cloud plan from a deleted
 * camera to this one. Each test builds a SettingsHosts, in which the cloud names the camera
 * "Porch", and waits for the panel's rows before interacting. Started pages are read from the
 * application's queue of started intents, then either checked by class name and extras or built
 * with SettingsHosts.next() for further steps. The plan tests seed a deleted camera that still
 * holds a plan, then open the migration page by route, as the live view does.
 */
package com.module.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.common.Finger;

import com.module.device.settings.ui.DevSettingActivity;
import com.module.device.settings.ui.DeviceDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import hosts.Hosts;
import hosts.start.StandInApp;

/** The panel's header (device detail, rename), its share and cloud entries, and a cloud plan moved to the camera. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h1600dp")
public class SettingsFooterTest {

    /**
     * Waits up to 5000 ms for the next started intent and fails the test if none arrives. Each
     * call consumes the intent it returns.
     */
    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        Hosts.waitFor(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000);
        org.junit.Assert.assertNotNull("no page was started", next[0]);
        return next[0];
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void deviceRenamedOnTheDetailPageIsRenamedInTheCloud() throws Exception {
        SettingsHosts h = new SettingsHosts("SET-FTR-1");
        DevSettingActivity page = h.open(DevSettingActivity.class, null);
        // Waits until the rows have loaded, so adapter position 0 has a view holder.
        SettingsHosts.row(page, "Light.Indicator.Enabled");
        // the header (the device's picture, its name and an arrow, side by side) opens the device's detail
        View header = ((ViewGroup) SettingsHosts.list(page).findViewHolderForAdapterPosition(0).itemView).getChildAt(0);
        // The tap is queued first, and the layout checks below run on the same header before the
        // started detail page is built.
        Finger.tap(header);
        ImageView arrow = header.findViewById(R.id.iv_device_info_next_icon);
        TextView name = SettingsHosts.find(header, TextView.class);
        // find() returns the first view of a type depth first: the first ImageView is the device
        // picture and the first TextView is the name. The order checked is picture, then name,
        // then arrow.
        assertTrue(SettingsHosts.leftOf(SettingsHosts.find(header, ImageView.class), name) && SettingsHosts.leftOf(name, arrow));
        assertNotNull(arrow.getDrawable());
        // the title bar lies below the status bar's colour view
        assertTrue(SettingsHosts.below(page.findViewById(R.id.titleBar), page.findViewById(android.R.id.content).findViewWithTag("TAG_STATUS_BAR")));

        // Built from the intent that the header tap put in the queue.
        DeviceDetailActivity detail = SettingsHosts.next(DeviceDetailActivity.class);
        Finger.tap(SettingsHosts.shownRow(detail, detail.getString(R.string.devicelist_device_name)));
        // Waits up to 3000 ms for the rename dialog to be showing before its views are looked up.
        assertTrue(Hosts.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.et_content);
        // The field is tapped before its text is set, as a user would focus it.
        Finger.tap(field);
        field.setText("Back door");
        Finger.tap(dialog.findViewById(R.id.tv_positive));

        // The new name must reach the cloud's owner entry for this device, not just the screen.
        assertTrue(Hosts.waitFor(() -> "Back door".equals(h.hosts.cloudState.ownerEntry(h.camera.deviceId).nickname), 8000));
        // The detail page's list must show the new name after saving, without being reopened.
        assertTrue(Hosts.waitFor(() -> SettingsHosts.texts(SettingsHosts.list(detail)).contains("[Back door]"), 3000));
    }

    /** A camera that has connected keeps the name the user gave it: its detail page's name row shows it. */
    @Test
    public void connectedDeviceKeepsItsNameOnTheDetailPage() throws Exception {
        // The constructor has the cloud name this camera "Porch", and connecting must not replace
        // that name.
        SettingsHosts h = new SettingsHosts("SET-FTR-5");
        DevSettingActivity page = h.open(DevSettingActivity.class, null);
        SettingsHosts.row(page, "Light.Indicator.Enabled");
        Finger.tap(((ViewGroup) SettingsHosts.list(page).findViewHolderForAdapterPosition(0).itemView).getChildAt(0));
        DeviceDetailActivity detail = SettingsHosts.next(DeviceDetailActivity.class);
        // The row's visible texts, in order, are exactly its title and the device's name.
        assertEquals("[Device name][Porch]", SettingsHosts.texts(SettingsHosts.shownRow(detail, detail.getString(R.string.devicelist_device_name))));
    }

    /** The panel's header names the device as the user named it. */
    @Test
    public void headerShowsTheDevicesName() throws Exception {
        SettingsHosts h = new SettingsHosts("SET-FTR-6");
        DevSettingActivity page = h.open(DevSettingActivity.class, null);
        SettingsHosts.row(page, "Light.Indicator.Enabled");
        View header = ((ViewGroup) SettingsHosts.list(page).findViewHolderForAdapterPosition(0).itemView).getChildAt(0);
        // The header's first TextView holds the cloud name "Porch".
        assertEquals("Porch", SettingsHosts.find(header, TextView.class).getText().toString());
    }

    @Test
    public void shareAndCloudEntriesOpenTheirPagesForTheDevice() throws Exception {
        SettingsHosts h = new SettingsHosts("SET-FTR-2");
        DevSettingActivity page = h.open(DevSettingActivity.class, null);
        SettingsHosts.row(page, "Light.Indicator.Enabled");

        Finger.tap(page.findViewById(R.id.ll_share_device));
        Intent share = nextStarted();
        assertEquals("com.module.personal.share.DeviceShareActivity", share.getComponent().getClassName());
        // The share page must receive this camera's id in its "device_id" extra.
        assertEquals(h.camera.deviceId, share.getStringExtra("device_id"));

        // no cloud plan on this device: the cloud store's page opens for it
        Finger.tap(page.findViewById(R.id.ll_cloud_plans));
        // The device has no plan, so the cloud entry opens the web store page and not the
        // migration page.
        Intent cloud = nextStarted();
        assertEquals("com.module.common.h5.CommonH5Activity", cloud.getComponent().getClassName());
        // The extra tells the web page which destination to open.
        assertEquals("cloud_store", cloud.getStringExtra("open_destination"));
    }

    @Test
    public void planOfTheAccountsDeletedCameraIsMovedToThisOne() throws Exception {
        // The callback runs inside the constructor after the account is created but before login.
        // The account string passed below must equal the constructor's user, which is the device
        // id in lower case with the same suffix.
        SettingsHosts h = new SettingsHosts("SET-FTR-3", d -> {
            // the account's older camera, deleted with a cloud plan left on it
            try {
                Hosts hosts = Hosts.shared();
                CloudStateAccess.oldCameraWithPlan(hosts, "set-ftr-3@example.com", "SET-FTR-3-OLD");
            } catch (Exception e) {
                // Consumer cannot throw checked exceptions, so they are rethrown as unchecked
                // ones.
                throw new IllegalStateException(e);
            }
        });
        // Migration lists the account's plans, so this waits until the device list has loaded at
        // least one service detail.
        assertTrue(Hosts.waitFor(() -> !com.module.common.business.DeviceListManager.getInstance().getServiceDetails().isEmpty(), 8000));
        // as the live view's cloud tip opens it
        app.route.Navigation.getPostcard("com.module.device.settings.ui.CloudMigrationActivity")
                .withString("device_id", h.camera.deviceId).withInt("channel", 0).navigate();
        // next() checks that the route started the migration page and builds it from that intent.
        com.module.device.settings.ui.CloudMigrationActivity page = SettingsHosts.next(com.module.device.settings.ui.CloudMigrationActivity.class);
        // The freed plan must be listed by name within 3000 ms.
        assertTrue(Hosts.waitFor(() -> SettingsHosts.texts(page.findViewById(R.id.cloud_recyclerview)).contains("[7-day cloud recording]"), 3000));

        Finger.tap(page.findViewById(R.id.tv_confirm));
        // The plan must now be bound to this camera in the cloud.
        assertTrue(Hosts.waitFor(() -> !h.hosts.cloudState.servicesOf(h.camera.deviceId).isEmpty(), 8000));
        // The account must have no freed plans left after the move.
        assertTrue(h.hosts.cloudState.freedPlansOf(h.hosts.cloudState.findAccount("set-ftr-3@example.com").userId).isEmpty());
        // The device must receive the action that enables cloud storage.
        assertTrue(Hosts.waitFor(() -> h.hosts.devices.actions(h.camera.deviceId).stream()
                .anyMatch(a -> "Enable_cloud_storage".equals(a.get("actionName").getAsString())), 8000));
    }

    @Test
    public void aPlanWithoutAGroupLeavesTheMigrationPageOpen() throws Exception {
        // Same seeding as the previous test, with its own account and old camera.
        SettingsHosts h = new SettingsHosts("SET-FTR-4", d -> {
            try {
                CloudStateAccess.oldCameraWithPlan(Hosts.shared(), "set-ftr-4@example.com", "SET-FTR-4-OLD");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertTrue(Hosts.waitFor(() -> !com.module.common.business.DeviceListManager.getInstance().getServiceDetails().isEmpty(), 8000));
        // a listed plan that belongs to no service group
        com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasServiceDetail loose = new com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasServiceDetail();
        // This service id is not used by any group of plans.
        loose.setServiceId("no-group");
        // The bind status is set alongside the id before the detail is added to the device list's
        // details.
        loose.setBindStatus(2);
        // End time is in seconds: the current time in milliseconds divided by 1000, plus 86400, so
        // one day ahead.
        loose.setEndTime(System.currentTimeMillis() / 1000 + 86400);
        // The loose detail is added to the device list's service details before the migration page
        // is opened.
        com.module.common.business.DeviceListManager.getInstance().updateServiceDetail(loose);
        app.route.Navigation.getPostcard("com.module.device.settings.ui.CloudMigrationActivity")
                .withString("device_id", h.camera.deviceId).withInt("channel", 0).navigate();
        com.module.device.settings.ui.CloudMigrationActivity page = SettingsHosts.next(com.module.device.settings.ui.CloudMigrationActivity.class);
        // The page must still list the grouped plan despite the loose detail.
        assertTrue(Hosts.waitFor(() -> SettingsHosts.texts(page.findViewById(R.id.cloud_recyclerview)).contains("[7-day cloud recording]"), 3000));
    }

    /**
     * Seeds the cloud with a camera the account once owned and then deleted.
     */
    private static final class CloudStateAccess {
        /**
         * Adds a fake device to the fleet, adds it to the account as "Old", binds a service to it
         * on channel 0, then deletes it so the plan is left behind. The account must already
         * exist.
         */
        static void oldCameraWithPlan(Hosts hosts, String account, String deviceId) throws Exception {
            hosts.fleet.add(new hosts.device.FakeDevice(deviceId, "secret-" + deviceId, "IPC", 1));
            hosts.cloud.CloudState.Account a = hosts.cloudState.findAccount(account);
            hosts.cloudState.addDevice(a, deviceId, "Old");
            hosts.cloudState.bindService(deviceId, 0, 30);
            // Deleting after binding is what leaves the plan without a camera.
            hosts.cloudState.deleteDevice(a, deviceId);
        }
    }
}
