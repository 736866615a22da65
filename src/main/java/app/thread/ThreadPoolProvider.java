/*
 * Builds four named thread factories and implements HandlerProvider by wrapping the main looper.
 * Each factory numbers its threads from 1 with its own atomic counter and sets its own priority
 * and daemon status. Counters belong to the instance, so they restart for every new provider.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factories for io, single, cache and OkHttp threads; also provides a main-thread Handler.
 */
public class ThreadPoolProvider implements HandlerProvider {

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();

    /**
     * At least 4 even on small devices: 2 cores gives 4, 8 cores gives 8.
     */
    private static final int poolSize = Math.max(4, cpuCount);

    private final ThreadFactory ioThreadFactory = new ThreadFactory() {

        // getAndIncrement is atomic, so concurrent newThread calls never get the same number.
        private final AtomicInteger ioThreadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable r) {

            Thread thread = new Thread(r, "JAThread-io #" + ioThreadCounter.getAndIncrement());
            // MIN_PRIORITY is 1, so io threads run at 2, one above cache threads.
            thread.setPriority(Thread.MIN_PRIORITY + 1);
            thread.setDaemon(true);

            return thread;
        }
    };

    private final ThreadFactory singleThreadFactory = new ThreadFactory() {

        private final AtomicInteger singleThreadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable r) {

            Thread thread = new Thread(r, "JAThread-single #" + singleThreadCounter.getAndIncrement());
            // NORM_PRIORITY is 5, giving 4; daemon status is not set, so it is inherited from the
            // creating thread.
            thread.setPriority(Thread.NORM_PRIORITY - 1);
            return thread;
        }
    };


    private final ThreadFactory cacheThreadFactory = new ThreadFactory() {

        private final AtomicInteger cacheThreadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable r) {

            Thread thread = new Thread(r, "JAThread-cache #" + cacheThreadCounter.getAndIncrement());
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.setDaemon(true);
            return thread;
        }
    };

    private final ThreadFactory okHttpThreadFactory = new ThreadFactory() {

        private final AtomicInteger okHttpThreadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            Thread thread = new Thread(r, "JAThread-OkHttp #" + okHttpThreadCounter.getAndIncrement());
            // Explicitly non-daemon, so running threads keep the process alive; priority is
            // inherited from the creating thread.
            thread.setDaemon(false);
            return thread;
        }
    };

    @Override
    public Handler getMainHandler() {
        // A new Handler is built on each call.
        return new Handler(Looper.getMainLooper());
    }


}
