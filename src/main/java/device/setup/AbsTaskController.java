/*
 * Drives a device setup as a series of steps. doNextTask reports the session's progress to a
 * ProgressSimulator, asks the SetupSessionManager for the next step and has the subclass prepare
 * it. checkStepResult then decides whether to go on at once, wait, or fail. Step changes and the
 * finish reach listeners through posts on ThreadUtils2. Both the success path and the error path
 * end in release, which detaches and frees the session and the simulator and clears the listeners.
 * Subclasses supply step preparation, cancellation and the simulator's next progress value.
 */
package device.setup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.sdk.base.device.pojo.CommonSimpleDeviceInfo;
import com.ralrevio.sdk.setup.internal.pojo.DeviceSetupInfo;

import app.devicesetup.CollectionUtils;
import app.devicesetup.ProgressSimulator;
import app.devicesetup.SetupSessionManager;
import logging.TaskLog;
import app.thread.pool.ThreadUtils2;
import progress.ProgressListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 配网任务控制器的基类。
 */
public abstract class AbsTaskController {
    // region protected field

    /**
     * the task flow controller
     */
    protected SetupSessionManager stepFlow;
    /**
     * 配网进行到的步骤
     */
    protected int currentStep = 0;

    /**
     * 是否被暂停
     */
    protected boolean suspended;

    protected int retryCount;

    /**
     * current setup is finish?
     */
    protected boolean finished;
    // endregion

    protected ProgressSimulator taskQueue;

    /**
     * Last progress value reported to the listeners, -1 before the first.
     */
    protected int progress;

    /**
     * 0 idle, 1 running, 2 paused (onStart then resumes the current step).
     */
    protected int currentState;

    /**
     * The add step reported the device added.
     */
    protected boolean deviceAdded;

    public DeviceSetupInfo deviceSetupInfo;

    /**
     * Copy-on-write, so listeners can be added or removed while a notify loop is iterating without
     * a ConcurrentModificationException.
     */
    protected final CopyOnWriteArrayList<ProgressListener> listeners = new CopyOnWriteArrayList<>();

    public AbsTaskController() {
        taskQueue = new ProgressSimulator();
        // The simulator gets each adjusted progress value from the subclass's getNextStep and
        // stops once isCancelled returns true.
        taskQueue.setCallback(new ProgressSimulator.Callback2() {
            @Override
            public int adjustProgress(ProgressSimulator simulator, int currentProgress) {
                return getNextStep(currentProgress);
            }

            @Override
            public boolean shouldStop(ProgressSimulator simulator) {
                return isCancelled();
            }
        });
    }

    public void addListener(@NonNull ProgressListener l) {
        if (this.listeners != null) {
            this.listeners.add(l);
        }
    }

    public void removeListener(@NonNull ProgressListener l) {
        if (this.listeners != null) {
            this.listeners.remove(l);
        }
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * 配网完成，资源释放
     */
    public void release() {
        if (stepFlow != null) {
            // Detached before pause and release, so the session no longer holds this controller's
            // callback while it is being shut down.
            stepFlow.setCallback(null);

            if (stepFlow.isRunning()) {
                stepFlow.pause();
            }
            stepFlow.release();
            stepFlow = null;
        }
        deviceSetupInfo = null;
        if (taskQueue != null) {
            taskQueue.stop();
            taskQueue.setCallback(null);
            taskQueue = null;
        }
        // Cleared last. Both notifyFinish and finishWithError call release only after every
        // listener has had its onFinish.
        listeners.clear();
        currentStep = 0;
    }

    public void setDevicePassword(String password) {
        if (deviceSetupInfo != null) {
            deviceSetupInfo.setDevicePsw(password);
        } else {
            // Reached after release, because release sets deviceSetupInfo to null.
            TaskLog.debug("AbsTaskController", "Controller was release.");
        }
    }

    /**
     * 获取log TAG
     *
     * @return TAG
     */
    protected String getLogTag() {
        return "AbsTaskController";
    }

    // region private method

    private void notifyStepChange(int step) {
        // notify the step
        for (ProgressListener l : this.listeners) {
            l.onStepChange(step, null);
        }
    }

    private void notifyFinish() {
        // notify user!
        for (ProgressListener l : this.listeners) {
            l.onFinish(true, getDeviceInfo());
        }
        release();
    }
    // endregion

    // region protected method
    protected boolean doNextTask() {
        if (this.stepFlow == null) {
            return false;
        }

        boolean result = true;
        if (taskQueue != null) {
            // Progress is reported before advancing, so the simulator sees the progress of the
            // step just completed.
            taskQueue.reportProgress(stepFlow.getProgress());
        }

        int nextStep = stepFlow.nextStep();
        // A negative step means none remain. The finish is posted after a 150 ms delay.
        if (nextStep < 0) {
            // all step was finish.
            TaskLog.debug(getLogTag(), "doNextTask: All task execute finish.");
            ThreadUtils2.postDelayed(this::notifyFinish, 150);
        } else {
            // Codes: 1 means the step is done, or valid and not suspended, so the next step runs
            // at once. 0 means suspended, so wait for a later doNextTask. -1 means invalid, so
            // stop the simulator and post finishWithError. Only codes 0 and 1 notify a step
            // change.
            int code = checkStepResult(nextStep);
            if (code >= 0) {
                ThreadUtils2.post(() -> notifyStepChange(nextStep));
            }
            if (code == 1) {
                // 直接执行下一个任务
                doNextTask();
            }
            result = code != -1;
        }
        if (!result) {
            if (taskQueue != null) {
                taskQueue.stop();
            }
            // fail all listener listener
            ThreadUtils2.post(this::finishWithError);
        }
        return result;
    }

    protected int checkStepResult(@NonNull int step) {
        CollectionUtils callback = new CollectionUtils();
        prepareStep(step, callback);
        // 检查当前任务执行结果
        if (callback.completed) {
            return 1;
        }

        // With skipCheck set and completed unset, the step skips validation and returns 0, the
        // same as a suspended step.
        if (!callback.skipCheck) {
            if (!stepFlow.isStepValid(step, callback.args)) {
                // report error
                return -1;
            }
            if (!callback.suspend) {
                // try to do next step
                return 1;
            }
        }
        // suspend, needn't continue execute next task
        return 0;
    }

    private void finishWithError() {
        // fail all listener listener
        failAll(-1, -1, null);
        release();
    }

    /**
     * 分发消息
     */
    protected void failAll(@Nullable int code, int retryCount, @Nullable String json) {
        this.currentStep = 0;
        for (ProgressListener l : this.listeners) {
            // Error details are sent only for a positive code with non-null json. finishWithError
            // passes -1 and null, so listeners then get only onFinish(false, null).
            if (code > 0 && json != null) {
                l.receivedErrMsg(code, retryCount, json);
            }
            l.onFinish(false, null);
        }
    }

    /**
     * 初始化配网任务执行的回调
     */
    protected abstract void prepareStep(int step, @NonNull CollectionUtils callback);

    protected abstract boolean isCancelled();

    protected abstract int getNextStep(int currentProgress);

    @Nullable
    protected Object getDeviceInfo() {
        // A new info object is built on each call. notifyFinish calls this before release, while
        // deviceSetupInfo is still set.
        if (deviceSetupInfo != null) {
            CommonSimpleDeviceInfo info = new CommonSimpleDeviceInfo();
            info.setDeviceKey(deviceSetupInfo.getDeviceKey());
            info.setDeviceChannelCount(deviceSetupInfo.getChannelCount());
            info.setDeviceLoginUser(deviceSetupInfo.getDeviceUser());
            info.setDeviceLoginPWD(deviceSetupInfo.getDevicePsw());
            return info;
        }
        return null;
    }

    // endregion

}
