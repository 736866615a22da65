/*
 * Polls a device for its firmware version during an OTA upgrade, sending the session's action at a
 * fixed interval from its own thread. Replies come back through ActionCallback into
 * handleActionResult, which parses the first output parameter as device info and compares its
 * version and build date with the request's targets. Success, failure after too many downloading
 * replies, and timeout after the last send each post a notify method through ThreadUtils2. The
 * volatile finished flag, set by whichever of these runs first, stops the send loop and turns the
 * others into no-ops.
 */
package app.firmware;

import android.text.TextUtils;

import com.ralrevio.sdk.device.support.DevicePrinter;
import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.mqtt.api.DMPMessageSession;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceActionRespData;
import com.ralrevio.sdk.mqtt.api.pojo.DMPOutputParams;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.ralrevio.sdk.objectModel.api.pojo.DMPStatDeviceInfo;

import app.json.GsonProvider;
import app.thread.pool.ThreadUtils2;
import device.OtaProgressCallback;

class ActionPollThread extends Thread {
    final DeviceRequest request;
    final String deviceId;
    final OtaProgressCallback callback;
    private int pollCount = 0;
    /**
     * Written by the posted notify methods and read by the poll loop and the reply callbacks, so
     * volatile keeps the change visible across those threads.
     */
    private volatile boolean finished = false;

    ActionPollThread(DeviceRequest request, String deviceId, OtaProgressCallback callback) {
        this.request = request;
        this.deviceId = deviceId;
        this.callback = callback;
    }


    /**
     * maxActionCount is the limit run hands to every ActionCallback, taken from the session's
     * status value. Zero or less turns the failure count off.
     */
    void handleActionResult(DeviceRequest request, OtaProgressCallback callback,
                            int maxActionCount, String deviceId,
                            DMPMessageError error, String code,
                            DMPDeviceActionRespData actionRespData) {

        // Replies with no output parameters are ignored and are not counted.
        if (actionRespData == null
                || actionRespData.getOutputParams() == null
                || actionRespData.getOutputParams().isEmpty()) {
            return;
        }
        DMPOutputParams outputParams = actionRespData.getOutputParams().get(0);
        String outputParamsValue = null;
        if (outputParams != null) {
            outputParamsValue = outputParams.getValue();
        }

        DMPStatDeviceInfo statDeviceInfo = null;
        if (!TextUtils.isEmpty(outputParamsValue)) {
            try {
                // A value that isn't valid device-info JSON leaves statDeviceInfo null, so the
                // reply can't match the target and falls through to the failure count.
                statDeviceInfo = GsonProvider.getGson().fromJson(outputParamsValue, DMPStatDeviceInfo.class);
            } catch (Exception e) {
                // ignore.
            }
        }
        String currentVersion = null;
        String currentMinorVersion = null;
        if (statDeviceInfo != null) {
            currentVersion = statDeviceInfo.getDevSoftVer();
            currentMinorVersion = statDeviceInfo.getBuildDate();
            DevicePrinter.d("DMPFirmwareUpgrade", "DeviceInfo: " + currentVersion
                    + ", " + currentMinorVersion);
        }
        // target firmware version
        String targetVersion = request.topic;
        // optional target build date
        String targetMinorVersion = request.payload;

        // The version must equal the target, and with no target build date the version alone is
        // enough. For example, topic "2.1" with a null payload succeeds on any reply reporting
        // DevSoftVer "2.1".
        if (targetVersion != null && targetVersion.equals(currentVersion)) {

            if (targetMinorVersion == null || targetMinorVersion.equals(currentMinorVersion)) {
                ThreadUtils2.post(() -> {
                    notifySuccess(callback);
                });
                return;
            }
        }

        // Only replies that don't match, arrive before finishing and come while the progress
        // callback reports downloading are counted. When the count reaches the limit, the listener
        // is removed and failure is posted. With a limit of 3, the third such reply fails the
        // upgrade, and any later ones only post more no-op failures.
        if (!finished && maxActionCount > 0 && callback.isDownloading()) {
            actionCount++;
            if (actionCount >= maxActionCount) {
                //remove ota progress listener
                DevicePrinter.d("DMPFirmwareUpgrade", "remove OTAProgress Listener...");
                DMPMessageSession.getInstance(deviceId).removeOTAProgressListener(callback);
                ThreadUtils2.post(() -> {
                    notifyFailure(callback);
                });
            }
        }
    }

    /**
     * All three notify methods check and set the same flag, so once one has run the others no
     * longer call onFinish.
     */
    private void notifySuccess(OtaProgressCallback callback) {
        if (!finished) {
            DevicePrinter.d("DMPFirmwareUpgrade", "Success and call onFinish");
            callback.onFinish(true);
        }
        finished = true;
    }

    /**
     * Counts mismatched replies received while downloading, separately from pollCount, which
     * counts sends.
     */
    private int actionCount = 0;

    private void notifyFailure(OtaProgressCallback callback) {
        if (!finished) {
            DevicePrinter.d("DMPFirmwareUpgrade", "Failed on Downloading...");
            callback.onFinish(false);
        }
        finished = true;
    }

    private void notifyTimeout(OtaProgressCallback callback) {
        if (!finished) {
            DevicePrinter.d("DMPFirmwareUpgrade", "Timeout and call onFinish");
            callback.onFinish(false);
        }
        finished = true;
    }

    @Override
    public void run() {

        DevicePrinter.d("DMPFirmwareUpgrade", "begin pollWithAction = " + request.toString());
        // The session fields serve as timing settings. Start time is an initial delay in ms, end
        // time the interval between sends, retry count the number of sends, and status the failure
        // limit given to each reply.
        int totalCount = request.session.getStatus();
        long beginMsTime = request.session.getStartTime();
        long endTime = request.session.getEndTime();
        // A non-positive end time or retry count falls back to FirmwareUpgrader's defaults of 10 s
        // and 60.
        long retryTime = endTime > 0 ? endTime : FirmwareUpgrader.pollIntervalMs;
        int retryCount = request.session.getRetryCount();
        int times = retryCount > 0 ? retryCount : FirmwareUpgrader.maxPollCount;
        if (beginMsTime > 0) {
            try {
                Thread.sleep(beginMsTime);
            } catch (InterruptedException e) {
                // An interrupt is rethrown unchecked, which ends the thread at this point.
                throw new RuntimeException(e);
            }
        }
        // run the session's action repeatedly until finished or out of attempts
        while (!finished) {
            // Sends are not awaited, so replies to earlier actions may arrive while later ones are
            // being sent.
            DMPProductMessageAgent.executeAction(deviceId, request.session.code,
                    request.session.message, request.session.params,
                    new ActionCallback( this, request, callback, totalCount, deviceId));
            // With times = 2 the loop sends three actions: two followed by a sleep, then a last
            // one followed by one more interval and the timeout post. The loop also ends early
            // once a posted notify has set finished.
            if (pollCount < times) {
                pollCount++;
                try {
                    Thread.sleep(retryTime);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            } else {
                // Give the final action one interval to reply before reporting a timeout.
                try {
                    Thread.sleep(retryTime);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                ThreadUtils2.post(() -> {
                    notifyTimeout(callback);
                });
                break;
            }
        }
        DevicePrinter.d("DMPFirmwareUpgrade", "run: removeOTAProgressListener");
        // Reached after a timeout or an earlier finish, including the failure path where
        // handleActionResult has already removed the same listener.
        DMPMessageSession.getInstance(deviceId).removeOTAProgressListener(callback);
    }
}
