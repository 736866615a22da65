package app.json;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's timers, on one background thread: repeating timers that are started and stopped by
 * id, and one-shot timeouts that can be paused, resumed and restarted. Listeners are called on
 * the timer thread with the id they were given.
 */
public final class SdkInitializer {

    public interface TimeoutListener {
        void onTimeout(int id);
    }

    private static volatile SdkInitializer instance;

    private final Handler handler;
    private final Map<Integer, Timer> timers = new HashMap<>();
    private int nextId = 1;

    private SdkInitializer() {
        HandlerThread thread = new HandlerThread("SdkTimer");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** Creates the timer thread; called once when the SDK starts. */
    public static void init() {
        getInstance();
    }

    public static SdkInitializer getInstance() {
        if (instance == null) {
            synchronized (SdkInitializer.class) {
                if (instance == null) {
                    instance = new SdkInitializer();
                }
            }
        }
        return instance;
    }

    private final class Timer implements Runnable {
        final int id;
        final long interval;
        int repeats;                 // ticks left; -1 repeats until stopped
        final int initialRepeats;
        final TimeoutListener listener;
        long dueAt;
        long remaining = -1;         // set while a timeout is paused

        Timer(int id, long interval, int repeats, TimeoutListener listener) {
            this.id = id;
            this.interval = interval;
            this.repeats = repeats;
            this.initialRepeats = repeats;
            this.listener = listener;
        }

        void arm(long delay) {
            handler.removeCallbacks(this);
            dueAt = SystemClock.uptimeMillis() + delay;
            handler.postDelayed(this, delay);
        }

        @Override
        public void run() {
            synchronized (SdkInitializer.this) {
                if (timers.get(id) != this) {
                    return;
                }
                if (repeats < 0 || --repeats > 0) {
                    arm(interval);
                }
            }
            listener.onTimeout(id);
        }
    }

    private synchronized int add(long interval, int repeats, TimeoutListener listener) {
        int id = nextId++;
        timers.put(id, new Timer(id, interval, repeats, listener));
        return id;
    }

    /** A timer ticking every interval ms once started, until stopped. */
    public int createTimer(long interval, TimeoutListener listener) {
        return add(interval, -1, listener);
    }

    /** A timer ticking count times, interval ms apart, each time it is started. */
    public int createRepeatTimer(long interval, int count, TimeoutListener listener) {
        return add(interval, count, listener);
    }

    public synchronized void start(int id) {
        Timer timer = timers.get(id);
        if (timer != null) {
            timer.repeats = timer.initialRepeats;
            timer.arm(timer.interval);
        }
    }

    public synchronized void stop(int id) {
        Timer timer = timers.get(id);
        if (timer != null) {
            handler.removeCallbacks(timer);
        }
    }

    /** Stops the timer and forgets it. */
    public synchronized void release(int id) {
        Timer timer = timers.remove(id);
        if (timer != null) {
            handler.removeCallbacks(timer);
        }
    }

    /** A timeout that fires once, delay ms from now, unless cancelled. */
    public synchronized int schedule(long delay, TimeoutListener listener) {
        int id = add(delay, 1, listener);
        timers.get(id).arm(delay);
        return id;
    }

    /** Holds a timeout; resume continues with the time it had left. */
    public synchronized void pause(int id) {
        Timer timer = timers.get(id);
        if (timer != null && timer.remaining < 0) {
            handler.removeCallbacks(timer);
            timer.remaining = Math.max(0, timer.dueAt - SystemClock.uptimeMillis());
        }
    }

    public synchronized void resume(int id) {
        Timer timer = timers.get(id);
        if (timer != null && timer.remaining >= 0) {
            timer.arm(timer.remaining);
            timer.remaining = -1;
        }
    }

    /** Counts the full time again from now. */
    public synchronized void restart(int id) {
        Timer timer = timers.get(id);
        if (timer != null) {
            timer.remaining = -1;
            timer.repeats = timer.initialRepeats;
            timer.arm(timer.interval);
        }
    }

    public void cancel(int id) {
        release(id);
    }
}
