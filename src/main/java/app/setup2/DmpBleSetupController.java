/*
 * Drives the DMP_BLE setup type as numbered steps run by a SetupSessionFactory, with this object
 * receiving each step's result, failure and retry. Configuration, pausing, resuming, progress
 * handling and the 180000 ms limit follow the same pattern as the AP controller, but success here
 * depends on the state 3 step. While the run is active, a ChunkSender transmits the QR code text
 * every 300 ms. It is replaced on each start and stopped whenever the run fails or the controller
 * is released.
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
import app.sender.chunked.ChunkSender;
import app.setup.SetupSessionFactory;
import logging.TaskLog;
import app.thread.pool.ThreadUtils2;
import net.ixrino.ConnectivityMonitor;
import progress.ProgressListener;
import progress.ResultCallback;

public class DmpBleSetupController extends DeviceSetupTask implements ResultCallback {

    /**
     * Built and started by onStart whenever the run ends up active; failAll and release stop it
     * and set it to null.
     */
    private ChunkSender qrCodeGenerator;
    /**
     * Counts onRetry calls for state 3; the third call gives up.
     */
    private int addDeviceAttempts = 0;
    protected Context appContext;

    /**
     * Same ordering as the AP controller: callback and setup type go to the step flow first.
     * retryCount starts at -1 so a first progress value of 0 is reported.
     */
    public DmpBleSetupController() {
        super();
        appContext = ConnectivityMonitor.getInstance().getContext();
        this.stepFlow = new SetupSessionFactory(appContext);
        this.stepFlow.setResultCallback(this);
        this.stepFlow.setSetupType(getSetupType());
        deviceSetupInfo = new DMPSetupInfo();
        this.retryCount = -1;
    }

    /**
     * Posted one second after isCancelled sees 180000 ms elapsed. It reports state -1 with code
     * -1, then releases, which also stops the chunk sender.
     */
    private void onConfigureTimeout() {
        Log.d(getLogTag(), "run: Configure timeout, failed.");
        this.failAll(-1, -1, null);
        this.release();
    }

    /**
     * suspended is set when onResult sees state 3 and cleared on a first start (not on a resume),
     * so success needs that step's result in the current run.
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
     * Posted 1000 ms after the third state 3 retry reports its failure.
     */
    private void finishAfterDelay() {
        this.release();
    }

    protected DeviceSetupType getSetupType() {
        return DeviceSetupType.DMP_BLE;
    }

    protected void notifyNoSsid() {
        for (ProgressListener progresslistener : listeners) {
            progresslistener.receivedErrMsg(-1, 10008, "Please call setSetupWiFiInfo() before, " + "and give a NOT EMPTY SSID wifi info.");
        }
    }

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
     * A non-empty password selects the WPA/WPA2 PSK CCMP capability string, and an empty one the
     * open [ESS] string.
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
     * State 1 reports 10003 only for an Integer -41 or a null extra; other Integers and other
     * extra types report nothing. State 3 follows the same code mapping as the AP controller's
     * state 8.
     */
    @Override
    public void onFailed(int state, @Nullable Object extra) {
        switch (state) {
            case 1:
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
            case 2:
                this.failAll(state, 10005, "Not Allow to add this device");
                break;
            case 3:
                if (extra != null) {
                    if (extra instanceof Integer) {
                        int code = (Integer) extra;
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
                                // Unknown numbers are passed through as the public code with an
                                // empty message.
                                this.failAll(state, code, "");
                        }
                    } else if (extra instanceof BaseNewApiResp) {
                        BaseNewApiResp baseNewApiResp = (BaseNewApiResp) extra;
                        // Acks other than 519, 520 and 521 report nothing.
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
                        // Other extra types report 10006 with their toString text.
                        this.failAll(state, 10006, extra.toString());
                    }
                } else {
                    this.failAll(state, 10006, null);
                }
                break;
        }
    }

    /**
     * Only state 3 is handled. The first two retries return false; the third reports 10007,
     * schedules release after 1000 ms and returns true. Every other state returns false without a
     * report.
     */
    @Override
    public boolean onRetry(int state, @Nullable Object extra, long currDurationMS) {
        boolean failed = false;
        switch (state) {
            case 3:
                if (++addDeviceAttempts > 2) {
                    failed = true;
                }
                if (failed) {
                    failAll(state, 10007, "visitor add device failed!");
                    ThreadUtils2.postDelayed(() -> finishAfterDelay(), 1000L);
                }
                break;
        }
        return failed;
    }

    /**
     * A state 3 result is what onConfigureDone later needs for success; a finished step moves on
     * to the next task.
     */
    @Override
    public void onResult(int state, @Nullable Object extra, boolean finish) {
        if (state == 3) {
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
     * Any currentStep other than 2 is treated as a first start, so calling onStart while already
     * running restarts the queue and clears the earlier result.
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
                // Cleared on a first start so that a result from an earlier run cannot count as
                // success; a resume keeps the result of the run it continues.
                this.suspended = false;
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
            TaskLog.debug(getLogTag(), "Task is already release ...");
        }

        // Runs after both the resume and first-start paths. The old sender is stopped first so
        // only one transmits, and a run that stays paused at currentStep 2 starts none.
        if (this.currentStep == 1) {
            if (this.qrCodeGenerator != null) {
                this.qrCodeGenerator.stop();
            }
            // The sender carries the QR code set through setQrCode, sent at 300 ms intervals with
            // the monitor's context.
            this.qrCodeGenerator = (new ChunkSender.Builder()).setContext(ConnectivityMonitor.getInstance().getContext()).setText(this.deviceSetupInfo.getQrCode()).setIntervalMs(300).build();
            this.qrCodeGenerator.start();
        }
    }

    @Override
    protected void prepareStep(int step, @NonNull CollectionUtils param) {
        if (step == 1) {
            param.args = new Object[] {
                this.deviceSetupInfo,
                6000L,
            };
        } else if (step == 2) {
            param.args = new Object[] {
                this.deviceSetupInfo,
                6000L,
            };
        } else if (step == 3) {
            param.args = new Object[] {
                    this.deviceSetupInfo,
            };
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
    protected void failAll(int state, int code, @Nullable String msg) {
        super.failAll(state, code, msg);
        if (this.qrCodeGenerator != null) {
            this.qrCodeGenerator.stop();
            this.qrCodeGenerator = null;
        }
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
    protected String getLogTag() {
        return "DMPBLEController";
    }

    @Override
    public void release() {
        super.release();
        if (this.qrCodeGenerator != null) {
            this.qrCodeGenerator.stop();
            this.qrCodeGenerator = null;
        }
    }

    @Override
    public DMPSetupInfo getSetupInfo() {
        return (DMPSetupInfo) deviceSetupInfo;
    }
}
