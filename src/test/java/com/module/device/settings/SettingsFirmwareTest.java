package com.module.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.module.common.Finger;
import com.module.device.settings.ui.DevSettingActivity;
import com.module.device.settings.ui.DevSettingFirmwareInfoActivity;
import com.module.device.settings.ui.DevSettingFirmwareUpdateActivity;
import com.module.device.settings.ui.DeviceAboutInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import hosts.Hosts;
import hosts.start.StandInApp;

/** New firmware offered on the about page, installed on the device from its update page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h800dp")
public class SettingsFirmwareTest {

    @Test
    public void newFirmwareIsOfferedAndInstalledOnTheDevice() throws Exception {
        SettingsHosts h = new SettingsHosts("SET-FW-1");
        h.camera.newFirmwareVersion = "1.1.0";
        DevSettingActivity page = h.open(DevSettingActivity.class, null);
        SettingsHosts.row(page, "Light.Indicator.Enabled");
        Finger.tap(SettingsHosts.footer(page, R.id.ll_device_info));
        DeviceAboutInfoActivity about = SettingsHosts.next(DeviceAboutInfoActivity.class);
        String title = about.getString(R.string.deviceSetting_firmware);
        // the row shows the running version and a mark for the newer one (looked up again: the list's refresh may bind it to another view)
        assertTrue(Hosts.waitFor(() -> {
            android.view.View row = SettingsHosts.row(about, title);
            com.module.device.settings.databinding.DevSettingItemCommonItemBinding binding = androidx.databinding.DataBindingUtil.getBinding(row);
            return SettingsHosts.texts(row).contains("[1.0.0]") && binding.extraImage.getVisibility() == android.view.View.VISIBLE;
        }, 8000));

        Finger.tap(SettingsHosts.row(about, title));
        DevSettingFirmwareInfoActivity info = SettingsHosts.next(DevSettingFirmwareInfoActivity.class);
        android.content.Intent infoIntent = SettingsHosts.started;
        assertEquals(info.getString(R.string.deviceSetting_new_firmware_available),
                ((TextView) info.findViewById(R.id.tv_upgrade_state)).getText().toString());
        Finger.tap(info.findViewById(R.id.update_sl));
        DevSettingFirmwareUpdateActivity update = SettingsHosts.next(DevSettingFirmwareUpdateActivity.class);
        android.content.Intent updateIntent = SettingsHosts.started;
        // the page names the versions after a "V" of its own, under its tip and icon
        assertEquals("V1.0.0 > V1.1.0", ((TextView) update.findViewById(R.id.tv_version_name)).getText().toString());
        assertFalse(((TextView) update.findViewById(R.id.tv_firmware_update_tip)).getText().toString().isEmpty());
        assertNotNull(((android.widget.ImageView) update.findViewById(R.id.iv_device_icon)).getDrawable());

        View button = update.findViewById(R.id.tv_update);
        View bar = update.findViewById(R.id.sb_progress);
        assertEquals(update.getString(R.string.devicelist_update), ((TextView) button).getText().toString());
        // no progress shows before the update runs; then it shows in its row, between the versions and the key
        assertFalse(bar.isShown() || update.findViewById(R.id.tv_update_progress).isShown());
        Finger.tap(button);
        assertTrue(bar.isShown() && SettingsHosts.below(update.findViewById(R.id.ll_update_progress), update.findViewById(R.id.tv_version_name)));
        assertTrue(SettingsHosts.below(button, bar));
        // the device reports its progress, then runs the new version, which the page reads back
        assertTrue(Hosts.waitFor(update::isFinishing, 15000));
        assertEquals("1.1.0", h.camera.firmwareVersion);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(update).getResultCode());
        SettingsHosts.returnResult(update, info, updateIntent);
        assertTrue(info.isFinishing());
        SettingsHosts.returnResult(info, about, infoIntent);
        assertTrue(Hosts.waitFor(() -> SettingsHosts.texts(SettingsHosts.list(about)).contains("[1.1.0]"), 8000));
    }
}
