/*
 * Specialises DmpApSetupController for visitor AP setup. It reports DMP_VISITOR_AP as its setup
 * type, overrides the setters that fill the shared setup info, and supplies its own retry policy,
 * start and stop handling, and per-step arguments. Steps 1 to 5 and 8 receive the setup info
 * alone; steps 6 and 7 also receive the long value 6000. onStart will not begin a fresh run
 * without an SSID. Steps 2, 4 and 5 report a failure on their first retry, step 3 after
 * DmpApSetupController.TIMEOUT_MS, and step 8 on its third try.
 */
package app.setup2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.sdk.jdmpSetup.internal.pojo.DMPSetupInfo;
import com.ralrevio.sdk.setup.internal.task.DeviceSetupType;

import app.devicesetup.CollectionUtils;
import app.thread.pool.ThreadUtils2;

import logging.TaskLog;

import progress.ProgressListener;

/**
 * 【主控制类】
 * 访客 AP 配网控制器
 * <p>添加了配网进度显示，配网进度回调，错误信息回调</p>
 * <p>开始配网前需要通过 {@link VisitorApSetupController#setUserWifi(String, String)} 设置 WIFI 信息</p>
 * <p>通过 {@link VisitorApSetupController#setDeviceNick(String)} 方法，设置设备昵称</p>
 */
public class VisitorApSetupController extends DmpApSetupController {
    /**
     * Counts step 8 retries for the life of this instance; nothing here resets it.
     */
    private int addDeviceAttempts = 0;

    @Override
    protected DeviceSetupType getSetupType() {
        return DeviceSetupType.DMP_VISITOR_AP;
    }

    /**
     * Reports error 10008 with key -1 to each listener and leaves the state unchanged, so onStart
     * can be called again once an SSID is set.
     */
    @Override
    protected void notifyNoSsid() {
        for (ProgressListener listener : listeners) {
            listener.receivedErrMsg(-1, 10008, "Please call setSetupWiFiInfo() before, and give a NOT EMPTY SSID wifi info.");
        }
    }

    /**
     * 指定设备昵称
     *
     * @param deviceNick {@link String} 设备昵称
     */
    @Override
    public void setDeviceNick(String deviceNick) {
        if (!TextUtils.isEmpty(deviceNick) && deviceSetupInfo != null) {
            ((DMPSetupInfo) deviceSetupInfo).setDeviceNick(deviceNick);
        }
    }


    /**
     * @param qrCode {@link String} QRCode结构中的值
     */
    @Override
    public void setQrCode(String qrCode) {
        // The QR code is stored on the base setup info without a cast; a null or empty value is
        // ignored.
        if (!TextUtils.isEmpty(qrCode) && deviceSetupInfo != null) {
            deviceSetupInfo.setQrCode(qrCode);
        }
    }

    /**
     * 设置二维码会话
     */
    @Override
    public void setQrSession(String qrSession) {
        if (!TextUtils.isEmpty(qrSession) && deviceSetupInfo != null) {
            ((DMPSetupInfo) deviceSetupInfo).setQrSession(qrSession);
        }
    }

    /**
     * psw must not be null because its length is read. An empty password gives "[ESS]"; any other
     * password adds the WPA and WPA2 PSK CCMP tags. An empty SSID is stored as given, and onStart
     * then refuses a fresh start.
     */
    @Override
    public void setUserWifi(@NonNull String ssid, @NonNull String psw) {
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
     * Steps 2, 4 and 5 report their failure on the first retry yet still return false. Steps 4 and
     * 5 share a message but use codes 11005 and 11006. Step 3 returns false until its own elapsed
     * time passes TIMEOUT_MS, then fails with 11004 and returns true. Step 8 fails with 10007 on
     * the third retry, returns true and releases one second later. Other keys return false.
     */
    @Override
    public boolean onRetry(int state, @Nullable Object data, long ownElapsed) {
        boolean canDoNext = false;
        switch (state) {
            case 2:
                failAll(state, 11003, "searh device on AP failed!");
                break;
            case 3:
                if (ownElapsed > DmpApSetupController.TIMEOUT_MS) {
                    failAll(state, 11004, "fail to connect device!");
                    canDoNext = true;
                }
                break;
            case 4:
                failAll(state, 11005, "timeout switching to user WIFI!");
                break;
            case 5:
                failAll(state, 11006, "timeout switching to user WIFI!");
                break;
            case 8:
                addDeviceAttempts++;
                if (addDeviceAttempts > 2) {
                    canDoNext = true;
                }
                if (canDoNext) {
                    failAll(state, 10007, "visitor add device failed!");
                    ThreadUtils2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            release();
                        }
                    }, 1000);
                }
                break;
        }
        return canDoNext;
    }

    @Override
    public void addListener(@NonNull ProgressListener listener) {
        if (listeners != null) listeners.add(listener);
    }

    /**
     * On resume (state 2), the queue restarts only if checkStepResult finds a non-negative step. A
     * fresh start first requires an SSID, then starts the queue at 0, and marks the state running
     * only if doNextTask succeeds.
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
                if (TextUtils.isEmpty(deviceSetupInfo.getUserWifi().getSSID())) {
                    notifyNoSsid();
                    return;
                }
                if (taskQueue != null) taskQueue.start(0);
                boolean isOK = doNextTask();
                if (isOK) currentState = 1;
            }
        } else {
            TaskLog.log("DMPVisitorAPController", "Task is already release ...");
        }

    }

    /**
     * Keys outside the listed steps leave arg untouched.
     */
    @Override
    protected void prepareStep(int key, @NonNull CollectionUtils arg) {
        switch (key) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 8:
                arg.args = new Object[1];
                arg.args[0] = deviceSetupInfo;
                break;
            case 6:
            case 7:
                arg.args = new Object[2];
                arg.args[0] = deviceSetupInfo;
                arg.args[1] = 1000 * 6L;
                break;
        }
    }

    /**
     * Pausing happens only in the running state; a failed pauseSession leaves both the state and
     * the queue as they were.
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
}
