package app.devicesetup;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.ralrevio.sdk.setup.internal.task.DeviceSetupType;

import java.util.ArrayList;
import java.util.List;

import progress.ResultCallback;
import task.DeviceTask;

/**
 * Runs a setup as an ordered list of stages. Each stage is one task, made by the subclass the first
 * time the stage is reached (resolveSession/createSession) and kept for a retry of the same stage.
 * The tasks report to the controller through the callback.
 */
public abstract class SetupSessionManager {
    protected final Context context;
    protected final List<DeviceTask> tasks = new ArrayList<>();
    @Nullable
    protected DeviceTask currentTask;
    protected DeviceSetupType setupType;
    @Nullable
    protected ResultCallback callback;
    /** Zero-based index of the stage now running; -1 before the first. */
    protected int stage = -1;
    private int currentType = -1;
    private long startTime;
    private boolean running;

    public SetupSessionManager(Context context) {
        this.context = context;
    }

    /**
     * Makes the task of stage {@code session} current and returns its task type (<= 0 when the
     * setup has no such stage).
     */
    protected abstract int resolveSession(int session);

    /** A new task of the given type for this setup type, or null. */
    protected abstract DeviceTask createSession(int type);

    @Nullable
    protected DeviceTask findTask(int type) {
        for (DeviceTask task : tasks) {
            if (task.getProgress() == type) {
                return task;
            }
        }
        return null;
    }

    public int getProgress() {
        return 0;
    }

    public void setSetupType(DeviceSetupType setupType) {
        this.setupType = setupType;
    }

    public void setCallback(@Nullable ResultCallback callback) {
        this.callback = callback;
        for (DeviceTask task : tasks) {
            task.setCallback(callback);
        }
    }

    public void setResultCallback(@Nullable ResultCallback callback) {
        setCallback(callback);
    }

    /**
     * Moves to the next stage and returns its task type, or -1 when every stage is done.
     */
    public int nextStep() {
        if (!running) {
            running = true;
            if (startTime == 0) {
                startTime = SystemClock.elapsedRealtime();
            }
        }
        int type = resolveSession(stage + 1);
        if (type <= 0 || currentTask == null) {
            currentTask = null;
            currentType = -1;
            return -1;
        }
        stage++;
        currentType = type;
        return type;
    }

    /**
     * Starts the current stage's task (of type {@code step}) with the controller's arguments;
     * false when there is no such task or it refuses the arguments.
     */
    public boolean isStepValid(int step, Object... args) {
        if (currentTask == null || currentTask.getProgress() != step) {
            return false;
        }
        running = true;
        return currentTask.start(args == null ? new Object[0] : args);
    }

    /** The task type of the current stage, -1 before the first and after the last. */
    public int getStepResult() {
        return currentType;
    }

    public int getCurrentStep() {
        return getStepResult();
    }

    /** Milliseconds since the first stage started. */
    public long getElapsedTime() {
        return startTime == 0 ? 0 : SystemClock.elapsedRealtime() - startTime;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Stops the running task; the stage stays current so that it can be started again. False when
     * nothing was running.
     */
    public boolean pauseSession() {
        boolean wasRunning = running;
        running = false;
        if (currentTask != null) {
            currentTask.stop();
        }
        return wasRunning;
    }

    public void pause() {
        pauseSession();
    }

    public boolean stop() {
        return pauseSession();
    }

    public void release() {
        pauseSession();
        for (DeviceTask task : tasks) {
            task.setCallback(null);
            task.release();
        }
        tasks.clear();
        currentTask = null;
        currentType = -1;
        stage = -1;
        startTime = 0;
    }
}
