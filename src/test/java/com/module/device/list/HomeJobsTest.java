package com.module.device.list;

import static com.module.device.list.ListTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.module.common.Finger;
import com.module.device.display.fragment.CommonDisplayContainerFragment;
import com.module.device.list.devicelist.activity.HomeActivity;
import com.module.device.list.devicelist.ui.DeviceHomeFragment;
import com.module.login.business.MainLoginActivity;
import com.module.personal.PersonalCenterFragment;
import com.ralrevio.sdk.login.api.cache.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.PrefsUtils;
import bus.LiveDataBus;
import hosts.Hosts;
import hosts.cloud.AppApi;
import hosts.cloud.CloudServer;
import hosts.cloud.CloudState;
import hosts.start.StandInApp;

/**
 * Home as the launcher opens it for a stored token: its start-up checks and its bottom tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class HomeJobsTest {
    private static final String HOME = "com.module.device.list.devicelist.activity.HomeActivity";

    /**
     * With a token the launcher opens Home from 7; Home asks for the gesture lock that is set,
     * saves the account's info from the cloud and passes on the newer version it offers. Once the
     * cloud has dropped the session, the token check says so and OK leads back to login.
     */
    @Test
    public void startUpChecksLockAccountVersionAndToken() throws Exception {
        Hosts hosts = hosts();
        CloudState.Account a = hosts.account("+919876507001", "Secret12");
        a.nickName = "Alice";
        login("+919876507001", "Secret12");
        // as the account login screen keeps it, and a gesture lock set for that account
        PrefsUtils.putString("user_account", "+919876507001");
        PrefsUtils.putString("+919876507001_user_gesture_psw", "0258");
        PrefsUtils.putBoolean("+919876507001_user_gesture_switch", true);
        AppApi newer = new AppApi(hosts.cloudState);
        newer.latestVersion = "9.9.9";
        hosts.cloud.add(newer);
        try {
            // the bus outlives the test's app: clear what an earlier test may have left
            LiveDataBus.get().with("notify_new_version", Boolean.class).setValue(false);
            HomeActivity home = openHomeFromLauncher();
            Intent lock = nextStarted();
            assertEquals("com.module.personal.activity.settings.PersonalGestureLockSettingActivity", lock.getComponent().getClassName());
            assertEquals(4101, lock.getIntExtra("gesture_action_type", 0));
            until(() -> "Alice".equals(PrefsUtils.getString("+919876507001_nick_name", "")));
            until(() -> LiveDataBus.get().with("notify_new_version", Boolean.class).getValue());
            List<CloudServer.Call> checks = hosts.cloud.calls("/AppApi/getAppLatestVersion");
            assertEquals("1.0.0", checks.get(checks.size() - 1).params.get("appVersion").getAsString());

            hosts.cloudState.logoutAll(a.userId);
            home.finish();
            openHomeFromLauncher();
            until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(com.module.common.R.id.tv_positive) != null);
            Dialog expired = ShadowDialog.getLatestDialog();
            Finger.tap(expired.findViewById(com.module.common.R.id.tv_positive));
            Intent login = nextStarted();
            assertEquals("com.module.login.business.MainLoginActivity", login.getComponent().getClassName());
        } finally {
            hosts.cloud.add(new AppApi(hosts.cloudState));
        }
    }

    /**
     * Home's four bottom tabs; the first lists the account's device, the last is the personal
     * module's centre showing the account's name, the middle two the display pages for preview and
     * playback.
     */
    @Test
    public void bottomTabsShowTheListDisplayPagesAndPersonalCentre() throws Exception {
        Hosts hosts = hosts();
        CloudState.Account a = hosts.account("+919876507002", "Secret12");
        a.nickName = "Bob";
        hosts.cameraOf(a, "H2DEV0000001", "Porch");
        login("+919876507002", "Secret12");
        HomeActivity home = openHomeFromLauncher();
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_title)).getText().toString());
        }
        assertEquals(Arrays.asList(home.getString(R.string.devicelist_device), home.getString(R.string.preview),
                home.getString(R.string.playback), home.getString(R.string.me)), titles);
        assertTrue(page(home, 0) instanceof DeviceHomeFragment);
        until(() -> ((RecyclerView) home.findViewById(R.id.recycle_view)).getChildCount() == 1);

        ViewPager2 pager = home.findViewById(R.id.view_pager);
        tabs.getTabAt(3).select();
        idle();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(page(home, 3) instanceof PersonalCenterFragment);
        // the centre shows the account's name that Home's start-up saved
        until(() -> "Bob".equals(((TextView) page(home, 3).requireView().findViewById(R.id.name_tv)).getText().toString()));
        assertEquals(View.VISIBLE, tabs.getTabAt(3).getCustomView().findViewById(R.id.select_tab_view).getVisibility());
        assertEquals(View.GONE, tabs.getTabAt(0).getCustomView().findViewById(R.id.select_tab_view).getVisibility());

        tabs.getTabAt(1).select();
        idle();
        Fragment preview = page(home, 1);
        assertTrue(preview instanceof CommonDisplayContainerFragment);
        assertEquals(2, preview.requireArguments().getInt("from"));
        tabs.getTabAt(2).select();
        idle();
        assertEquals(3, page(home, 2).requireArguments().getInt("from"));
    }

    /**
     * On Home with the list loaded, the title bar's keys open adding a device, the
     * message centre, the search field and the groups.
     */
    @Test
    public void titleBarKeysOpenAddingMessagesSearchAndGroups() throws Exception {
        Hosts hosts = hosts();
        hosts.cameraOf(hosts.account("+919876507005", "Secret12"), "H4DEV0000009", "Porch");
        login("+919876507005", "Secret12");
        HomeActivity home = openHomeFromLauncher();
        until(() -> ((RecyclerView) home.findViewById(R.id.recycle_view)).getChildCount() == 1);
        Finger.tap(home.findViewById(R.id.list_add));
        assertEquals("com.module.device.add.activity.SelectDeviceTypeActivity", nextStarted().getComponent().getClassName());
        Finger.tap(home.findViewById(R.id.list_message));
        assertEquals("com.module.device.notification.alarm.newui.MessageCenterActivity", nextStarted().getComponent().getClassName());
        Finger.tap(home.findViewById(R.id.list_search));
        assertTrue(home.findViewById(R.id.search_view).isShown());
        // the search's exit key is as wide as the keys it stands in for
        assertEquals(home.findViewById(R.id.list_add).getWidth(), home.findViewById(R.id.list_search_exit).getWidth());
        Finger.tap(home.findViewById(R.id.list_search_exit));
        Finger.tap(home.findViewById(R.id.list_group));
        until(() -> home.findViewById(R.id.group_add) != null && home.findViewById(R.id.group_add).isShown());
    }

    /** A newer version the cloud says must be installed stops Home with the update dialog; leaving closes Home. */
    @Test
    public void forcedUpdateStopsHome() throws Exception {
        Hosts hosts = hosts();
        hosts.account("+919876507003", "Secret12");
        login("+919876507003", "Secret12");
        AppApi newer = new AppApi(hosts.cloudState);
        newer.latestVersion = "9.9.9";
        newer.forceUpgrade = true;
        hosts.cloud.add(newer);
        try {
            HomeActivity home = openHomeFromLauncher();
            until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog upgrade = ShadowDialog.getLatestDialog();
            assertEquals(home.getString(R.string.me_version_discover_new) + "\n9.9.9",
                    ((TextView) upgrade.findViewById(com.module.common.R.id.tv_title)).getText().toString());
            Finger.tap(upgrade.findViewById(com.module.common.R.id.tv_negative));
            assertTrue(home.isFinishing());
        } finally {
            hosts.cloud.add(new AppApi(hosts.cloudState));
        }
    }

    /**
     * Home opened with an expired access token (its refresh token good): the cloud's token
     * check answers 300 as its other calls do, the token is refreshed and no new login is asked for.
     */
    @Test
    public void expiredTokenIsRefreshedAtStart() throws Exception {
        Hosts hosts = hosts();
        hosts.account("+919876507004", "Secret12");
        hosts.cloudState.tokenLifetimeSeconds = 0;
        try {
            login("+919876507004", "Secret12");
        } finally {
            hosts.cloudState.tokenLifetimeSeconds = 7 * 24 * 3600;
        }
        String expired = UserCache.getInstance().getAccessToken();
        // the phone has been up longer than the 3 s the app leaves between refreshes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        int checks = hosts.cloud.calls("/UserApi/checkUserAccessToken").size();
        HomeActivity home = openHomeFromLauncher();
        until(() -> !UserCache.getInstance().getAccessToken().equals(expired)
                && hosts.cloud.calls("/UserApi/checkUserAccessToken").size() > checks);
        assertEquals("300", hosts.cloud.calls("/UserApi/checkUserAccessToken").get(checks).ack);
        assertFalse(Hosts.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 1000));
        assertFalse(home.isFinishing());
    }

    private static HomeActivity openHomeFromLauncher() {
        Robolectric.buildActivity(MainLoginActivity.class).setup();
        Intent intent = nextStarted();
        assertEquals(HOME, intent.getComponent().getClassName());
        assertEquals(7, intent.getIntExtra("from", -1));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        idle();
        return home;
    }

    /** The pager's page at a position: ViewPager2's adapter tags its fragments "f" + item id. */
    private static Fragment page(HomeActivity home, int position) {
        Fragment homeFragment = home.getSupportFragmentManager().findFragmentById(R.id.content);
        return homeFragment.getChildFragmentManager().findFragmentByTag("f" + position);
    }

    /** The next screen the app opens; the list's permission requests are passed over. */
    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        assertTrue("no screen was opened", Hosts.waitFor(
                () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                        && next[0].getComponent() != null, 10000));
        return next[0];
    }
}
