/*
 * Checks the sticky, key-based bus that screens use to pass values. A value kept under a key
 * reaches a later observer, even when it was posted from another thread and requested with another
 * type. remove drops the kept value but keeps existing observers. A kept value is not replayed
 * once the screen that received it is destroyed. Observers are bound to hand-made lifecycle owners
 * so their state can be set directly.
 */
package bus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveDataBusTest {

    /**
     * Builds a LifecycleOwner backed by its own LifecycleRegistry and moves it straight to
     * RESUMED, so an observer added to it is active at once and gets values synchronously on the
     * main thread.
     */
    private static LifecycleOwner resumedOwner() {
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        ((LifecycleRegistry) owner.getLifecycle()).setCurrentState(Lifecycle.State.RESUMED);
        return owner;
    }

    /** The avatar screen posts from a worker and closes; the profile screen subscribes with another type. */
    @Test
    public void valuePostedBeforeSubscribingReachesALaterObserverOfTheSameKey() throws Exception {
        // postValue from a non-main thread only queues the delivery on the main looper.
        Thread worker = new Thread(() -> LiveDataBus.get().with("t_modify_avatar", String.class).postValue("a.png"));
        worker.start();
        worker.join();
        // Draining the main looper lands the posted value on the key before anyone observes it.
        shadowOf(Looper.getMainLooper()).idle();

        List<Object> seen = new ArrayList<>();
        // The same key asked for with Object instead of String reaches the same channel, so the
        // earlier value is replayed to this observer.
        LiveDataBus.get().with("t_modify_avatar", Object.class).observe(resumedOwner(), seen::add);
        assertEquals(List.of("a.png"), seen);
    }

    /** A cleared key is not replayed to new observers, but observers already there still get later posts. */
    @Test
    public void removeForgetsTheValueButKeepsSubscribers() {
        List<Boolean> early = new ArrayList<>();
        List<Boolean> late = new ArrayList<>();
        LiveDataBus.get().with("t_gesture_switch", Boolean.class).observe(resumedOwner(), early::add);
        // setValue on the main thread reaches the already active observer at once, so early holds
        // false here.
        LiveDataBus.get().with("t_gesture_switch", Boolean.class).setValue(false);

        LiveDataBus.get().remove("t_gesture_switch");
        LiveDataBus.get().with("t_gesture_switch", Boolean.class).observe(resumedOwner(), late::add);
        // After remove, false is not replayed to the new observer.
        assertEquals(List.of(), late);

        LiveDataBus.get().with("t_gesture_switch", Boolean.class).setValue(true);
        // The observer from before remove still gets true, after the false it already had.
        assertEquals(List.of(false, true), early);
        assertEquals(List.of(true), late);
    }

    /** A value posted with no observer waits for the next screen; once that screen is gone, later ones do not get it. */
    @Test
    public void keptValueIsForgottenWhenItsObserversAreGone() {
        // Set while nobody observes, so the value is kept for the next observer.
        LiveDataBus.get().with("t_search_result", String.class).setValue("cam1");
        List<String> first = new ArrayList<>();
        List<String> later = new ArrayList<>();
        LifecycleOwner screen = resumedOwner();
        LiveDataBus.get().with("t_search_result", String.class).observe(screen, first::add);
        ((LifecycleRegistry) screen.getLifecycle()).setCurrentState(Lifecycle.State.DESTROYED);

        // The first screen was destroyed just above, so this new observer is not handed cam1.
        LiveDataBus.get().with("t_search_result", String.class).observe(resumedOwner(), later::add);
        // The first observer got the kept value as soon as it subscribed.
        assertEquals(List.of("cam1"), first);
        assertEquals(List.of(), later);
    }
}
