package com.module.personal;

import static com.module.personal.PersonalTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.module.common.Finger;
import com.module.personal.activity.cancellation.CancellationActivity;
import com.module.personal.activity.cancellation.PswCancellationActivity;
import com.module.personal.activity.help.HelpAndFeedBackActivity;
import com.module.personal.activity.resource.PersonalPhotoAlbumActivity;
import com.module.personal.activity.resource.PersonalPhotoAlbumDetailActivity;
import com.module.personal.activity.settings.NetworkDiagnosticsActivity;
import com.module.personal.activity.settings.PersonalDataSettingActivity;
import com.module.personal.activity.settings.PersonalTimeZoneSettingActivity;
import com.module.personal.activity.thirdparty.ThirdPartyServicesHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import app.util.FileUtil;
import app.util.PrefsUtils;
import hosts.Hosts;
import hosts.cloud.ApiException;
import hosts.cloud.AppApi;
import hosts.cloud.CloudServer;
import hosts.cloud.CloudState;
import hosts.cloud.UserApi;
import hosts.start.StandInApp;

/**
 * The other pages of the personal centre, against the
 * cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class PersonalPagesTest {

    private Hosts hosts;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.shared();
    }

    @After
    public void tearDown() {
        signOut();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A time zone picked from the cloud's area list is saved to the account and shown. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void timeZoneFromTheAreaList() throws Exception {
        CloudState.Account a = signIn(hosts, "p4@example.com", "Secret12");
        PersonalDataSettingActivity profile = open(PersonalDataSettingActivity.class);
        Finger.tap(profile.findViewById(R.id.time_zone_layout));
        PersonalTimeZoneSettingActivity zones = startNext(PersonalTimeZoneSettingActivity.class);
        awaitText(root(zones), "Germany (Europe/Berlin)");
        // a search typed is cleared by the field's clear key
        EditText search = zones.findViewById(R.id.search_edit);
        search.setText("Zzz");
        Finger.tap(zones.findViewById(R.id.cancel_button));
        assertEquals("", search.getText().toString());
        awaitText(root(zones), "Germany (Europe/Berlin)");
        tapRow(root(zones), "Germany (Europe/Berlin)");
        // the row picked shows its check
        View check = ((View) findText(root(zones), "Germany (Europe/Berlin)").getParent()).findViewById(R.id.icon_view);
        assertTrue(check.isShown() && check.getHeight() > 0);
        Finger.tap(zones.findViewById(com.module.common.R.id.tv_title_right));
        assertTrue(await(() -> "Germany".equals(a.settings.get("timeZone"))));
        assertTrue(await(() -> "Germany".equals(PrefsUtils.getString("p4@example.com_user_timezone", ""))));
        awaitText(root(profile), "Germany");
    }

    /** A time zone list the cloud fails to send closes the loading dialog and says so. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void timeZoneListThatFailsToLoadClosesTheLoadingDialog() throws Exception {
        signIn(hosts, "p4f@example.com", "Secret12");
        PersonalDataSettingActivity profile = open(PersonalDataSettingActivity.class);
        hosts.cloud.add(new UserApi(hosts.cloudState) {{
            on("getAreaList", r -> { throw new ApiException("500", "Service busy"); });
        }});
        try {
            Finger.tap(profile.findViewById(R.id.time_zone_layout));
            startNext(PersonalTimeZoneSettingActivity.class);
            assertTrue(await(() -> ShadowToast.getLatestToast() != null));
            TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.module.common.R.id.tvMessage);
            assertEquals(text(R.string.preview_network_error), toast.getText().toString());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            hosts.cloud.add(new UserApi(hosts.cloudState));
        }
    }

    /** An account with devices cannot be deleted; without, the password deletes it in the cloud and logs out. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void deleteAccountNeedsNoDevicesAndThePassword() throws Exception {
        CloudState.Account owner = signIn(hosts, "p7owner@example.com", "Secret12");
        hosts.cameraOf(owner, "CAM7", "Hall");
        loadDevices();
        CancellationActivity refused = open(CancellationActivity.class);
        // what deletion does, point by point, over the key
        View dot = refused.findViewById(R.id.view_dot_5);
        assertTrue(above(refused.findViewById(R.id.view_dot_4), dot));
        assertTrue(above(dot, refused.findViewById(R.id.cancellation_btn)));
        assertNotNull(findText(root(refused), text(R.string.personal_cancellation_text_5)));
        Finger.tap(refused.findViewById(R.id.cancellation_btn));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(hosts.cloudState.findAccount("p7owner@example.com"));
        signOut();

        // an account without devices goes on to the password step (the device-list cache answers
        // nothing for an empty list yet, so the step is opened as the page opens it)
        signIn(hosts, "p7@example.com", "Secret12");
        PswCancellationActivity password = open(PswCancellationActivity.class);
        EditText field = password.findViewById(R.id.edit_text);
        field.setText("Secret12");
        Finger.tap(password.findViewById(R.id.password_eye_check_box));
        assertTrue(field.getTransformationMethod() instanceof android.text.method.HideReturnsTransformationMethod);
        Finger.tap(password.findViewById(R.id.ok_button));
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(com.module.common.R.id.tv_positive));
        assertTrue(await(() -> hosts.cloudState.findAccount("p7@example.com") == null));
        Intent login = nextStarted();
        assertEquals("com.module.login.business.MainLoginActivity", login.getComponent().getClassName());
    }

    /** The version row asks the cloud for the latest version and offers the store's page. */
    @Test
    public void versionRowOffersTheNewVersionInTheStore() throws Exception {
        signIn(hosts, "p15@example.com", "Secret12");
        AppApi newer = new AppApi(hosts.cloudState);
        newer.latestVersion = "9.9.9";
        hosts.cloud.add(newer);
        try {
            Fragment centre = openCentre();
            tapRow(centre.requireView(), text(R.string.me_version));
            assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            Dialog upgrade = ShadowDialog.getLatestDialog();
            assertNotNull(findText(upgrade.getWindow().getDecorView(), text(R.string.me_version_discover_new) + "\n9.9.9"));
            upgrade.findViewById(com.module.common.R.id.tv_positive).performClick();
            // the Play Store is not here: the intent is checked as sent
            Intent store = nextStarted();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=com.jalmedor.dmp", store.getDataString());
            assertEquals("com.android.vending", store.getPackage());
        } finally {
            hosts.cloud.add(new AppApi(hosts.cloudState));
        }
    }

    /** Me shows the app's version and the row's check sends it; the cloud's latest is this one, so none is offered. */
    @Test
    public void versionRowShowsAndSendsTheAppsVersion() throws Exception {
        signIn(hosts, "p15v@example.com", "Secret12");
        AppApi same = new AppApi(hosts.cloudState);
        same.latestVersion = "1.0.0";
        hosts.cloud.add(same);
        try {
            Fragment centre = openCentre();
            awaitText(centre.requireView(), "1.0.0");
            int before = hosts.cloud.calls("/AppApi/getAppLatestVersion").size();
            tapRow(centre.requireView(), text(R.string.me_version));
            assertTrue(await(() -> ShadowToast.getLatestToast() != null));
            TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.module.common.R.id.tvMessage);
            assertEquals(text(R.string.me_no_updates_available), toast.getText().toString());
            assertNull(ShadowDialog.getLatestDialog());
            CloudServer.Call check = hosts.cloud.calls("/AppApi/getAppLatestVersion").get(before);
            assertEquals("1.0.0", check.params.get("appVersion").getAsString());
        } finally {
            hosts.cloud.add(new AppApi(hosts.cloudState));
        }
    }

    /** Network diagnostics uploads its report and registers it as a system log (source 2). */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void networkDiagnosticsUploadsItsReport() throws Exception {
        signIn(hosts, "p17@example.com", "Secret12");
        // the phone is on Wi-Fi
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED);
        org.robolectric.util.ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        NetworkDiagnosticsActivity diagnostics = open(NetworkDiagnosticsActivity.class);
        int before = hosts.cloud.calls("/AppApi/uploadAppSystemLogs").size();
        TextView button = diagnostics.findViewById(R.id.diagnostics_button);
        assertEquals(text(R.string.me_start_diagnosis), button.getText().toString());
        assertNotNull(findText(root(diagnostics), text(R.string.personal_diagnostics_tip)));
        assertFalse(diagnostics.findViewById(R.id.checking_progress_bar).isShown());
        Finger.tap(button);
        // the check's progress runs to the end
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(15));
        awaitText(root(diagnostics), text(R.string.me_diagnosis_complete));
        assertFalse(diagnostics.findViewById(R.id.checking_progress_bar).isShown());
        Finger.tap(button);
        assertTrue(await(() -> hosts.cloud.calls("/AppApi/uploadAppSystemLogs").size() > before));
        CloudServer.Call call = hosts.cloud.calls("/AppApi/uploadAppSystemLogs").get(before);
        assertEquals("2", call.params.get("logSource").getAsString());
        assertFalse(call.params.get("logFile").getAsString().isEmpty());
    }

    /** Help opens the feedback page for this account; My order opens the cloud store page. */
    @Test
    public void helpAndMyOrderOpenTheirPages() throws Exception {
        signIn(hosts, "p21@example.com", "Secret12");
        // the app's start has read the cloud's services
        assertTrue(await(() -> !com.module.common.business.ServiceUrlConfig.getCloudStoreUrl().isEmpty()));
        Fragment centre = openCentre();
        tapRow(centre.requireView(), text(R.string.me_help_feedback));
        HelpAndFeedBackActivity help = startNext(HelpAndFeedBackActivity.class);
        // no error shows while the page loads, but its loading words; a failed load shows it, and Reload hides it
        View error = help.findViewById(R.id.error_text);
        assertFalse(error.isShown());
        assertNotNull(findText(root(help), text(R.string.loading)));
        android.webkit.WebView web = help.findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "x");
        assertTrue(error.isShown());
        Finger.tap(help.findViewById(R.id.reload_text));
        assertFalse(error.isShown());
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(hosts.cloudUrl() + "/feedback/index.html?accessToken="
                + com.ralrevio.sdk.login.api.cache.UserCache.getInstance().getAccessToken()));
        assertTrue(url, url.contains("osType=1"));
        assertTrue(Hosts.webPage(url).contains("Signed in as p21@example.com"));
        // once the web view has loaded the page, neither the error nor the loading views show
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        for (int id : new int[] {R.id.error_text, R.id.reload_text, R.id.loading_pb, R.id.loading_tv}) {
            assertFalse(help.findViewById(id).isShown());
        }

        tapRow(centre.requireView(), text(R.string.me_my_order));
        Intent store = nextStarted();
        assertEquals("com.module.common.h5.CommonH5Activity", store.getComponent().getClassName());
        assertEquals("cloud_store", store.getStringExtra("open_destination"));
        assertEquals(hosts.cloudUrl() + "/store/index.html", store.getStringExtra("key_url"));
        assertTrue(Hosts.webPage(store.getStringExtra("key_url")).contains("<h1>Cloud storage</h1>"));
    }

    /** A script alert on the feedback page is answered, so the page's script goes on. */
    @Test
    public void feedbackPageAnswersScriptAlerts() throws Exception {
        signIn(hosts, "p21a@example.com", "Secret12");
        HelpAndFeedBackActivity help = Robolectric.buildActivity(HelpAndFeedBackActivity.class).setup().get();
        android.webkit.WebView web = help.findViewById(R.id.webView);
        boolean[] answered = {false};
        android.webkit.JsResult alert = new android.webkit.JsResult(result -> answered[0] = true);
        assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, shadowOf(web).getLastLoadedUrl(), "Sent", alert));
        assertTrue(answered[0]);
    }

    /** A file in Downloads whose name starts with the app's name is not taken for the album's folder. */
    @Test
    public void albumFolderIsNotAFileNamedLikeTheApp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File downloads = new File(FileUtil.getExternalStorageRoot(), android.os.Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        assertTrue(new File(downloads, text(com.module.common.R.string.app_name) + " guide.pdf").createNewFile());

        FileUtil.init(RuntimeEnvironment.getApplication());
        assertTrue(new File(FileUtil.getImageFilePath("copy")).getParentFile().isDirectory());
    }

    /** The album lists the snapshots in the download folder, exports one, filters them by date and deletes a chosen one. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void albumListsSnapshots() throws Exception {
        signIn(hosts, "p23@example.com", "Secret12");
        // the user has let the app read the phone's pictures and videos
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a snapshot saved from live video: <downloads>/image/<device>_<time>.jpeg
        long now = System.currentTimeMillis();
        File shot = new File(FileUtil.getRootDownloadsPath(null) + "image/CAM23_" + now + ".jpeg");
        File older = new File(FileUtil.getRootDownloadsPath(null) + "image/CAM23_" + (now - 2 * 86400_000L) + ".jpeg");
        shot.getParentFile().mkdirs();
        java.nio.file.Files.write(shot.toPath(), new byte[2048]);
        java.nio.file.Files.write(older.toPath(), new byte[2048]);
        Fragment centre = openCentre();
        tapRow(centre.requireView(), text(R.string.me_photo_album));
        PersonalPhotoAlbumActivity album = startNext(PersonalPhotoAlbumActivity.class);
        awaitText(root(album), String.format(text(R.string.me_photo), 2));
        assertNull(findText(root(album), text(R.string.me_no_file)));
        androidx.recyclerview.widget.RecyclerView list = album.findViewById(R.id.resource_recycler_view);
        assertTrue(above(album.findViewById(R.id.tab_photo), list));
        assertEquals(4, list.getAdapter().getItemCount());

        // export: the newest, picked in select mode, is copied for the phone's gallery
        Finger.tap(album.findViewById(R.id.ic_edit));
        Finger.tap(list.getChildAt(1));
        Finger.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.download_ll));
        java.io.FilenameFilter copies = (dir, name) -> name.startsWith("imageCAM23_" + now + "_");
        File gallery = new File(FileUtil.getImageFilePath("copy")).getParentFile();
        assertTrue(await(() -> gallery.listFiles(copies) != null && gallery.listFiles(copies).length == 1));

        // the date filter, today to today (the pickers open on today), keeps the newest only
        Finger.tap(album.findViewById(R.id.ic_filter));
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_negative));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Finger.tap(album.findViewById(R.id.ic_filter));
        Dialog filter = ShadowDialog.getLatestDialog();
        assertNotNull(findText(filter.getWindow().getDecorView(), text(R.string.personal_filter_by_date)));
        assertNotNull(findText(filter.getWindow().getDecorView(), text(R.string.me_start_date)));
        for (int field : new int[]{R.id.tv_start, R.id.tv_end}) {
            Finger.tap(filter.findViewById(field));
            Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        }
        Finger.tap(filter.findViewById(R.id.tv_positive));
        awaitText(root(album), String.format(text(R.string.me_photo), 1));
        assertEquals(2, list.getAdapter().getItemCount());

        // select mode, left with Done and entered again: the snapshot shown is picked and deleted
        Finger.tap(album.findViewById(R.id.ic_edit));
        Finger.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.opera_ll));
        Finger.tap(album.findViewById(R.id.ic_edit));
        Finger.tap(list.getChildAt(1));
        View bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(bar.findViewById(R.id.delete_iv).getHeight() > 0);
        Finger.tap(bar.findViewById(R.id.delete_ll));
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(com.module.common.R.id.tv_positive));
        assertFalse(shot.exists());
        assertTrue(older.exists());
        older.delete();
        gallery.listFiles(copies)[0].delete();
    }

    /** Deleting the snapshot the date filter shows leaves the other days' snapshots in the album. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void deleteUnderTheDateFilterKeepsOtherDays() throws Exception {
        signIn(hosts, "p23b@example.com", "Secret12");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        long now = System.currentTimeMillis();
        File shot = new File(FileUtil.getRootDownloadsPath(null) + "image/CAM24_" + now + ".jpeg");
        File older = new File(FileUtil.getRootDownloadsPath(null) + "image/CAM24_" + (now - 2 * 86400_000L) + ".jpeg");
        shot.getParentFile().mkdirs();
        java.nio.file.Files.write(shot.toPath(), new byte[2048]);
        java.nio.file.Files.write(older.toPath(), new byte[2048]);
        tapRow(openCentre().requireView(), text(R.string.me_photo_album));
        PersonalPhotoAlbumActivity album = startNext(PersonalPhotoAlbumActivity.class);
        awaitText(root(album), String.format(text(R.string.me_photo), 2));
        // today to today (the pickers open on today), then the one shown is picked and deleted
        Finger.tap(album.findViewById(R.id.ic_filter));
        Dialog filter = ShadowDialog.getLatestDialog();
        for (int field : new int[]{R.id.tv_start, R.id.tv_end}) {
            Finger.tap(filter.findViewById(field));
            Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        }
        Finger.tap(filter.findViewById(R.id.tv_positive));
        awaitText(root(album), String.format(text(R.string.me_photo), 1));
        androidx.recyclerview.widget.RecyclerView list = album.findViewById(R.id.resource_recycler_view);
        Finger.tap(album.findViewById(R.id.ic_edit));
        Finger.tap(list.getChildAt(1));
        Finger.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.delete_ll));
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(com.module.common.R.id.tv_positive));
        assertFalse(shot.exists());
        // the older snapshot is still listed
        awaitText(root(album), String.format(text(R.string.me_photo), 1));
        assertNull(findText(root(album), text(R.string.me_no_file)));
        assertEquals(2, list.getAdapter().getItemCount());
        older.delete();
    }

    /** A video on the detail screen starts by itself; the bar's Play key pauses it and the middle key plays it again. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void detailScreenPausesAndPlaysAVideo() throws Exception {
        String clip = RuntimeEnvironment.getApplication().getCacheDir() + "/CAM23_1.mp4";
        DataSource source = DataSource.toDataSource(clip);
        ShadowMediaExtractor.addTrack(source, android.media.MediaFormat.createVideoFormat("video/avc", 640, 360), new byte[0]);
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(5000, 0));
        PersonalPhotoAlbumDetailActivity detail = Robolectric.buildActivity(PersonalPhotoAlbumDetailActivity.class,
                new Intent().putExtra("INTENT_FILE_PATH", clip).putExtra("INTENT_FILE_IS_IMAGE", false)).setup().get();
        android.view.SurfaceView surface = detail.findViewById(R.id.video_preview_sv);
        shadowOf(surface).getFakeSurfaceHolder().getCallbacks().forEach(c -> c.surfaceCreated(surface.getHolder()));
        View middle = detail.findViewById(R.id.center_play);
        // the picture's area between the title and the keys, which show their icons
        assertTrue(above(detail.findViewById(R.id.display_ll), detail.findViewById(R.id.delete_iv)));
        assertTrue(await(() -> !middle.isShown()));
        Finger.tap(detail.findViewById(R.id.play_ll));
        assertTrue(middle.isShown());
        Finger.tap(middle);
        assertFalse(middle.isShown());
    }

    /**
     * Google Assistant's page leads to its tutorial; Alexa linking asks the cloud for the
     * Alexa app's link page and, when the Alexa app sends the user back with a code, binds the
     * skill in the cloud; unlinking removes it.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void alexaLinkingBindsWithTheReturnedCode() throws Exception {
        signIn(hosts, "p26@example.com", "Secret12");
        // the cloud's app config turns the assistants on; the Alexa app is on the phone (but
        // not here: its intent is checked as sent)
        com.module.common.business.AppConfig.saveServiceFlags(true, true, true);
        android.content.pm.PackageInfo alexaApp = new android.content.pm.PackageInfo();
        alexaApp.packageName = "com.amazon.dee.app";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alexaApp);
        Fragment centre = openCentre();
        tapRow(centre.requireView(), text(R.string.me_third_party_services));
        com.module.personal.activity.thirdparty.ThirdPartyServicesSettingActivity services =
                startNext(com.module.personal.activity.thirdparty.ThirdPartyServicesSettingActivity.class);
        // Google Assistant is linked in Google's app: its page shows how (the tutorial)
        tapRow(root(services), text(R.string.me_google_assistant));
        ThirdPartyServicesHomeActivity google = startNext(ThirdPartyServicesHomeActivity.class);
        awaitText(root(google), text(R.string.me_linking_Google_control));
        // "More ways to connect" shows the guide part of the page in place of the linking part
        assertNull(findText(root(google), text(R.string.me_control_google_device)));
        Finger.tap(findText(root(google), text(R.string.me_more_ways_connect)));
        awaitText(root(google), text(R.string.me_control_google_device));
        awaitText(root(google), text(R.string.personal_google_warn_tip));
        assertNull(findText(root(google), text(R.string.me_linking_Google_control)));
        Finger.tap(google.findViewById(R.id.connection_tutorial_layout));
        // the tutorial tells the steps
        assertNotNull(findText(root(startNext(com.module.personal.activity.thirdparty.ThirdPartyServicesGuideActivity.class)),
                text(R.string.personal_google_tutorial_1)));

        tapRow(root(services), text(R.string.me_alexa));
        ThirdPartyServicesHomeActivity alexa = startNext(ThirdPartyServicesHomeActivity.class);
        Finger.tap(findText(root(alexa), text(R.string.me_login_amazon_account)));
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("com.amazon.dee.app", link.getPackage());
        assertTrue(link.getDataString(), link.getDataString().endsWith("/third/9/authorize"));

        // the Alexa app sends the user back through the redirect filter
        Intent back = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("com.jalmedor.dmp://alexa?code=abc123&state=1"));
        back.setClassName(RuntimeEnvironment.getApplication(), ThirdPartyServicesHomeActivity.class.getName());
        ThirdPartyServicesHomeActivity linked = Robolectric.buildActivity(ThirdPartyServicesHomeActivity.class, back).setup().get();
        assertTrue(await(() -> !hosts.cloud.calls("/SmartApi/bindThird").isEmpty()));
        CloudServer.Call bind = hosts.cloud.calls("/SmartApi/bindThird").get(0);
        assertEquals("9", bind.params.get("thirdChannel").getAsString());
        assertTrue(bind.params.toString(), bind.params.toString().contains("abc123"));
        CloudState.Account account = hosts.cloudState.findAccount("p26@example.com");
        assertTrue(account.settings.containsKey("third/9"));
        // unlinking from the same screen
        View unbind = linked.findViewById(R.id.third_party_unbind_button);
        assertTrue(await(unbind::isShown));
        Finger.tap(unbind);
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(com.module.common.R.id.tv_positive));
        assertTrue(await(() -> !account.settings.containsKey("third/9")));
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("com.jalmedor.dmp://alexa?code=x")), 0));
    }
}
