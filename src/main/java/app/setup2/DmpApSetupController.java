/*
 * Drives access-point style device setup as numbered steps run by a SetupSessionFactory, with this
 * object receiving each step's result, failure and retry. The caller fills in Wi-Fi credentials,
 * QR code, QR session and nickname before onStart, which starts the task queue and the first task.
 * onStop pauses the run and a later onStart resumes it. Failures map to public error codes through
 * failAll, while getNextStep turns progress into listener updates and, at 100, schedules a final
 * check. That check reports success only if the state 8 step produced a result, and the controller
 * is released afterwards either way.
 */
package app.setup2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.jdmpSetup.internal.pojo.DMPSetupInfo;
import com.ralrevio.sdk.setup.internal.task.DeviceSetupType;

import app.devicesetup.CollectionUtils;
import app.setup.SetupSessionFactory;
import logging.TaskLog;
import app.thread.pool.ThreadUtils2;
import net.ixrino.ConnectivityMonitor;
import progress.ProgressListener;
import progress.ResultCallback;

public class DmpApSetupController extends DeviceSetupTask implements ResultCallback {

    /**
     * Counts onRetry calls for state 8; the pre-increment makes the third call the one that gives
     * up.
     */
    private int addDeviceAttempts = 0;
    protected Context appContext;
    /**
     * Static and not final, so changing it affects every instance. It is read only by onRetry
     * for state 3 and is compared with currDurationMS (150000).
     */
    protected static long TIMEOUT_MS = 150000;

    /**
     * The step flow gets its callback and setup type before anything can start. retryCount starts
     * at -1, so a first progress value of 0 is already above it and reaches the listeners.
     */
    public DmpApSetupController() {
        super();
        appContext = ConnectivityMonitor.getInstance().getContext();
        this.stepFlow = new SetupSessionFactory(appContext);
        this.stepFlow.setResultCallback(this);
        this.stepFlow.setSetupType(getSetupType());
        deviceSetupInfo = new DMPSetupInfo();
        this.retryCount = -1;
    }

    /**
     * Runs one second after isCancelled detects the 180000 ms limit; reports state -1 with code -1
     * and then releases.
     */
    private void onConfigureTimeout() {
        TaskLog.debug(getLogTag(), "run: Configure timeout, failed.");
        this.failAll(-1, -1, null);
        this.release();
    }

    /**
     * Runs 1500 ms after progress reaches 100. suspended is set by onResult on a state 8 result;
     * without it the run counts as failed even though every step ended.
     */
    private void onConfigureDone() {
        if (suspended) {
            for (ProgressListener progresslistener : listeners) {
                progresslistener.onFinish(true, this.getDeviceInfo());
            }
        } else {
            this.failAll(-1, -1, null);
        }
        this.release();
    }

    /**
     * Called from the constructor, so an override runs before the overriding class's own field
     * initializers.
     */
    protected DeviceSetupType getSetupType() {
        return DeviceSetupType.DMP_AP;
    }

    protected void notifyNoSsid() {
        for (ProgressListener progresslistener : listeners) {
            progresslistener.receivedErrMsg(-1, 10008, "Please call setSetupWiFiInfo() before, " + "and give a NOT EMPTY SSID wifi info.");
        }
    }

    /**
     * Empty values are ignored, so a setter cannot clear an earlier value; nothing is stored once
     * deviceSetupInfo is null.
     */
    public void setDeviceNick(String deviceNick) {
        if (TextUtils.isEmpty(deviceNick) || this.deviceSetupInfo == null) {
            return;
        }
        ((DMPSetupInfo) this.deviceSetupInfo).setDeviceNick(deviceNick);
    }

    public void setQrCode(String qrCode) {
        if (TextUtils.isEmpty(qrCode) || this.deviceSetupInfo == null) {
            return;
        }
        this.deviceSetupInfo.setQrCode(qrCode);
    }

    public void setQrSession(String qrSession) {
        if (TextUtils.isEmpty(qrSession) || this.deviceSetupInfo == null) {
            return;
        }
        ((DMPSetupInfo) this.deviceSetupInfo).setQrSession(qrSession);
    }

    /**
     * Any non-empty password marks the network as WPA/WPA2 PSK with CCMP, and an empty one as
     * open. For example "x" gives the secured string, and "" gives only [ESS].
     */
    public void setUserWifi(@NonNull String ssid, @NonNull String psw) {
        if (this.deviceSetupInfo != null) {
            String capabilities;
            if (psw.length() >= 1) {
                capabilities = "[ESS]" + "[WPA-PSK-CCMP][WPA2-PSK-CCMP]";
            } else {
                capabilities = "[ESS]";
            }
            deviceSetupInfo.getUserWifi().setSSID(ssid);
            deviceSetupInfo.getUserWifi().setPsw(psw);
            deviceSetupInfo.getUserWifi().setCapabilities(capabilities);
        } else {
            TaskLog.debug(getLogTag(), "Controller was release.");
        }
    }

    /**
     * Maps a failed state to a public code. For states 2 and 6 with an Integer extra, only -22 and
     * -41 respectively are reported; any other number, or another non-null extra type, reports
     * nothing here.
     */
    @Override
    public void onFailed(int state, @Nullable Object extra) {
        switch (state) {
            case 2:
                if (extra != null) {
                    if (extra instanceof Integer) {
                        int code = (Integer) extra;
                        if (-22 == code) {
                            this.failAll(state, 11001, "Find device error!");
                        }
                    }
                } else {
                    this.failAll(state, 11003, null);
                }
                break;
            case 3:
                this.failAll(state, 11004, "fail to connect device!");
                break;
            case 4:
                this.failAll(state, 11005, "timeout switching to user WIFI!");
                break;
            case 6:
                if (extra != null) {
                    if (extra instanceof Integer) {
                        int code = (Integer) extra;
                        if (-41 == code) {
                            this.failAll(state, 10003, "Find device error!");
                        }
                    }
                } else {
                    this.failAll(state, 10003, null);
                }
                break;
            case 7:
                this.failAll(state, 10005, "Not Allow to add this device");
                break;
            case 8:
                if (extra != null) {
                    if (extra instanceof Integer) {
                        int code = (Integer) extra;
                        // Known negative codes map to fixed public codes. Any other number is
                        // passed through unchanged with an empty message, so 7 would reach
                        // listeners as code 7.
                        switch (code) {
                            case -44:
                                this.failAll(state, 521, "Device not exist");
                                break;
                            case -43:
                                this.failAll(state, 519, "Please add the device after the device reboot");
                                break;
                            case -42:
                                this.failAll(state, 520, "Add device failed");
                                break;
                            case -41:
                                this.failAll(state, 10007, "Add device error");
                                break;
                            default:
                                this.failAll(state, code, "");
                        }
                    } else if (extra instanceof BaseNewApiResp) {
                        BaseNewApiResp baseNewApiResp = (BaseNewApiResp) extra;
                        // Only acks 519, 520 and 521 are reported, each with the server's message;
                        // any other ack reports nothing.
                        switch (baseNewApiResp.getAck()) {
                            case "519":
                                this.failAll(state, 519, baseNewApiResp.getMsg());
                                break;
                            case "520":
                                this.failAll(state, 520, baseNewApiResp.getMsg());
                                break;
                            case "521":
                                this.failAll(state, 521, baseNewApiResp.getMsg());
                                break;
                            default:
                                break;
                        }
                    } else {
                        this.failAll(state, 10006, extra.toString());
                    }
                } else {
                    this.failAll(state, 10006, null);
                }
                break;
        }
    }

    /**
     * Returns true only for state 3 once more than TIMEOUT_MS has passed, and for state 8 on its
     * third call. States 2, 4 and 5 report a failure but still return false. Example: state 3 at
     * 150001 ms reports 11004 and returns true, while at 150000 ms it returns false.
     */
    @Override
    public boolean onRetry(int state, @Nullable Object extra, long currDurationMS) {
        boolean failed = false;
        switch (state) {
            case 2:
                failAll(state, 11003, "searh device on AP failed!");
                break;
            case 3:
                if (currDurationMS > TIMEOUT_MS) {
                    this.failAll(state, 11004, "fail to connect device!");
                    failed = true;
                }
                break;
            case 4:
                failAll(state, 11005, "timeout switching to user WIFI!");
                break;
            case 5:
                failAll(state, 11006, "timeout switching to user WIFI!");
                break;
            case 8:
                if (++addDeviceAttempts > 2) {
                    failed = true;
                }
                if (failed) {
                    failAll(state, 10007, "visitor add device failed!");
                    ThreadUtils2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DmpApSetupController.this.release();
                        }
                    }, 1000L);
                }
                break;
        }
        return failed;
    }

    /**
     * Only a finished step advances the queue through doNextTask; a state 8 result also marks the
     * run as successful for onConfigureDone.
     */
    @Override
    public void onResult(int state, @Nullable Object extra, boolean finish) {
        if (state == 8) {
            suspended = true;
        }
        if (finish) {
            this.doNextTask();
        }
    }

    @Override
    public void addListener(@NonNull ProgressListener listener) {
        if (this.listeners != null) {
            this.listeners.add(listener);
        }
    }

    /**
     * currentStep 1 means running and 2 means paused by onStop. A paused run resumes only when
     * checkStepResult accepts the step flow's current step; otherwise it stays paused.
     */
    @Override
    public void onStart() {
        if (this.deviceSetupInfo != null) {
            if (this.currentStep == 2) { // Resume
                if (this.stepFlow != null && checkStepResult(this.stepFlow.getCurrentStep()) >= 0) {
                    if (this.taskQueue != null) {
                        this.taskQueue.start(0);
                    }
                    this.currentStep = 1;
                }
            } else { // First start
                // Without an SSID nothing starts and currentStep is left as it was, so onStart can
                // be called again after setUserWifi.
                if (TextUtils.isEmpty(this.deviceSetupInfo.getUserWifi().getSSID())) {
                    this.notifyNoSsid();
                    return;
                }

                if (this.taskQueue != null) {
                    this.taskQueue.start(0);
                }
                if (doNextTask()) {
                    this.currentStep = 1;
                }
            }
        } else {
            TaskLog.debug("DMPAPController", "Task is already release ...");
        }
    }

    @Override
    protected void prepareStep(int step, @NonNull CollectionUtils param) {
        switch (step) {
            case 1:
            case 8:
            case 2:
            case 3:
            case 4:
            case 5:
                param.args = new Object[] {
                    this.deviceSetupInfo,
                };
                break;
            case 6:
            case 7:
                param.args = new Object[] {
                    this.deviceSetupInfo,
                    6000L,
                };
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isCancelled() {
        if (this.stepFlow != null && this.stepFlow.getElapsedTime() >= 180000L) {
            this.taskQueue.stop();
            ThreadUtils2.postDelayed(() -> onConfigureTimeout(), 1 * 1000);
            return true;
        }
        return false;
    }

    @Override
    protected int getNextStep(int value) {
        if (this.stepFlow != null) {
            if (value == -1) {
                this.retryCount = 0;
            } else if (value <= this.retryCount) {
                return this.retryCount;
            } else {
                this.retryCount = value;
                for (ProgressListener listener : this.listeners) {
                    listener.progressValueChange(this.retryCount);
                }
            }

            if (value >= 100) {
                TaskLog.debug(getLogTag(), "onValueChanged: All configure step is end. ");
                ThreadUtils2.postDelayed(() -> onConfigureDone(), 1500);
                this.stepFlow.stop();
            }
            TaskLog.debug(getLogTag(), "handleValueChanged: " + value);
        }
        return 0;
    }

    @Override
    public void onStop() {
        if (this.currentStep == 1) {
            if (this.stepFlow.stop()) {
                if (this.taskQueue != null) {
                    this.taskQueue.pause();
                }
                this.currentStep = 2;
            }
        } else {
            TaskLog.debug(getLogTag(), "Tasks NOT EXECUTING");

        }
    }

    @Override
    public DMPSetupInfo getSetupInfo() {
        return (DMPSetupInfo) deviceSetupInfo;
    }
}
