package task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import progress.ResultCallback;

/**
 * One step of the add-device flow (check the device may be added, search it, send it the Wi-Fi,
 * add it, sync its clock …). The flow starts it with its arguments; it reports to the flow's
 * callback under its type:
 * <ul>
 * <li>a result (notifyResult/complete/finish) as onResult(type, data, canDoNext);</li>
 * <li>a failure (fail) as onFailed(type, code or data);</li>
 * <li>a retry as onRetry(type, data, elapsed ms): unless the callback answers true, the step
 * runs again after the delay.</li>
 * </ul>
 * A step with a timeout gets onTimeout when it has not finished in time. Subclasses implement
 * parseArgs or setArguments, execute or startTask, cancel or cancelTask, and may hook onTimeout,
 * cleanup or release and notifySucceeded/notifyFailed.
 */
public abstract class DeviceTask {
    private static final String TAG = "DeviceTask";

    protected final Context context;
    /** The step's type: its key towards the callback. */
    protected final int type;
    /** Time the step may take in ms; 0 for none. */
    protected final int timeoutMs;
    protected volatile boolean running;
    private ResultCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutRunnable = this::dispatchTimeout;
    private long startTime;
    private Object result;

    protected DeviceTask(Context context, int type, int timeoutMs) {
        this.context = context;
        this.type = type;
        this.timeoutMs = timeoutMs;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /** The step's type, the progress stage it stands for. */
    public int getProgress() {
        return type;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Runs the step with its arguments. Returns false, reporting failure -41, when the arguments
     * are not what the step needs.
     */
    public boolean start(Object... args) {
        if (!parseArgs(args) || !setArguments(args)) {
            fail(-41);
            return false;
        }
        running = true;
        startTime = SystemClock.elapsedRealtime();
        handler.removeCallbacks(timeoutRunnable);
        if (timeoutMs > 0) {
            handler.postDelayed(timeoutRunnable, timeoutMs);
        }
        execute();
        return true;
    }

    /** Stops the step without reporting. */
    public void stop() {
        boolean wasRunning = running;
        running = false;
        if (wasRunning) {
            cancel();
        }
        release();
    }

    // ---- what subclasses implement (one of each pair)

    protected boolean parseArgs(Object... args) {
        return true;
    }

    protected boolean setArguments(Object... args) {
        return true;
    }

    protected void execute() {
        startTask();
    }

    protected void startTask() {
    }

    protected void cancel() {
        cancelTask();
    }

    protected void cancelTask() {
    }

    /** Frees what the step holds; release and cleanup are the same. */
    public void release() {
        cleanup();
    }

    public void cleanup() {
        running = false;
        handler.removeCallbacksAndMessages(null);
    }

    /** The step did not finish in time; subclasses finish it as they see fit. */
    protected void onTimeout() {
        log("onTimeout: type " + type + " after " + timeoutMs + " ms");
    }

    protected void notifySucceeded() {
        notifyResult(result, true);
    }

    protected void notifyFailed() {
        notifyResult(result, false);
    }

    // ---- reporting

    private void dispatchTimeout() {
        if (running) {
            onTimeout();
        }
    }

    /** Reports the step's result; canDoNext lets the flow go on to the next step. */
    protected void notifyResult(Object data, boolean canDoNext) {
        running = false;
        handler.removeCallbacks(timeoutRunnable);
        if (callback != null) {
            callback.onResult(type, data, canDoNext);
        }
    }

    protected void complete(Object data, boolean canDoNext) {
        notifyResult(data, canDoNext);
    }

    /** Ends the step: notifySucceeded or notifyFailed, which report data by default. */
    protected void finish(Object data, boolean success) {
        result = data;
        if (success) {
            notifySucceeded();
        } else {
            notifyFailed();
        }
        cleanup();
    }

    /** Reports a failure: an error code or what the server answered. */
    protected void fail(Object reason) {
        running = false;
        handler.removeCallbacks(timeoutRunnable);
        if (callback != null) {
            callback.onFailed(type, reason);
        }
    }

    protected void fail(int code) {
        fail((Object) code);
    }

    /** Asks the flow whether to give up; if not, runs the step again after delayMs. */
    protected void retry(Object data, long delayMs) {
        if (!running) {
            return;
        }
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        if (callback != null && callback.onRetry(type, data, elapsed)) {
            running = false;
            handler.removeCallbacks(timeoutRunnable);
            return;
        }
        handler.postDelayed(() -> {
            if (running) {
                execute();
            }
        }, delayMs);
    }

    protected void log(String message) {
        Log.d(TAG, getClass().getSimpleName() + ": " + message);
    }
}
