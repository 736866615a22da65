package bus;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.core.AppContextProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's keyed event bus: one LiveData channel per key, shared by every screen. A value posted
 * while the key has observers is theirs; one posted while it has none is kept and replayed to the
 * observers that subscribe later, as LiveData does, until they are all gone. Other observers
 * receive only what is posted after they subscribe.
 */
public final class LiveDataBus {

    private static final LiveDataBus INSTANCE = new LiveDataBus();

    private final Map<String, Channel<Object>> channels = new HashMap<>();
    /** The application the channels belong to; a new one (as in each test) starts with none. */
    private Object application;

    private LiveDataBus() {
    }

    public static LiveDataBus get() {
        return INSTANCE;
    }

    /** The channel of this key; the type only tells the caller what the channel carries. */
    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        if (application != AppContextProvider.getContext()) {
            application = AppContextProvider.getContext();
            channels.clear();
        }
        Channel<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new Channel<>();
            channels.put(key, channel);
        }
        return (MutableLiveData<T>) channel;
    }

    /**
     * Forgets the value last posted on this key, so observers that subscribe from now on do not
     * receive it. Observers already subscribed stay and receive later posts.
     */
    public synchronized void remove(String key) {
        Channel<Object> channel = channels.get(key);
        if (channel != null) {
            channel.cleared = true;
        }
    }

    private static final class Channel<T> extends MutableLiveData<T> {
        private int version;
        private boolean cleared;
        private final Map<Observer<? super T>, Observer<T>> wrappers = new HashMap<>();

        @Override
        public void setValue(T value) {
            version++;
            // A value for the screens observing now is not replayed to screens that come later.
            cleared = hasObservers();
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            if (!cleared) {
                super.observe(owner, observer);
                return;
            }
            // Skip the value held when the key was cleared or posted to its observers; deliver only
            // what is posted later.
            final int start = version;
            Observer<T> wrapper = value -> {
                if (version > start) {
                    observer.onChanged(value);
                }
            };
            wrappers.put(observer, wrapper);
            super.observe(owner, wrapper);
        }

        @Override
        public void removeObserver(@NonNull Observer<? super T> observer) {
            Observer<? super T> target = wrappers.remove(observer);
            if (target == null) {
                wrappers.values().remove(observer);
                target = observer;
            }
            super.removeObserver(target);
            // The screens the value was kept for are gone: screens that come later do not get it.
            if (!hasObservers()) {
                cleared = true;
            }
        }
    }
}
