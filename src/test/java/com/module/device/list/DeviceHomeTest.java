/*
 * Checks the top of the device home page for a logged-in account with one camera. The name shown
 * first comes from a preference stored under the account's key. A value posted on the
 * "update_user_info" bus channel replaces that name. A connectivity broadcast with no active
 * network shows the no-network banner and posts true on "network_change_notify", and tapping the
 * banner's close view hides it.
 */
package com.module.device.list;

import static com.module.device.list.ListTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.module.common.Finger;
import com.module.device.list.devicelist.ui.DeviceHomeFragment;
import com.ralrevio.sdk.login.api.result.pojo.DMPAccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.util.AccountManager;
import app.util.PrefsUtils;
import bus.LiveDataBus;
import hosts.start.StandInApp;

/**
 * The list page's top: the account's name, its update from the account info, and the
 * no-network banner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class DeviceHomeTest {

    @Test
    public void topShowsTheAccountAndTheNoNetworkBanner() throws Exception {
        // One camera, named Porch, gives the list below a single card.
        hosts().cameraOf(hosts().account("+919876505001", "Secret12"), "H3DEV0000011", "Porch");
        login("+919876505001", "Secret12");
        // the name Home saved from the account info, which the personal module gives
        PrefsUtils.putString(AccountManager.getUserAccount() + "_nick_name", "Alice");
        View page = host(new DeviceHomeFragment()).getView();
        TextView name = page.findViewById(R.id.user_name_text);
        assertEquals("Alice", name.getText().toString());
        // Waits for the home page's list to bind its one card.
        until(() -> ((androidx.recyclerview.widget.RecyclerView) page.findViewById(R.id.recycle_view)).getChildCount() == 1);

        DMPAccountInfo info = new DMPAccountInfo();
        info.setNickName("Ally");
        LiveDataBus.get().with("update_user_info", DMPAccountInfo.class).postValue(info);
        // Runs the pending main-looper work so the observer of the posted account info can update
        // the name.
        idle();
        assertEquals("Ally", name.getText().toString());

        // A one-element array, so the observer lambda can record the last value posted.
        boolean[] offline = new boolean[1];
        LiveDataBus.get().with("network_change_notify", Boolean.class).observeForever(v -> offline[0] = v);
        // A null active network makes the device look offline when the following connectivity
        // broadcast is handled.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Moves the main looper's clock ahead 5 seconds and runs every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        View banner = page.findViewById(R.id.network_tips_layout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(offline[0]);
        // Tapping close hides the banner with GONE, not INVISIBLE.
        Finger.tap(page.findViewById(R.id.network_tips_close_view));
        assertEquals(View.GONE, banner.getVisibility());
    }
}
