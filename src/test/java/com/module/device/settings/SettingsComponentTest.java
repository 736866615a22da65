package com.module.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.module.common.Finger;
import com.module.device.settings.databinding.DevSettingItemCommonItemBinding;
import com.module.device.settings.ui.DevSettingActivity;
import com.module.device.settings.ui.DeviceAboutInfoActivity;
import com.module.device.settings.ui.DeviceComponentUpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import hosts.Hosts;
import hosts.start.StandInApp;

/** A newer component build offered on the about page and installed on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h800dp")
public class SettingsComponentTest {

    private static String encoded(String build) {
        return Base64.getEncoder().encodeToString(build.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void newerComponentBuildIsMarkedAndInstalled() throws Exception {
        SettingsHosts h = new SettingsHosts("SET-CMP-1");
        h.camera.newBuildDate = "2026.03.01.08.00.00";
        DevSettingActivity page = h.open(DevSettingActivity.class, null);
        SettingsHosts.row(page, "Light.Indicator.Enabled");
        Finger.tap(SettingsHosts.footer(page, R.id.ll_device_info));
        DeviceAboutInfoActivity about = SettingsHosts.next(DeviceAboutInfoActivity.class);
        String title = about.getString(R.string.deviceSetting_Component_Code);
        // the row shows the device's build (encoded) and a mark for the newer one (looked up again: the list's refresh may bind it to another view)
        assertTrue(Hosts.waitFor(() -> {
            View row = SettingsHosts.row(about, title);
            DevSettingItemCommonItemBinding binding = DataBindingUtil.getBinding(row);
            return SettingsHosts.texts(row).contains(encoded("2026.01.01.08.00.00")) && binding.extraImage.getVisibility() == View.VISIBLE;
        }, 8000));

        Finger.tap(SettingsHosts.row(about, title));
        DeviceComponentUpdateActivity update = SettingsHosts.next(DeviceComponentUpdateActivity.class);
        View button = update.findViewById(R.id.tv_update);
        View bar = update.findViewById(R.id.sb_progress);
        assertEquals(update.getString(R.string.devicelist_update), ((TextView) button).getText().toString());
        // under its icon, the page says a new build is there
        TextView info = update.findViewById(R.id.component_info);
        assertTrue(info.isShown() && !info.getText().toString().isEmpty());
        assertNotNull(((ImageView) update.findViewById(R.id.iv_update_logo)).getDrawable());
        // no progress shows before the update runs; then it shows in its row, under the component's words
        assertFalse(bar.isShown());
        Finger.tap(button);
        assertTrue(bar.isShown() && SettingsHosts.below(update.findViewById(R.id.tv_update_progress), update.findViewById(R.id.component_info)));

        // the device reports its progress, then runs the new build, which the page reads back
        TextView desc = update.findViewById(R.id.tv_desc);
        assertTrue(Hosts.waitFor(() -> desc.getVisibility() == View.VISIBLE
                && encoded("2026.03.01.08.00.00").equals(desc.getText().toString()), 15000));
        assertEquals("2026.03.01.08.00.00", h.camera.buildDate);
        assertEquals(View.GONE, button.getVisibility());
        // the new build is shown under its title
        TextView latest = update.findViewById(R.id.fl_container).findViewById(R.id.tv_title);
        assertTrue(latest.isShown() && !latest.getText().toString().isEmpty() && SettingsHosts.below(desc, latest));
        // the closing dialog: "Automatically update" ticked, and its OK key turns the camera's automatic upgrade on
        android.app.Dialog done = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(update.getString(R.string.adddevice_automatically_update), ((TextView) done.findViewById(R.id.box_text)).getText().toString());
        TextView ok = done.findViewById(R.id.item_text);
        assertEquals(update.getString(R.string.ok), ok.getText().toString());
        Finger.tap(ok);
        assertTrue(Hosts.waitFor(() -> h.camera.getProperty("System.AutoUpgrade.Enabled").value.getAsBoolean(), 8000));
        assertFalse(done.isShowing());
    }
}
