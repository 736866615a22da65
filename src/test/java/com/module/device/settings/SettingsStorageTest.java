/*
 * Tests the SD card page, DevSettingStorageSettingActivity, against a card whose state lives in
 * DeviceActions.of(camera); sdStatus, sdPassword and formatMillis are set or read there directly.
 * Each test opens the page from the Storage row and waits for its list text, because the card's
 * answers arrive asynchronously. Formatting needs time to pass in two ways. The card's
 * formatMillis is slept in real time. The page's five-second poll runs when pollUntil advances the
 * main looper's clock.
 */
package com.module.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.module.common.Finger;
import com.module.device.settings.databinding.DevSettingItemStorageSettingHeaderBinding;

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

/** The SD card page shows the card's state, formats it, sets its record password and leads to its videos. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h1600dp")
public class SettingsStorageTest {

    /**
     * Runs at 800 dp high instead of the class's 1600 dp, and the header layout checks below hold
     * at that height.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void formattingShowsTheFormattingStateThenTheNewFreeSpace() throws Exception {
        SettingsHosts h = new SettingsHosts("SET-SD-1");
        DeviceActions.State card = DeviceActions.of(h.camera);
        Finger.tap(SettingsHosts.shownRow(h.open(DevSettingActivity.class, null), "Storage"));
        DevSettingStorageSettingActivity page = SettingsHosts.next(DevSettingStorageSettingActivity.class);
        String normal = page.getString(R.string.tfCard_normal);
        // The card's free space before formatting; the status row must also read as normal.
        assertTrue(Hosts.waitFor(() -> SettingsHosts.texts(SettingsHosts.list(page)).contains("[Remaining: 11.7 GB]"), 5000));
        assertTrue(SettingsHosts.texts(SettingsHosts.list(page)).contains("[" + normal + "]"));

        // Tapping Format opens a confirm dialog, and the header's layout is checked while that
        // dialog comes up.
        Finger.tap(SettingsHosts.row(page, page.getString(R.string.deviceSetting_Format_memory_card)));
        // the header: the card's state under its gauge, then its sizes side by side
        DevSettingItemStorageSettingHeaderBinding header = DataBindingUtil.getBinding(
                ((ViewGroup) SettingsHosts.list(page).findViewHolderForAdapterPosition(0).itemView).getChildAt(0));
        // below and leftOf compare on-screen positions: the status under the gauge, the status
        // layout under the status text, then total, used and remaining from left to right.
        assertTrue(SettingsHosts.below(header.statusTv, header.circleBarView) && SettingsHosts.below(header.statusLayout, header.statusTv));
        assertTrue(SettingsHosts.leftOf(header.totalTv, header.usedTv) && SettingsHosts.leftOf(header.usedTv, header.remainingTv));
        assertTrue(Hosts.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000));
        Dialog confirm = ShadowDialog.getLatestDialog();
        Finger.tap(confirm.findViewById(R.id.tv_positive));

        // the device formats; the page polls its state every five seconds
        String formatting = page.getString(R.string.devicesetting_formatting);
        // The page shows the formatting text only after one of its polls, so the clock is moved
        // until it does; by then the card has switched to FORMATTING.
        assertTrue(pollUntil(page, "[" + formatting + "]"));
        assertEquals("FORMATTING", card.sdStatus);
        // The card finishes after formatMillis of real time, which the looper clock does not
        // advance, so the test sleeps that long before polling for the new free space.
        Thread.sleep(card.formatMillis);
        assertTrue(pollUntil(page, "[Remaining: 29.3 GB]"));
        assertTrue(SettingsHosts.texts(SettingsHosts.list(page)).contains("[" + normal + "]"));
    }

    @Test
    public void cardWithoutPasswordAsksForOneAndRefusesAShortOne() throws Exception {
        SettingsHosts h = new SettingsHosts("SET-SD-2");
        DeviceActions.State card = DeviceActions.of(h.camera);
        // This status makes the page offer to set a record password.
        card.sdStatus = "SREC_PWD_NOT_INIT";
        Finger.tap(SettingsHosts.row(h.open(DevSettingActivity.class, null), "Storage"));
        DevSettingStorageSettingActivity page = SettingsHosts.next(DevSettingStorageSettingActivity.class);
        String setPassword = page.getString(R.string.login_set_password);
        assertTrue(Hosts.waitFor(() -> SettingsHosts.texts(SettingsHosts.list(page)).contains("[" + setPassword + "]"), 8000));
        SettingsHosts.clickText(SettingsHosts.list(page), setPassword);
        // The wait also needs the et_content field, so that another dialog which happens to be
        // latest does not pass.
        assertTrue(Hosts.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_content) != null, 8000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.EditText password = dialog.findViewById(R.id.et_content);

        // Seven characters are refused: the dialog stays open and the card's password is
        // unchanged. Eight are accepted, after which the card reports OK.
        password.setText("abc1234");
        Finger.tap(dialog.findViewById(R.id.tv_positive));
        assertTrue(dialog.isShowing());
        assertEquals("", card.sdPassword);

        password.setText("abc12345");
        Finger.tap(dialog.findViewById(R.id.tv_positive));
        assertTrue(Hosts.waitFor(() -> "abc12345".equals(card.sdPassword), 8000));
        assertEquals("OK", card.sdStatus);
    }

    @Test
    public void downloadRowOpensTheCardsVideosOfTheCamera() throws Exception {
        SettingsHosts h = new SettingsHosts("SET-SD-3");
        Finger.tap(SettingsHosts.row(h.open(DevSettingActivity.class, null), "Storage"));
        DevSettingStorageSettingActivity page = SettingsHosts.next(DevSettingStorageSettingActivity.class);
        assertTrue(Hosts.waitFor(() -> SettingsHosts.texts(SettingsHosts.list(page)).contains("[Remaining: 11.7 GB]"), 5000));

        Finger.tap(SettingsHosts.row(page, page.getString(R.string.deviceSetting_Download_local_video_files)));
        // A one-slot array lets the lambda store the intent it polled.
        android.content.Intent[] next = new android.content.Intent[1];
        // getNextStartedActivity takes the intent off the application's queue, so it is read once
        // and kept.
        assertTrue(Hosts.waitFor(() -> (next[0] = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 3000));
        // The download page is named by string, and the intent must carry this camera's id as
        // device_id.
        assertEquals("com.module.device.display.activity.videodownload.TFCardVideoDownloadActivity", next[0].getComponent().getClassName());
        assertEquals(h.camera.deviceId, next[0].getStringExtra("device_id"));
    }

    /** Lets the page's clock run a second at a time (up to 10 s) until the text shows. */
    private static boolean pollUntil(DevSettingStorageSettingActivity page, String text) {
        // Each of at most 10 rounds waits up to 300 ms of real time for the text, then moves the
        // main looper 1 s ahead so delayed posts run; a five-second poll therefore fires within
        // about five rounds.
        for (int i = 0; i < 10; i++) {
            if (Hosts.waitFor(() -> SettingsHosts.texts(SettingsHosts.list(page)).contains(text), 300)) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // False after 10 s of looper time without the text; callers assert on the result.
        return false;
    }
}
