/*
 * Runs QR-code setup of a device as three numbered steps executed by a session from
 * SetupSessionFactory, with this object receiving the session's callbacks. The caller fills the
 * shared DMPSetupInfo first: Wi-Fi credentials through setWifiInfo, and optionally a nick and a QR
 * session. onStart will not begin a fresh run without an SSID. onFailed maps each step's error
 * data to a listener error code, and onRetry allows three attempts at step 3. Progress values flow
 * through getNextStep to listeners, and at 100 notifyFinish reports success only if step 3
 * produced a result, then releases the controller.
 */
package app.setup2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.jdmpSetup.internal.pojo.DMPSetupInfo;
import com.ralrevio.sdk.setup.internal.task.DeviceSetupType;

import app.devicesetup.CollectionUtils;
import app.setup.SetupSessionFactory;
import app.thread.pool.ThreadUtils2;

import logging.TaskLog;

import net.ixrino.ConnectivityMonitor;

import progress.ProgressListener;
import progress.ResultCallback;

/**
 * 【主控制类】
 * 二维码配网控制器
 * <p>添加了配网进度显示，配网进度回调，错误信息回调</p>
 * <p>开始配网前需要通过 {@link QrSetupController#setWifiInfo(String, String)} 设置 WIFI 信息</p>
 * <p>通过 {@link QrSetupController#setDeviceNick(String)} 方法，设置设备昵称</p>
 */
public class QrSetupController extends DeviceSetupTask implements ResultCallback {
    protected Context context;
    /**
     * Counts step 3 retries. onStart resets deviceAdded but not this counter, so attempts add up
     * across restarts of the same instance.
     */
    private int addDeviceAttempts = 0;

    /**
     * The session is created before setCallback and setSetupType so that both act on it. Starting
     * progress at -1 lets the first real value through getNextStep.
     */
    public QrSetupController() {
        this.context = ConnectivityMonitor.getInstance().getContext();
        this.stepFlow = new SetupSessionFactory(context);
        this.stepFlow.setCallback(this);
        this.stepFlow.setSetupType(getSetupType());
        this.deviceSetupInfo = new DMPSetupInfo();
        this.progress = -1;
    }

    protected DeviceSetupType getSetupType() {
        return DeviceSetupType.DMP_QR;
    }


    /**
     * Sends error 10008 with key -1 straight to each listener, without failAll and without
     * changing the state, so the caller can set Wi-Fi info and call onStart again.
     */
    protected void reportWifiMissing() {
        for (ProgressListener listener : listeners) {
            listener.receivedErrMsg(-1, 10008, "Please call setSetupWiFiInfo() before, and give a NOT EMPTY SSID wifi info.");
        }
    }

    /**
     * 指定设备昵称
     *
     * @param deviceNick {@link String} 设备昵称
     */
    public void setDeviceNick(String deviceNick) {
        if (!TextUtils.isEmpty(deviceNick) && deviceSetupInfo != null) {
            ((DMPSetupInfo) deviceSetupInfo).setDeviceNick(deviceNick);
        }
    }

    /**
     * 设置二维码会话
     */
    public void setQrSession(String qrSession) {
        // A null or empty session string is ignored, and any earlier value stays.
        if (!TextUtils.isEmpty(qrSession) && deviceSetupInfo != null) {
            ((DMPSetupInfo) deviceSetupInfo).setQrSession(qrSession);
        }
    }

    /**
     * psw must not be null because its length is read. An empty password gives the capabilities
     * "[ESS]" (an open network); any non-empty password gives
     * "[ESS][WPA-PSK-CCMP][WPA2-PSK-CCMP]". The SSID is stored even when it is empty, and onStart
     * then refuses a fresh start.
     */
    public void setWifiInfo(@NonNull String ssid, @NonNull String psw) {
        if (deviceSetupInfo != null) {
            String cap = psw.length() < 1 ? "[ESS]" : "[ESS]" + "[WPA-PSK-CCMP][WPA2-PSK-CCMP]";
            deviceSetupInfo.getUserWifi().setSSID(ssid);
            deviceSetupInfo.getUserWifi().setPsw(psw);
            deviceSetupInfo.getUserWifi().setCapabilities(cap);
        } else {
            TaskLog.log(getLogTag(), "Controller was release.");
        }
    }

    /**
     * Step 1 reports 10003 for the Integer code -41 or for null data; any other data reports
     * nothing. Step 2 always reports 10005. For step 3, the Integer codes -44, -43, -42 and -41
     * map to 521, 519, 520 and 10007. Any other code is passed through as the error code with an
     * empty message; for example, -50 becomes failAll(3, -50, "").
     */
    @Override
    public void onFailed(int key, @Nullable Object data) {
        switch (key) {
            case 1:
                if (data != null) {
                    if (data instanceof Integer) {
                        int errCode = (int) data;
                        if (-41 == errCode) {
                            failAll(key, 10003, "Find device error!");
                        }
                    }
                } else {
                    failAll(key, 10003, null);
                }
                break;
            case 3:
                if (data != null) {
                    if (data instanceof Integer) {
                        int errCode = (int) data;
                        switch (errCode) {
                            case -44:
                                //该设备不存在
                                failAll(key, 521, "Device not exist");
                                break;
                            case -43:
                                //需要重启设备后再添加
                                failAll(key, 519, "Please add the device after the device reboot");
                                break;
                            case -42:
                                //添加设备失败
                                failAll(key, 520, "Add device failed");
                                break;
                            case -41:
                                failAll(key, 10007, "Add device error");
                                break;
                            default:
                                failAll(key, errCode, "");
                                break;
                        }
                    } else if (data instanceof BaseNewApiResp) {
                        BaseNewApiResp resp = (BaseNewApiResp) data;
                        String ack = resp.getAck();
                        switch (ack) {
                            case "519":
                                //需要重启设备后再添加
                                failAll(key, 519, resp.getMsg());
                                break;
                            case "520":
                                //添加设备失败
                                failAll(key, 520, resp.getMsg());
                                break;
                            case "521":
                                //该设备不存在
                                failAll(key, 521, resp.getMsg());
                                break;
                        }
                    } else {
                        failAll(key, 10006, data.toString());
                    }
                } else {
                    failAll(key, 10006, null);
                }
                break;
            case 2:
                failAll(key, 10005, "Not Allow to add this device");
                break;
        }
    }

    /**
     * Only step 3 is counted. Attempts 1 and 2 return false so the step is retried; the third
     * fails with 10007, posts onAddDeviceRetry one second later and returns true. Every other key
     * returns false.
     */
    @Override
    public boolean onRetry(int key, @Nullable Object data, long ownElapsed) {
        boolean canDoNext = false;
        switch (key) {
            case 3:
                addDeviceAttempts++;
                if (addDeviceAttempts > 2) {
                    canDoNext = true;
                }
                if (canDoNext) {
                    failAll(key, 10007, "visitor add device failed!");
                    ThreadUtils2.postDelayed(() -> onAddDeviceRetry(), 1000);
                }
                break;
        }
        return canDoNext;
    }

    private void onAddDeviceRetry() {
        release();
    }

    /**
     * A result from any step still advances the flow when canDoNext is true; only step 3 also sets
     * deviceAdded.
     */
    @Override
    public void onResult(int key, @Nullable Object data, boolean canDoNext) {
        switch (key) {
            // Only a step 3 result counts as an added device for notifyFinish.
            case 3:
                deviceAdded = true;
                break;
        }
        if (canDoNext) {
            doNextTask();
        }
    }

    @Override
    public void addListener(@NonNull ProgressListener listener) {
        if (listeners != null) listeners.add(listener);
    }


    /**
     * deviceAdded is cleared on every call, resume included. A resume (state 2) restarts the queue
     * only when checkStepResult finds a non-negative step; otherwise the task stays paused.
     */
    @Override
    public void onStart() {
        if (deviceSetupInfo != null) {
            deviceAdded = false;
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
                // The SSID check applies only to a fresh start; a resumed run skips it.
                if (TextUtils.isEmpty(deviceSetupInfo.getUserWifi().getSSID())) {
                    reportWifiMissing();
                    return;
                }
                // The state becomes running only if the first task is actually started.
                if (taskQueue != null) taskQueue.start(0);
                boolean isOK = doNextTask();
                if (isOK) currentState = 1;
            }
        } else {
            TaskLog.log(getLogTag(), "Task is already release ...");
        }
    }

    @Override
    protected String getLogTag() {
        return "QRController";
    }

    /**
     * Steps 1 and 2 receive the setup info plus the long value 6000, and step 3 receives the info
     * alone. Other keys leave arg untouched.
     */
    @Override
    protected void prepareStep(int key, @NonNull CollectionUtils arg) {
        switch (key) {
            case 1:
                arg.args = new Object[2];
                arg.args[0] = deviceSetupInfo;
                arg.args[1] = 1000L * 6 * 1;
                break;
            case 2:
                arg.args = new Object[2];
                arg.args[0] = deviceSetupInfo;
                arg.args[1] = 1000L * 6;
                break;
            case 3:
                arg.args = new Object[1];
                arg.args[0] = deviceSetupInfo;
                break;
        }
    }

    /**
     * Once the session has run for 180000 ms, the queue stops, the timeout failure is posted one
     * second later, and true is returned.
     */
    @Override
    protected boolean isCancelled() {
        if (stepFlow != null) {
            long elapse = stepFlow.getElapsedTime();
            if (elapse >= 180000L) {//180s
                taskQueue.stop();
                ThreadUtils2.postDelayed(() -> onConfigureTimeout(), 1000);
                return true;
            }
        }
        return false;
    }

    /**
     * A value of -1 resets progress to 0 silently. A value not above the current progress returns
     * that progress with no callback; for example, 30 after 50 returns 50. A higher value is
     * stored, sent to each listener, and 0 is returned.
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
            // At 100 the session is paused and notifyFinish runs 1.5 s later.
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
     * Only a running task can be paused. If pauseSession returns false, the state stays 1 and the
     * queue is not paused.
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

    @Override
    public DMPSetupInfo getSetupInfo() {
        return (DMPSetupInfo) deviceSetupInfo;
    }


    /**
     * Success needs deviceAdded, which only a step 3 result sets. Otherwise every listener gets
     * the generic failure -1/-1. The controller is released either way.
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
     * Runs one second after isCancelled stops the queue, and reports the generic -1/-1 failure
     * before releasing.
     */
    private void onConfigureTimeout() {
        Log.d(getLogTag(), "run: Configure timeout, failed.");
        failAll(-1, -1, null);
        release();
    }
}
