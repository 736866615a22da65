package hosts.start;

import android.os.Looper;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.DefaultTaskExecutor;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.jalmedor.dmp.App;
import com.ralrevio.sdk.http.http.DMPHttpManager;

import org.robolectric.Shadows;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import hosts.Hosts;
import hosts.push.PushStandIn;
import okhttp3.OkHttpClient;

/**
 * Stands in for the phone the app is installed on, with the hosts on this machine: the app's own
 * Application (com.jalmedor.dmp.App), started on a fresh install whose settings point at the
 * stand-ins (Hosts.shared()): the cloud host (dmp.hostName, dmp.warningApiHost) and the sign keys
 * (dmp.signKeys). Tests and the start command name it in @Config(application = …).
 */
public class StandInApp extends App implements TestLifecycleApplication {

    private boolean installed;

    @Override
    public void onCreate() {
        Hosts hosts;
        try {
            hosts = Hosts.shared();
        } catch (Exception e) {
            throw new IllegalStateException("the stand-ins did not start", e);
        }
        System.setProperty("dmp.hostName", hosts.cloudUrl());
        System.setProperty("dmp.warningApiHost", hosts.cloudUrl());
        System.setProperty("dmp.signKeys", String.join(",", Hosts.SIGN_KEYS));
        // A fresh install: the app's preferences file starts empty at its first start (utilcodex
        // keeps its instance for the process, so one from an earlier test is emptied); a later
        // start of the same install keeps them.
        if (!installed) {
            installed = true;
            // a phone with Google's services, so the app takes FCM for its pushes
            PushStandIn.installGoogleServices(this);
            Utils.init(this);
            SPUtils.getInstance("KVUtils").clear(true);
        }
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    /**
     * After each test, the process as the next test's fresh start expects it (all test classes
     * share one JVM and the stand-ins): the connect monitor as one SDK start leaves it (each
     * test's SDK start adds it again, and every added copy uploads each connect event); and no
     * cloud call of this test still queued or in flight, its reply handled on the main looper
     * (a late reply would reach the next test: its account logged out on a 306, its token handler
     * handed an ack, its requests queued behind the uploads), nor any Room query.
     */
    @Override
    public void afterTest(Method method) {
        try {
            ((Collection<?>) field(Class.forName("app.track.EventTracker"), "trackers").get(null)).clear();
            Map<?, OkHttpClient> clients = DMPHttpManager.getInstance() == null ? Map.of()
                    : (Map<?, OkHttpClient>) field(DMPHttpManager.class, "clients").get(DMPHttpManager.getInstance());
            // the architecture components' background pool (Room's queries) idle too: a late
            // refresh of a screen's Room LiveData was posted to the next test's start
            ThreadPoolExecutor io = (ThreadPoolExecutor) field(DefaultTaskExecutor.class, "mDiskIO")
                    .get(field(ArchTaskExecutor.class, "mDefaultTaskExecutor").get(ArchTaskExecutor.getInstance()));
            Hosts.waitFor(() -> clients.values().stream().allMatch(c -> c.dispatcher().runningCallsCount() == 0)
                    && io.getActiveCount() == 0 && io.getQueue().isEmpty(), 10000);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
