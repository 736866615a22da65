package event;

import java.util.ArrayList;
import java.util.List;

/**
 * Named events between the screens of the gesture verification flow: a listener registers and
 * hears every event posted until it unregisters.
 */
public final class EventBus {

    /** Asks the verification screen to close. */
    public static final String EVENT_FINISH = "event_finish";
    /** The user left the verification without passing it. */
    public static final String EVENT_CANCEL = "event_cancel";

    public interface EventListener2 {
        void onEventReceived(String event, Object... args);
    }

    private static final EventBus INSTANCE = new EventBus();

    private final List<EventListener2> listeners = new ArrayList<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public synchronized void register(EventListener2 listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(EventListener2 listener) {
        listeners.remove(listener);
    }

    public void post(String event, Object... args) {
        List<EventListener2> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (EventListener2 listener : copy) {
            listener.onEventReceived(event, args);
        }
    }
}
