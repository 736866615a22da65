package com.module.device.list;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.module.common.moduleManager.INotificationModule;
import com.ralrevio.sdk.login.api.DMPLoginSDK;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import hosts.Hosts;
import modules.ModuleManager;

/**
 * What the device-list tests share: logging an account in through the SDK against the cloud
 * stand-in, hosting a list screen in an activity, and waiting with the main looper running.
 */
final class ListTestSupport {
    /** Counts startPushService calls; stands in for the notification module, not in the build yet. */
    static int pushServiceStarts;

    private ListTestSupport() {
    }

    static void login(String account, String password) {
        AtomicBoolean done = new AtomicBoolean();
        DMPLoginSDK.getInstance().loginIntf().login(account, password, (result, info) -> done.set(true));
        until(done::get);
        installMissingModules();
    }

    /** The messages part's NotificationModule is not in the build yet: a recording one in its place. */
    static void installMissingModules() {
        try {
            Field field = ModuleManager.class.getDeclaredField("notificationModule");
            field.setAccessible(true);
            if (field.get(ModuleManager.getInstance()) == null) {
                field.set(ModuleManager.getInstance(), new INotificationModule() {
                    @Override
                    public void init(android.app.Application application, boolean isDebug) {
                    }

                    @Override
                    public void initSecondSteps(android.app.Application application) {
                    }

                    @Override
                    public void startPushService() {
                        pushServiceStarts++;
                    }

                    @Override
                    public void handleNotification(Context context, Intent intent) {
                    }
                });
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
