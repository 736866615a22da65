package com.module.device.list;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ralrevio.sdk.login.api.DMPLoginSDK;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import hosts.Hosts;

/**
 * What the device-list tests share: logging an account in through the SDK against the cloud
 * stand-in, hosting a list screen in an activity, and waiting with the main looper running.
 */
final class ListTestSupport {
    private ListTestSupport() {
    }

    static void login(String account, String password) {
        AtomicBoolean done = new AtomicBoolean();
        DMPLoginSDK.getInstance().loginIntf().login(account, password, (result, info) -> done.set(true));
        until(done::get);
    }

    static <F extends Fragment> F host(F fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static Hosts hosts() {
        try {
            return Hosts.shared();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
