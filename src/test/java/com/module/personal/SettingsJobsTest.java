package com.module.personal;

import static com.module.personal.PersonalTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.module.common.Finger;
import com.module.common.widget.SwitchButton;
import com.module.personal.activity.settings.PersonalAboutSettingActivity;
import com.module.personal.activity.settings.PersonalNotificationSettingActivity;
import com.module.personal.activity.settings.PersonalPermissionSettingActivity;
import com.module.personal.activity.settings.PersonalPrivacySettingActivity;
import com.module.personal.activity.settings.PersonalSelectNotDisturbTimeActivity;
import com.module.personal.activity.settings.PersonalSettingsActivity;
import com.ralrevio.sdk.login.api.cache.UserCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.util.AccountManager;
import app.util.FileUtil;
import app.util.PrefsUtils;
import hosts.Hosts;
import hosts.cloud.CloudServer;
import hosts.cloud.FileApi;
import hosts.start.StandInApp;

/**
 * The app settings reached from the centre's Settings row, against the cloud
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class SettingsJobsTest {

    private Hosts hosts;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.shared();
    }

    @After
    public void tearDown() {
        // One test turns debug mode on through five title taps; resetting it here keeps the
        // developer rows from showing in tests that run after it.
        AccountManager.setDebugMode(false);
        signOut();
    }

    /**
     * Resolves a string resource against the application so row titles match what the screens
     * show.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Reaches settings the way a user does: the centre fragment's app settings row, then the
     * settings activity that tap starts.
     */
    private static PersonalSettingsActivity openSettings() {
        Fragment centre = openCentre();
        tapRow(centre.requireView(), text(R.string.me_app_settings));
        return startNext(PersonalSettingsActivity.class);
    }

    /** The switch in the settings row showing this title. */
    private static SwitchButton switchOf(View root, String title) {
        // Runs a frame first so the list has laid out and bound its rows before the title is
        // searched.
        frame();
        View row = findText(root, title);
        assertNotNull(title, row);
        // Climbs from the title view to the direct child of the RecyclerView, the whole row,
        // because the switch is a sibling of the title rather than inside it.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        SwitchButton switchButton = row.findViewById(R.id.switch_button);
        // The switch must be shown, not merely present in the row's layout.
        assertTrue(title + " shows no switch", switchButton.isShown());
        return switchButton;
    }

    /**
     * The settings list; five taps on the title switch on the developer rows, and the
     * Alexa skill stage picked in its sheet is kept.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void settingsRowsAndTheDeveloperAlexaStage() throws Exception {
        signIn(hosts, "p9@example.com", "Secret12");
        PersonalSettingsActivity settings = openSettings();
        // Every one of these standard rows must appear before any developer row is switched on.
        for (int row : new int[]{R.string.me_account_security, R.string.me_APP_notification, R.string.me_privacy_settings,
                R.string.me_about, R.string.me_upload_log, R.string.me_network_diagnostics, R.string.me_clear_cache}) {
            awaitText(root(settings), text(row));
        }
        // Without debug mode the developer stage row is absent.
        assertNull(findText(root(settings), "Alexa Skill Mode"));
        View title = settings.findViewById(com.module.common.R.id.tv_title);
        // Exactly five taps on the title are what switch debug mode on here.
        for (int i = 0; i < 5; i++) {
            Finger.tap(title);
        }
        assertTrue(AccountManager.isDebugMode());
        tapRow(root(settings), "Alexa Skill Mode");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(findText(sheet.getWindow().getDecorView(), text(R.string.personal_alexa_skill_mode)));
        // the finger on the word lands on the option around it
        Finger.tap(findText(sheet.getWindow().getDecorView(), "Development"));
        // Picking Development sets the dev flag, and the row then shows the chosen stage.
        assertTrue(AccountManager.isDevEnable());
        awaitText(root(settings), "Development");
    }

    /** The settings footer asks first, then logs out to the login screen, once, clearing this account's notification settings. */
    @Test
    public void footerLogsOutAfterConfirming() throws Exception {
        signIn(hosts, "p10f@example.com", "Secret12");
        // Set before logging out so that clearing it can be seen afterwards.
        PrefsUtils.putBoolean("notification_enable", true);
        PersonalSettingsActivity settings = openSettings();
        tap(root(settings), text(R.string.userInfo_logout));
        // After the first tap only a confirmation is shown: the token is still there.
        assertFalse(UserCache.getInstance().getAccessToken().isEmpty());
        ShadowDialog.getLatestDialog().findViewById(com.module.common.R.id.tv_positive).performClick();
        Intent login = nextStarted();
        assertEquals("com.module.login.business.MainLoginActivity", login.getComponent().getClassName());
        // The login screen must clear the task, so back cannot return to the signed-in screens.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Only one activity was started, so logout opened the login screen once.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(UserCache.getInstance().getAccessToken().isEmpty());
        // A default of false here passes only if the stored true was removed or overwritten.
        assertFalse(PrefsUtils.getBoolean("notification_enable", false));
    }

    /** Notifications on, then two hours of do-not-disturb from now; the option in force shows its tick. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void notificationsAndDoNotDisturb() throws Exception {
        signIn(hosts, "p11@example.com", "Secret12");
        PersonalSettingsActivity settings = openSettings();
        tapRow(root(settings), text(R.string.me_APP_notification));
        PersonalNotificationSettingActivity notifications = startNext(PersonalNotificationSettingActivity.class);
        // Tapping the switch turns notifications on; the preference is written asynchronously and
        // so is awaited.
        Finger.tap(switchOf(root(notifications), text(R.string.me_enable_notifications)));
        assertTrue(await(() -> PrefsUtils.getBoolean("notification_enable", false)));
        tapRow(root(notifications), text(R.string.message_Turn_Do_Not_Disturb));
        PersonalSelectNotDisturbTimeActivity dnd = startNext(PersonalSelectNotDisturbTimeActivity.class);
        // Finds the Off row by its text, climbs to the row and takes that row's tick image.
        android.widget.ImageView tick = ((View) findText(root(dnd), text(R.string.off)).getParent()).findViewById(R.id.item_select_iv);
        // Off is the option in force at first, so its tick must be visible with a size and an
        // image.
        assertTrue(tick.isShown() && tick.getHeight() > 0 && tick.getDrawable() != null);
        long before = System.currentTimeMillis();
        // Taps the row around the two-hour text, built from the hour format string with 2, as a
        // user taps the row rather than its label.
        Finger.tap((View) findText(root(dnd), String.format(text(R.string.hour), 2)).getParent());
        long end = PrefsUtils.getLong("disturb_mode_time", 0L);
        // The stored end time must lie two hours after the tap: with before at 1000 and the check
        // at 1050, it must be between 7201000 and 7201050.
        assertTrue(end >= before + 2 * 3600_000L && end <= System.currentTimeMillis() + 2 * 3600_000L);
    }

    /** Personalization needs data analysis; switching data analysis off switches both off for this account. */
    @Test
    public void privacySwitchesPerAccount() throws Exception {
        signIn(hosts, "p12@example.com", "Secret12");
        PersonalSettingsActivity settings = openSettings();
        tapRow(root(settings), text(R.string.me_privacy_settings));
        PersonalPrivacySettingActivity privacy = startNext(PersonalPrivacySettingActivity.class);
        // The click goes straight to the switch; the stored flag is keyed by the account's email,
        // which makes the setting per account.
        switchOf(root(privacy), text(R.string.me_data_analysis)).performClick();
        assertTrue(await(() -> PrefsUtils.getBoolean("p12@example.com_user_privacy_data_analysis_enable", false)));
        assertTrue(switchOf(root(privacy), text(R.string.me_data_analysis)).isChecked());
        SwitchButton personalization = switchOf(root(privacy), text(R.string.me_personalization));
        // Personalization stays disabled until data analysis is on, so its switch is awaited as
        // enabled before it is clicked.
        assertTrue(await(personalization::isEnabled));
        personalization.performClick();
        assertTrue(PrefsUtils.getBoolean("p12@example.com_user_privacy_personalization_enable", false));
        switchOf(root(privacy), text(R.string.me_data_analysis)).performClick();
        // A default of true here passes only if switching data analysis off wrote false for
        // personalization too.
        assertFalse(PrefsUtils.getBoolean("p12@example.com_user_privacy_personalization_enable", true));
    }

    /**
     * The permissions page shows what the phone granted and asks for the rest; the
     * second denial of location (after which the system asks no more) opens one settings page.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void appPermissionsShowAndAsk() throws Exception {
        signIn(hosts, "p13@example.com", "Secret12");
        // The manufacturer is fixed for this test so the permission flow runs under a known one.
        ShadowBuild.setManufacturer("Google");
        // Camera is granted before the page opens, so its switch must read on while location's
        // reads off.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Fragment centre = openCentre();
        tapRow(centre.requireView(), text(R.string.me_app_permissions));
        PersonalPermissionSettingActivity permissions = startNext(PersonalPermissionSettingActivity.class);
        assertTrue(switchOf(root(permissions), text(R.string.person_Camera_permissions)).isChecked());
        assertFalse(switchOf(root(permissions), text(R.string.person_location_permission)).isChecked());
        // Two rounds: the first denial leaves the system willing to ask again, the second does
        // not.
        for (boolean askAgain : new boolean[]{true, false}) {
            Finger.tap(switchOf(root(permissions), text(R.string.person_location_permission)));
            // the app explains first, then asks the system; the user denies
            Finger.tap(ShadowDialog.getLatestDialog().findViewById(com.module.common.R.id.tv_positive));
            // Robolectric records the system permission request as an activity started for result;
            // its intent carries the names asked for.
            Intent asked = shadowOf(permissions).getNextStartedActivityForResult().intent;
            String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            assertTrue(Arrays.asList(names).contains(android.Manifest.permission.ACCESS_FINE_LOCATION));
            // Every name asked for is denied, and each is marked as to whether the system would
            // show a rationale next time.
            int[] denied = new int[names.length];
            for (int i = 0; i < names.length; i++) {
                denied[i] = PackageManager.PERMISSION_DENIED;
                shadowOf(permissions.getPackageManager()).setShouldShowRequestPermissionRationale(names[i], askAgain);
            }
            // Delivers the denial as the system's answer to that request.
            shadowOf(permissions).receiveResult(asked, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, denied));
            // Lets the page handle the answer before the next round or the final check.
            idle();
        }
        List<String> opened = new ArrayList<>();
        // Drains every started activity, dropping the permission requests, so only pages the app
        // itself opened remain.
        for (Intent next; (next = shadowOf(permissions).getNextStartedActivity()) != null; ) {
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                opened.add(next.getAction());
            }
        }
        // Only one page is opened, and it is the app's details settings, after the second denial.
        assertEquals(Collections.singletonList(Settings.ACTION_APPLICATION_DETAILS_SETTINGS), opened);
    }

    /** About opens the user agreement page at the cloud's agreement address. */
    @Test
    public void aboutOpensTheAgreement() throws Exception {
        signIn(hosts, "p14@example.com", "Secret12");
        PersonalSettingsActivity settings = openSettings();
        tapRow(root(settings), text(R.string.me_about));
        PersonalAboutSettingActivity about = startNext(PersonalAboutSettingActivity.class);
        tapRow(root(about), text(R.string.user_agreement));
        // The agreement row starts the protocol screen with the agreement address from
        // ServiceUrlConfig.
        Intent page = nextStarted();
        assertEquals("com.module.login.business.protocol.ProtocolActivity", page.getComponent().getClassName());
        assertEquals(com.module.common.business.ServiceUrlConfig.getUserAgreementUrl(), page.getStringExtra("protocol_url"));
    }

    /**
     * The crash log the app's start-up crash handler wrote is uploaded as a system
     * log (source 1); clearing the cache empties the app's cache folders.
     */
    @Test
    public void uploadCrashLogsAndClearCache() throws Exception {
        signIn(hosts, "p16@example.com", "Secret12");
        // a thread of the app crashes, and a video was cached in the app's folders
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        // Joining waits for the thread, and with it the handler, to finish before the log is
        // uploaded.
        crashing.join();
        File cached = new File(FileUtil.getVideoCacheDir(), "clip.mp4");
        // Writes 64 KiB of zeros, the size the cache row must show later as 64kB.
        java.nio.file.Files.write(cached.toPath(), new byte[64 * 1024]);

        PersonalSettingsActivity settings = openSettings();
        // Counts earlier upload calls so the new one can be taken by that index, whatever earlier
        // tests sent.
        int before = hosts.cloud.calls("/AppApi/uploadAppSystemLogs").size();
        tapRow(root(settings), text(R.string.me_upload_log));
        assertTrue(await(() -> hosts.cloud.calls("/AppApi/uploadAppSystemLogs").size() > before));
        CloudServer.Call call = hosts.cloud.calls("/AppApi/uploadAppSystemLogs").get(before);
        // The log source sent with the upload must be 1.
        assertEquals("1", call.params.get("logSource").getAsString());
        // the uploaded zip holds the handler's log of that crash
        String prefix = hosts.storage.endpoint() + "/" + FileApi.BUCKET + "/";
        byte[] zip = hosts.storage.get(FileApi.BUCKET, call.params.get("logFile").getAsString().substring(prefix.length()));
        ZipInputStream entries = new ZipInputStream(new ByteArrayInputStream(zip));
        StringBuilder logs = new StringBuilder();
        // Joins each entry's name and content, so the crash text is found whichever entry holds it
        // and the failure message shows all of it.
        for (ZipEntry entry; (entry = entries.getNextEntry()) != null; ) {
            logs.append(entry.getName()).append('\n').append(new String(entries.readAllBytes()));
        }
        assertTrue(logs.toString(), logs.toString().contains("java.lang.IllegalStateException: boom"));

        awaitText(root(settings), "64kB");
        tapRow(root(settings), text(R.string.me_clear_cache));
        // Clearing asks for confirmation; the file is deleted only after the positive button.
        ShadowDialog.getLatestDialog().findViewById(com.module.common.R.id.tv_positive).performClick();
        // Deletion happens in the background, so the file's absence is awaited.
        assertTrue(await(() -> !cached.exists()));
    }

    /**
     * The environment page (a developer page, not listed in release builds) keeps the
     * environment picked and logs out (the process is then ended a second later, which the test
     * does not wait for).
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void environmentSwitchKeepsTheChoiceAndLogsOut() throws Exception {
        signIn(hosts, "p19@example.com", "Secret12");
        // The environment page is not reached from a row here; it is opened directly.
        com.module.personal.activity.AppDebugSettingActivity env = open(com.module.personal.activity.AppDebugSettingActivity.class);
        idle();
        android.widget.RadioGroup group = env.findViewById(R.id.rg_vertical_demo);
        // There is one choice for each HostConfig value.
        assertEquals(com.module.common.business.HostConfig.values().length, group.getChildCount());
        assertNotNull(findText(root(env), text(R.string.personal_env_param_1)));
        findText(group, "Test").performClick();
        android.widget.TextView confirm = env.findViewById(R.id.confirm_btn);
        assertEquals(text(R.string.confirm), confirm.getText().toString());
        Finger.tap(confirm);
        // Confirming asks again in a dialog; only its positive button applies the choice.
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(com.module.common.R.id.tv_positive));
        idle();
        // The picked environment's name is kept in preferences, and the switch then logs out to
        // the login screen with the token cleared.
        assertEquals("Test", PrefsUtils.getString("user_last_select_env_config", ""));
        assertEquals("com.module.login.business.MainLoginActivity", nextStarted().getComponent().getClassName());
        assertTrue(UserCache.getInstance().getAccessToken().isEmpty());
    }
}
