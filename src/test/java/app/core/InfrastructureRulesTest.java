/*
 * Exercises the app's shared plumbing under Robolectric, each test building its own activity and
 * reading back what the framework shadows recorded. Navigation is checked through the Intents
 * captured on an activity's or the application's shadow. The screen registry is checked by driving
 * an ActivityController through its lifecycle. Toasts are checked by draining the main looper
 * after a worker thread queues one. The host test writes a preference and a system property, and
 * clears the property in a finally block so later tests see the default host again.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.route.Navigation;
import app.util.PrefsUtils;

import com.module.common.business.AppConfig;
import com.module.common.business.HostConfig;
import app.toast.CustomToast;

/** Rules the screens rest on: routing by class name, the open-screen registry, toasts from any thread. */
@RunWith(RobolectricTestRunner.class)
public class InfrastructureRulesTest {

    /**
     * An empty Fragment subclass, so the registry can be asked for it by its simple class name
     * with no other fragment of that name around.
     */
    public static class ProbeFragment extends Fragment {
    }

    @Test
    public void postcardStartsTheNamedActivityWithItsExtrasAndFlags() {
        // setup() takes the activity to resumed, so it can start other activities and its shadow
        // records them.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The target is named only by its class string; the extra and flag given on the postcard
        // must come through on the Intent.
        Navigation.getPostcard("com.module.login.business.MainLoginActivity")
                .withString("login_type", "otp").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigate(activity);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.module.login.business.MainLoginActivity", started.getComponent().getClassName());
        assertEquals("otp", started.getStringExtra("login_type"));
        // Comparing the whole flag set, not one bit, shows that navigating from an activity adds
        // no flags of its own.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());

        // Without an activity the app context starts it in a new task.
        Navigation.navigate("com.module.device.list.devicelist.activity.HomeActivity");
        // With no activity passed, the start is recorded on the application's shadow rather than
        // on an activity's.
        Intent fromApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only this bit is checked, because a start from a non-activity context needs
        // FLAG_ACTIVITY_NEW_TASK and other flags may be present.
        assertTrue((fromApp.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void providerKnowsTheOpenActivitiesAndFragments() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        ProbeFragment fragment = new ProbeFragment();
        // commitNow attaches the fragment synchronously, so the registry has seen it before the
        // asserts below.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "probe").commitNow();

        AppContextProvider provider = AppContextProvider.getInstance();
        assertSame(activity, provider.getCurrentActivity());
        assertTrue(provider.isActivityOpen(FragmentActivity.class.getName()));
        // A resumed activity counts as the app being in the foreground.
        assertTrue(provider.isAppForeground());
        assertSame(fragment, provider.getFragment("ProbeFragment"));

        // Driving the activity through pause, stop and destroy must drop it and its fragment from
        // every lookup.
        controller.pause().stop().destroy();
        assertFalse(provider.isAppForeground());
        assertFalse(provider.isActivityOpen(FragmentActivity.class.getName()));
        assertEquals(null, provider.getFragment("ProbeFragment"));
    }

    @Test
    public void toastEnqueuedFromAWorkerShowsOnTheMainThread() throws Exception {
        // enqueue is called off the main thread; the true flag is what makes the border view
        // visible below.
        Thread worker = new Thread(() -> CustomToast.makeTextWithFlag(
                RuntimeEnvironment.getApplication(), "Network error", true).enqueue());
        worker.start();
        worker.join();
        // Nothing has shown yet because the toast waits in the main looper's queue.
        assertEquals(0, ShadowToast.shownToastCount());

        // Running the queued main-thread work is what shows the toast.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        // The toast uses its own layout, so the text is read from tvMessage rather than from a
        // stock toast view.
        TextView message = toast.getView().findViewById(com.module.common.R.id.tvMessage);
        assertEquals("Network error", message.getText().toString());
        assertEquals(View.VISIBLE, toast.getView().findViewById(com.module.common.R.id.tip_border).getVisibility());
    }

    /** The environment picked on the debug screen is the one used after the restart; a property points it elsewhere. */
    @Test
    public void hostConfigFollowsThePickedEnvironmentAndTheOverride() {
        // With no stored choice the release hosts are used.
        assertSame(HostConfig.RELEASE, AppConfig.getHostConfig());
        // The choice is stored under the environment's name, and the next getHostConfig call
        // already returns the matching constant.
        PrefsUtils.putString("user_last_select_env_config", HostConfig.TEST.getName());
        assertSame(HostConfig.TEST, AppConfig.getHostConfig());

        // The system property overrides only the host name, on top of whichever environment is
        // picked.
        System.setProperty("dmp.hostName", "http://127.0.0.1:40123");
        try {
            assertEquals("http://127.0.0.1:40123", AppConfig.getHostConfig().getHostName());
        } finally {
            // Cleared in finally so a failed assert does not leave the override in place for other
            // tests.
            System.clearProperty("dmp.hostName");
        }
    }
}
