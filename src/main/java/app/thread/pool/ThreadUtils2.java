/*
 * Static threading helpers. The main-thread Handler comes lazily from a HandlerProvider, which
 * defaults to ThreadPoolProvider, and post and postDelayed send work through that handler. The
 * background pool exists only after initExecutor. Replacing the provider drops the cached handler
 * and clears its pending work. All locking uses the ThreadUtils2 class monitor, and since Java
 * monitors are reentrant, the nested calls between these methods do not deadlock.
 */
package app.thread.pool;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.thread.HandlerProvider;
import app.thread.ThreadPoolProvider;

public final class ThreadUtils2 {
    private static volatile Handler mainHandler;
    private static volatile HandlerProvider handlerFactory;

    private static volatile ThreadPoolExecutor executor;

    private ThreadUtils2() {
    }

    // Does nothing until initExecutor() has created the pool.
    public static void execute(Runnable command) {
        if (executor != null)
            executor.execute(command);
    }

    /**
     * Double-checked locking on a volatile field means the handler is fetched once and the lock is
     * skipped on later calls. The first call may install the default provider.
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (ThreadUtils2.class) {
                if (mainHandler == null) {
                    mainHandler = getHandlerFactory().getMainHandler();
                }
            }
        }
        return mainHandler;
    }

    public static synchronized HandlerProvider getHandlerFactory() {
        if (handlerFactory == null) {
            setHandlerFactory(new ThreadPoolProvider());
        }
        return handlerFactory;
    }

    public static synchronized void initExecutor() {
        if (executor == null) {
            synchronized (ThreadUtils2.class) {
                if (executor == null) {
                    // 2 core threads, at most 5, and 60-second idle timeout. The queue is
                    // unbounded, so once two threads are busy, tasks wait in the queue and the
                    // pool does not grow past two.
                    executor = new ThreadPoolExecutor(2, 5, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
                }
            }
        }

    }

    public static boolean isMainThread() {
        // On a thread with no Looper, myLooper() is null, so this returns false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        getMainHandler().postDelayed(runnable, delayMillis);
    }

    public static void post(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    /**
     * Replaces the HandlerProvider and clears the cached main handler.
     *
     * @param factory the new HandlerProvider.
     */
    public static void setHandlerFactory(HandlerProvider factory) {
        synchronized (ThreadUtils2.class) {
            handlerFactory = null;
            handlerFactory = factory;
            // Dropping the cached handler makes the next getMainHandler call ask the new provider
            // for one.
            clearMainHandler();
        }
    }


    public static synchronized void clearMainHandler() {
        if (mainHandler != null) {
            // A null token removes every pending callback and message, so runnables posted but not
            // yet run are discarded.
            mainHandler.removeCallbacksAndMessages(null);
        }
        mainHandler = null;
    }


}
