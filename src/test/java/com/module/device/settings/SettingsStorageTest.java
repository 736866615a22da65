package com.module.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.module.device.settings.ui.DevSettingActivity;
import com.module.device.settings.ui.DevSettingStorageSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import hosts.Hosts;
import hosts.mqtt.DeviceActions;
import hosts.start.StandInApp;

/** T17: the SD card page shows the card's state and formats it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h1600dp")
public class SettingsStorageTest {

    @Test
    public void formattingShowsTheFormattingStateThenTheNewFreeSpace() throws Exception {
        SettingsHosts h = new SettingsHosts("CAM-SD-1");
        DeviceActions.State card = DeviceActions.of(h.camera);
        SettingsHosts.row(h.open(DevSettingActivity.class, null), "Storage").performClick();
        DevSettingStorageSettingActivity page = SettingsHosts.next(DevSettingStorageSettingActivity.class);
        String normal = page.getString(R.string.tfCard_normal);
        assertTrue(Hosts.waitFor(() -> SettingsHosts.texts(SettingsHosts.list(page)).contains("[Remaining: 11.7 GB]"), 5000));
        assertTrue(SettingsHosts.texts(SettingsHosts.list(page)).contains("[" + normal + "]"));

        SettingsHosts.row(page, page.getString(R.string.deviceSetting_Format_memory_card)).performClick();
        assertTrue(Hosts.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_positive).performClick();

        // the device formats; the page polls its state every five seconds
        String formatting = page.getString(R.string.devicesetting_formatting);
        assertTrue(pollUntil(page, "[" + formatting + "]"));
        assertEquals("FORMATTING", card.sdStatus);
        Thread.sleep(card.formatMillis);
        assertTrue(pollUntil(page, "[Remaining: 29.3 GB]"));
        assertTrue(SettingsHosts.texts(SettingsHosts.list(page)).contains("[" + normal + "]"));
    }

    /** Lets the page's clock run a second at a time (up to 10 s) until the text shows. */
    private static boolean pollUntil(DevSettingStorageSettingActivity page, String text) {
        for (int i = 0; i < 10; i++) {
            if (Hosts.waitFor(() -> SettingsHosts.texts(SettingsHosts.list(page)).contains(text), 300)) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return false;
    }
}
