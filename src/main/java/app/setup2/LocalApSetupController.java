/*
 * Drives a local-AP device setup as a chain of numbered steps run by a session from
 * SetupSessionFactory, with this object set as the session's ResultCallback. The constructor wires
 * the session and creates the DMPSetupInfo that prepareStep hands to every step. onStart begins or
 * resumes the task queue and onStop pauses it. The session reports back through onResult, onRetry
 * and onFailed, which either advance with doNextTask or end the run with failAll. getNextStep
 * forwards rising progress values to listeners, and at 100 schedules notifyFinish, which reports
 * success only if step 4 produced a result.
 */
package app.setup2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.sdk.jdmpSetup.internal.pojo.DMPSetupInfo;
import com.ralrevio.sdk.setup.internal.task.DeviceSetupType;

import app.devicesetup.CollectionUtils;
import app.setup.SetupSessionFactory;
import app.thread.pool.ThreadUtils2;

import devicemodel.CameraInfo2;
import devicemodel.DeviceInfo2;
import devicemodel.DeviceSecretInfo;

import logging.TaskLog;

import net.ixrino.ConnectivityMonitor;

import progress.ProgressListener;
import progress.ResultCallback;

import setup.qrcode.DeviceKeyCodec;

/**
 * 【主控制类】本地 AP 配网控制器
 * <p>添加了配网进度显示，配网进度回调，错误信息回调</p>
 * <p>通过 {@link LocalApSetupController#setDeviceNick(String)} 方法，设置设备昵称</p>
 */
public class LocalApSetupController extends DeviceSetupTask implements ResultCallback {
    protected Context context;
    /**
     * Connect-step limit used by onRetry: 120 s + 30 s = 150000 ms. It is static and not final,
     * so changing it affects every instance.
     */
    protected static long connectTimeoutMs = 120 * 1000 + 30 * 1000;// 2.5*60 * 1000
    /**
     * Counts onRetry calls for step 4 over the whole life of this instance; nothing resets it, so
     * the third such retry ends the run.
     */
    private int addDeviceAttempts = 0;

    /**
     * ConnectivityMonitor must already hold a context here. The session is created before
     * setCallback and setSetupType so that both act on it. Starting progress at -1 lets a first
     * value of 0 or more pass the "value <= progress" check in getNextStep.
     */
    public LocalApSetupController() {
        this.context = ConnectivityMonitor.getInstance().getContext();
        this.stepFlow = new SetupSessionFactory(context);
        this.stepFlow.setCallback(this);
        this.stepFlow.setSetupType(getSetupType());
        this.deviceSetupInfo = new DMPSetupInfo();
        Log.d("DMPLocalAPController", "DMPAPController: new ThreadPool.getMainThreadHandler()");
        this.progress = -1;
    }

    /**
     * Called from the constructor, so an override in a subclass runs before that subclass's own
     * fields are initialised.
     */
    protected DeviceSetupType getSetupType() {
        return DeviceSetupType.DMP_LOCAL_AP;
    }

    /**
     * 指定设备昵称
     *
     * @param deviceNick {@link String} 设备昵称
     */
    public void setDeviceNick(String deviceNick) {
        // A null or empty nick is ignored and any earlier nick stays. The cast relies on
        // deviceSetupInfo being the DMPSetupInfo the constructor created.
        if (!TextUtils.isEmpty(deviceNick) && deviceSetupInfo != null) {
            ((DMPSetupInfo) deviceSetupInfo).setDeviceNick(deviceNick);
        }
    }

    /**
     * 按步骤向监听器上报错误
     */
    @Override
    public void onFailed(int key, @Nullable Object data) {
        // Step 2 reports 11001 only for the Integer code -22 and 11003 for null data; any other
        // data reports nothing. Steps 3 and 4 always fail with fixed codes, and other keys are
        // ignored.
        switch (key) {
            case 2:
                if (data != null) {
                    if (data instanceof Integer) {
                        int errCode = (int) data;
                        if (-22 == errCode) {
                            failAll(key, 11001, "Find device error!");
                        }
                    }
                } else {
                    failAll(key, 11003, null);
                }
                break;
            case 3:
                failAll(key, 11004, "fail to connect device!");
                break;
            case 4:
                failAll(key, 10006, null);
                break;
        }
    }

    /**
     * The return value tells the session whether to move on. Step 3 keeps retrying (false) until
     * its own elapsed time passes connectTimeoutMs; for example, 150001 ms fails with 11004 and
     * returns true. Step 4 returns false for the first two retries; the third raises the count to
     * 3, fails with 10007, schedules release one second later and returns true. Any other key
     * returns false.
     */
    @Override
    public boolean onRetry(int key, @Nullable Object data, long ownElapsed) {
        boolean canDoNext = true;
        switch (key) {
            case 3://连接设备
                if (ownElapsed > connectTimeoutMs) {
                    failAll(key, 11004, "fail to connect device!");
                } else {
                    canDoNext = false;
                }
                break;
            case 4:// add device
                addDeviceAttempts++;
                if (addDeviceAttempts > 2) {
                    canDoNext = true;
                } else {
                    canDoNext = false;
                }
                if (canDoNext) {
                    failAll(key, 10007, "visitor add device failed!");
                    // Release is scheduled only when a main handler exists; without one, the
                    // failure is still reported but this branch does not release the controller.
                    if (ThreadUtils2.getMainHandler() != null) {
                        ThreadUtils2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                release();
                            }
                        }, 1000);
                    }
                }
                break;
            default:
                canDoNext = false;
                break;
        }
        return canDoNext;
    }

    /**
     * deviceAdded is set before the next task is started, and doNextTask runs only when the
     * session passes canDoNext as true.
     */
    @Override
    public void onResult(int key, @Nullable Object data, boolean canDoNext) {
        switch (key) {
            // Only a step 4 result marks the device as added, and notifyFinish checks that flag
            // to report success or failure.
            case 4:
                deviceAdded = true;
                break;
        }
        if (canDoNext) {
            doNextTask();
        }
    }

    @Override
    public void addListener(@NonNull ProgressListener listener) {
        // When listeners is null, the listener is dropped without any error.
        if (listeners != null) listeners.add(listener);
    }


    /**
     * A null deviceSetupInfo is treated as a released task. On resume (state 2), the queue
     * restarts only if checkStepResult finds a non-negative step in the session's stored result;
     * otherwise the state stays paused. A fresh start opens the queue at 0 and runs the first
     * task, and it marks the state running only if doNextTask succeeds.
     */
    @Override
    public void onStart() {
        if (deviceSetupInfo != null) {
            // 2: 已暂停，1: 执行中
            if (currentState == 2) {
                int step = -1;
                if (stepFlow != null)
                    step = checkStepResult(stepFlow.getStepResult());
                if (step >= 0) {
                    if (taskQueue != null) taskQueue.start(0);
                    currentState = 1;
                }

            } else {
                if (taskQueue != null) taskQueue.start(0);
                boolean isOK = doNextTask();
                if (isOK) currentState = 1;
            }
        } else {
            TaskLog.log("DMPLocalAPController", "Task is already release ...");
        }
    }

    @Override
    protected String getLogTag() {
        return "DMPLocalAPController";
    }

    /**
     * Steps 1 to 4 each get the shared setup info as their single argument; any other key leaves
     * arg untouched.
     */
    @Override
    protected void prepareStep(int key, @NonNull CollectionUtils arg) {
        switch (key) {
            case 1:
            case 2:
            case 3:
            case 4:
                arg.args = new Object[1];
                arg.args[0] = deviceSetupInfo;
                break;
        }
    }

    /**
     * This limit covers the whole session, separate from the 150 s connect limit. Once 180000 ms
     * have passed, the queue stops, onConfigureTimeout is posted one second later, and true is
     * returned.
     */
    @Override
    protected boolean isCancelled() {
        if (stepFlow != null) {
            long eclapse = stepFlow.getElapsedTime();
            if (eclapse >= 180000L) {//180s
                taskQueue.stop();
                ThreadUtils2.postDelayed(() -> onConfigureTimeout(), 1000);
                return true;
            }
        }
        return false;
    }

    /**
     * A value of -1 resets progress to 0 without notifying anyone. Other values reach listeners
     * only if they exceed the last one. For example, with progress at 40, a value of 30 returns 40
     * with no callback, and a value of 60 notifies 60 and returns 0. A value of 100 or more also
     * schedules notifyFinish 1.5 s later and pauses the session.
     */
    @Override
    protected int getNextStep(int value) {
        if (stepFlow != null) {
            if (value == -1) {
                progress = 0;
            } else {
                if (value <= progress) {
                    return progress;
                }
                progress = value;
                for (ProgressListener listener : listeners) {
                    listener.progressValueChange(progress);
                }
            }
            if (value >= 100) {
                TaskLog.log(getLogTag(), "onValueChanged: All configure step is end. ");
                ThreadUtils2.postDelayed(() -> notifyFinish(), 1500);
                stepFlow.pauseSession();
            }
            TaskLog.log(getLogTag(), "handleValueChanged: " + value);
        }
        return 0;
    }

    /**
     * Only a running task is paused. If pauseSession returns false, the state stays 1 and the
     * queue is left running.
     */
    @Override
    public void onStop() {
        if (currentState == 1) {
            boolean isOK = stepFlow.pauseSession();
            if (isOK) {
                if (taskQueue != null) taskQueue.pause();
                currentState = 2;
            }
        } else {
            TaskLog.log(getLogTag(), "Tasks NOT EXECUTING");
        }
    }

    /**
     * The cast relies on the setup info created in the constructor.
     */
    @Override
    public DMPSetupInfo getSetupInfo() {
        return (DMPSetupInfo) deviceSetupInfo;
    }

    /**
     * When deviceAdded is set, each listener gets onFinish(true, ...) with a freshly built device
     * info, because getDeviceInfo is called once per listener. Otherwise every listener gets the
     * generic failure -1/-1. The controller is released in both cases.
     */
    private void notifyFinish() {
        if (deviceAdded) {
            for (ProgressListener listener : listeners) {
                listener.onFinish(true, getDeviceInfo());
            }
        } else {
            failAll(-1, -1, null);
        }
        release();
    }

    /**
     * A timeout is reported with the same -1/-1 codes as a run that reached 100 without adding the
     * device.
     */
    private void onConfigureTimeout() {
        Log.d(getLogTag(), "run: Configure timeout, failed.");
        failAll(-1, -1, null);
        release();
    }

    /**
     * Builds a new DeviceInfo2 on each call. The device id always comes from the setup info;
     * secret info, nick and camera info are added only when that info is a DMPSetupInfo. Both the
     * camera key and the camera secret are derived from the same device key through
     * DeviceKeyCodec.
     */
    @Override
    @Nullable
    protected DeviceInfo2 getDeviceInfo() {
        DeviceInfo2 deviceInfo = new DeviceInfo2();
        deviceInfo.setDeviceId(deviceSetupInfo.getDeviceId());
        if (deviceSetupInfo instanceof DMPSetupInfo) {
            DMPSetupInfo dmpInfo = (DMPSetupInfo) deviceSetupInfo;

            DeviceSecretInfo info2 = new DeviceSecretInfo();
            info2.setDeviceId(dmpInfo.getDeviceId());
            deviceInfo.setSecretInfo(info2);

            //设备昵称
            deviceInfo.setDeviceNick(dmpInfo.getDeviceNick());

            CameraInfo2 cameraInfo = new CameraInfo2();
            cameraInfo.setEncodedKey(DeviceKeyCodec.encodeKey(dmpInfo.getDeviceKey()));
            cameraInfo.setEncodedSecret(DeviceKeyCodec.encodeSecret(dmpInfo.getDeviceKey()));
            cameraInfo.setDeviceId(deviceSetupInfo.getDeviceId());
            cameraInfo.setChannelCount(deviceSetupInfo.getChannelCount());
            cameraInfo.setDeviceNick(((DMPSetupInfo) deviceSetupInfo).getDeviceNick());
            deviceInfo.setCameraInfo(cameraInfo);
        }
        return deviceInfo;
    }

}
