package com.module.personal;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.module.login.module.UserLoginModule;
import com.ralrevio.sdk.login.api.DMPLoginSDK;
import com.ralrevio.sdk.login.api.cache.UserCache;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.util.AccountManager;
import hosts.Hosts;
import hosts.cloud.CloudState;
import modules.ModuleManager;

/**
 * What the personal-centre tests do on screen and in the cloud stand-in: sign in, open Home's
 * personal tab (the fragment the personal module gives Home), tap rows, follow started screens.
 */
final class PersonalTestSupport {

    private PersonalTestSupport() {
    }

    /** Signs in with account and password the way the account-login screen does. */
    static CloudState.Account signIn(Hosts hosts, String account, String password) throws Exception {
        CloudState.Account a = hosts.cloudState.findAccount(account);
        if (a == null) {
            a = hosts.cloudState.register(account, Hosts.md5(password));
        }
        ((UserLoginModule) ModuleManager.getInstance().getUserLoginModule()).setVisitorMode(false);
        UserCache.getInstance().setAccessToken("");
        DMPLoginSDK.getInstance().loginIntf().login(account, password, (r, info) -> { });
        assertTrue("login failed", Hosts.waitFor(() -> !UserCache.getInstance().getAccessToken().isEmpty(), 10000));
        AccountManager.saveLoginAccount(account);
        AccountManager.saveAccountInfo(null);
        return a;
    }

    /** Leaves the process signed out, as the next test (of any part) expects to find it. */
    static void signOut() {
        DMPLoginSDK.getInstance().loginIntf().logout();
        com.module.common.business.DeviceListManager.getInstance().clearAll();
        AccountManager.saveLoginAccount("");
    }

    /** The signed-in account's devices from the cloud, loaded the way Home's device list loads them. */
    static void loadDevices() {
        // what DMPSDK.init does at start (DMPSDK is not in the build yet): the device sessions
        // the device list makes
        device.camera.DmpSdk.initialize(RuntimeEnvironment.getApplication());
        boolean[] done = new boolean[1];
        com.ralrevio.sdk.jdmpdevlist.api.DMPDeviceListSDK.getDeviceDelegatePlugin().obtainDeviceList(false, (result, list) -> {
            com.module.common.business.DeviceListManager.getInstance().updateDeviceList(list);
            done[0] = true;
        });
        assertTrue(await(() -> done[0]));
    }

    /** Home's personal tab: the personal module's centre fragment in a running screen. */
    static Fragment openCentre() {
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment centre = ModuleManager.getInstance().getPersonalModule().getPersonalCenterFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, centre).commitNow();
        idle();
        return centre;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (running the main looper) until the condition holds. */
    static boolean await(java.util.function.BooleanSupplier condition) {
        return Hosts.waitFor(() -> {
            idle();
            return condition.getAsBoolean();
        }, 10000);
    }

    /** Waits (letting the screen draw) until root shows the text. */
    static void awaitText(View root, CharSequence text) {
        boolean shown = Hosts.waitFor(() -> {
            frame();
            return findText(root, text) != null;
        }, 10000);
        assertTrue("\"" + text + "\" never showed in " + texts(root), shown);
    }

    /** The visible view showing exactly this text under root, or null. */
    static View findText(View root, CharSequence text) {
        if (root instanceof TextView && text.toString().contentEquals(((TextView) root).getText())
                && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts shown under root, for failure messages. */
    static String texts(View root) {
        StringBuilder out = new StringBuilder();
        if (root instanceof TextView && root.isShown()) {
            out.append('[').append(((TextView) root).getText()).append(']');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Lets the screen draw a frame (lists lay out their rows then). */
    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** Taps the list row that shows this text (the row, not the text view). */
    static void tapRow(View root, CharSequence text) {
        frame();
        View view = findText(root, text);
        assertNotNull("no row \"" + text + "\" in " + texts(root), view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
        idle();
    }

    static void tap(View root, CharSequence text) {
        frame();
        View view = findText(root, text);
        assertNotNull("nothing shows \"" + text + "\" in " + texts(root), view);
        assertTrue(view.performClick());
        idle();
    }

    /** The next screen the app asked to open. */
    static Intent nextStarted() {
        Intent[] next = new Intent[1];
        assertTrue("no screen was opened", Hosts.waitFor(() -> {
            idle();
            return (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        }, 10000));
        return next[0];
    }

    /** Starts the next screen the app asked to open, which must be of this type. */
    static <A extends Activity> A startNext(Class<A> type) {
        Intent intent = nextStarted();
        assertTrue("opened " + intent.getComponent(), type.getName().equals(intent.getComponent().getClassName()));
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens a screen the way the app's rows do (startActivity with its class). */
    static <A extends Activity> A open(Class<A> type) {
        A activity = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
        idle();
        return activity;
    }

    /** Whether a lies wholly above b on the screen (both laid out). */
    static boolean above(View a, View b) {
        frame();
        int[] at = new int[2];
        int[] bt = new int[2];
        a.getLocationOnScreen(at);
        b.getLocationOnScreen(bt);
        return a.getHeight() > 0 && b.getHeight() > 0 && at[1] + a.getHeight() <= bt[1];
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
