/*
 * Starts a device firmware upgrade and tracks it until the device reports the target version, and
 * looks up the latest firmware for a device. Each start first reports the upgrade intent through
 * FirmwareApi. Only return code 1 with data success 1 leads to sending the Enable_OTA_check action
 * over the device message session. Only an accepted action (status 1, code "200") registers an OTA
 * progress listener and starts polling: ActionPollThread for DeviceRequest starts, or an anonymous
 * property-reading thread for the config path.
 */
package app.firmware;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralrevio.sdk.device.support.DevicePrinter;
import com.ralrevio.sdk.http.api.DMPApiResultUtils;
import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.jdmpbase.api.intf.fwupgrade.IDMPFirmwareUpgradeCallback;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPDeviceFirmwareInfo;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPFirmwareResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPFirmwareUpgradeIntentResp;
import com.ralrevio.sdk.mqtt.api.DMPMessageSession;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceActionRespData;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceProperty;
import com.ralrevio.sdk.mqtt.api.pojo.DMPGetPropertyListRespData;
import com.ralrevio.sdk.mqtt.api.pojo.DMPInputParams;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.firmware.api.FirmwareApi;
import app.callback2.ResultCallback;
import app.callback2.ResultDeliverer;
import app.response.ApiResult;
import app.thread.pool.ThreadUtils2;
import device.OtaProgressCallback;

public class FirmwareUpgrader {
    /**
     * Property names used for version checks and upgrade lookups. defaultProductConfigs turns each
     * one into a config, and onPropertiesFetched and compareVersions match replies against the
     * same strings.
     */
    private static final String[] propertyKeys = new String[]{
            "Stat.DeviceInfo.DevSoftVer",
            "Stat.DeviceInfo.DevMagic",
            "Firmware_Minor_Version"
    };

    // firmware type sent with the OTA check action
    private static String fwType = "1";

    /**
     * Package-visible and mutable. ActionPollThread reads them once at start as fallbacks, while
     * the config polling thread reads them on every pass.
     */
    static long pollIntervalMs = 10 * 1000;// default poll interval is 10 seconds
    static int maxPollCount = 60; // default max poll action attempts is up to 60

    /**
     * Entry for the DeviceRequest path. A request without a session fails at once; otherwise the
     * intent is reported with the request's id, operation, service name and client id, and the
     * reply decides whether the OTA check is sent. With a null callback, failures before the OTA
     * action are not reported.
     */
    public static void startUpgrade(String targetDeviceId,
                                    String productId,
                                    DeviceRequest upgradeParams,
                                    IDMPFirmwareUpgradeCallback callback) {
        if (upgradeParams.session == null) {
            if (callback == null) {
                return;
            }
            // Delivered through ThreadUtils2, like the other failure outcomes of this method.
            ThreadUtils2.post(() -> {
                FirmwareUpgrader.notifyFinishFalse(callback);
            });
            return;
        }


        try {
            FirmwareApi.getInstance().reportUpgradeIntent(targetDeviceId, productId,
                    1, upgradeParams.requestId,
                    upgradeParams.operation,upgradeParams.serviceName,upgradeParams.clientId,new ResultCallback<Integer, DMPFirmwareUpgradeIntentResp>() {

                        @Override
                        public void onResultBack(Integer retCode, DMPFirmwareUpgradeIntentResp response, IOException exception) {
                            boolean upgradeIntentReported = false;
                            // A missing response or missing data counts as failure, as does any
                            // data success value other than 1.
                            if (retCode == 1 && response != null && response.getData() != null) {
                                upgradeIntentReported = response.getData().getSuccess() == 1;
                            }
                            // Upgrade intent reported successfully, send mqtt otaCheck
                            if (upgradeIntentReported) {
                                // This runs on the thread that delivered the result, not through
                                // ThreadUtils2.
                                doStartUpgrade(targetDeviceId, upgradeParams, callback);
                                // Unlike the failure below, nothing is posted, so the OTA action
                                // is sent from the thread that delivered the HTTP result.
                                return;
                            }

                            if(callback == null){
                                return;
                            }
                            ThreadUtils2.post(() -> {
                                DevicePrinter.d("DMPFirmwareUpgrade", "Fail reporting upgrade intent, call onFinish, exception=");
                                callback.onFinish(false);
                            });
                        }
                    });
        } catch (Throwable e) {
            // The catch covers only what reportUpgradeIntent throws while being called, not what
            // happens later in its reply callback.
            if (callback == null) {
                return;
            }
            ThreadUtils2.post(() -> {
                FirmwareUpgrader.onUpgradeStartError(e, callback);
            });
        }
    }

    @Deprecated
    public static void startUpgradeWithCode(String targetDeviceId,
                                            String productId,
                                            String targetVersion,
                                            String upgradeCode,
                                            IDMPFirmwareUpgradeCallback callback) {
        // Passes a null device name and minor version, so the target is matched by version alone
        // and the intent report carries a null name.
        startUpgradeWithVersions(targetDeviceId, productId, targetVersion,
                null, null, upgradeCode, callback);
    }
    @Deprecated
    public static void startUpgradeWithVersions(String targetDeviceId,
                                                String productId,
                                                String targetVersion,
                                                String deviceName,
                                                String targetMinorVersion,
                                                String upgradeCode,
                                                IDMPFirmwareUpgradeCallback callback) {
        // Null configs make the polling thread use defaultProductConfigs on every pass.
        startUpgradeWithConfigs(targetDeviceId, productId, targetVersion,
                deviceName, targetMinorVersion, upgradeCode, null, callback);
    }
    public static void startUpgradeWithConfigs(String targetDeviceId,
                                               String productId,
                                               String targetVersion,
                                               String deviceName,
                                               String targetMinorVersion,
                                               String upgradeCode,
                                               List<DMPProductConfig> productConfigs,
                                               IDMPFirmwareUpgradeCallback callback) {
        try {

            // DevMagic and DevSoftVer come from the SDK's property cache, not from a fresh device
            // read. A non-String value makes the cast throw, which the catch below handles.
            String devMagic = (String) DMPProductMessageAgent.getPropertyFromCache(targetDeviceId,
                    "Stat.DeviceInfo.DevMagic");
            String devSoftVer = (String) DMPProductMessageAgent.getPropertyFromCache(targetDeviceId,
                    "Stat.DeviceInfo.DevSoftVer");

            // Cached magic, cached version, device name and upgrade code go into the positions
            // where startUpgrade passes request id, operation, service name and client id.
            FirmwareApi.getInstance().reportUpgradeIntent(targetDeviceId, productId,
                    1, devMagic,
                    devSoftVer, deviceName,
                    upgradeCode,new ResultCallback<Integer, DMPFirmwareUpgradeIntentResp>() {

                        @Override
                        public void onResultBack(Integer retCode, DMPFirmwareUpgradeIntentResp response, IOException exception) {
                            boolean upgradeIntentReported = false;
                            if (retCode == 1 && response != null && response.getData() != null) {
                                upgradeIntentReported = response.getData().getSuccess() == 1;
                            }
                            // Upgrade intent reported successfully, send mqtt otaCheck
                            if (upgradeIntentReported) {
                                // The target version and minor version are not used by the intent
                                // report; they are carried through to the polling thread for
                                // comparison.
                                FirmwareUpgrader.doStartUpgradeWithConfigs(targetDeviceId, targetVersion,
                                        targetMinorVersion, productConfigs, callback);
                                return;
                            }

                            if(callback == null){
                                return;
                            }
                            ThreadUtils2.post(() -> {
                                DevicePrinter.d("DMPFirmwareUpgrade", "Fail reporting upgrade intent, call onFinish, exception=");
                                callback.onFinish(false);
                            });
                        }
                    });
        } catch (Throwable e) {
            // Any failure here, such as a cast error from the cache reads, is posted as
            // onFinish(false) through onUpgradeException.
            e.printStackTrace();
            if(callback == null){
                return;
            }
            ThreadUtils2.post(() -> {
                FirmwareUpgrader.onUpgradeException(e, callback);
            });
        }
    }

    /**
     * If the response or its data is null, the deliverer gets the result with null data.
     */
    private static void fetchLastUpgradeFirmware(String deviceId,
                                                 String productId,
                                                 String devMagic,
                                                 String devSoftVer,
                                                 String upgradeCode,
                                                 ResultDeliverer<DMPDeviceFirmwareInfo> callback) {
        // The third argument 1 matches the one passed to reportUpgradeIntent. The reply always
        // reaches the deliverer on the UI thread through DMPApiResultUtils, with the firmware info
        // as data when present.
        FirmwareApi.getInstance().getLastUpgradeFirmware(deviceId, productId,
                1, devMagic,
                devSoftVer, upgradeCode, new ResultCallback<Integer, DMPFirmwareResp>() {
                    @Override
                    public void onResultBack(Integer retCode, DMPFirmwareResp response, IOException exception) {
                        if (response == null || response.getData() == null) {
                            DMPApiResultUtils.callbackOnUIThread(callback,
                                    DMPApiResultUtils.makeResult(retCode, response, exception), null);
                            return;
                        }
                        DevicePrinter.d("DMPFirmwareUpgrade", "getDeviceLastUpgradeFirmware result: " +
                                "deviceID=" + deviceId + "productId=" + productId + "productId=" + response.getData().getNewFirmware() + "productId=" + response.getData().getVersionNo());

                        DMPApiResultUtils.callbackOnUIThread(callback,
                                DMPApiResultUtils.makeResult(retCode, response, exception), response.getData());
                    }
                });
    }

    private static void doStartUpgrade(String deviceId, DeviceRequest upgradeParams,
                                       IDMPFirmwareUpgradeCallback callback) {
        // Both start paths send this same action 11014 with the ota.fwtype input set to fwType.
        DMPInputParams inputParams = new DMPInputParams("ota.fwtype", 2,
                fwType);
        // The reply is handled in onStartUpgradeResult on whatever thread the session delivers it.
        DMPMessageSession.getInstance(deviceId).sendAction(11014,
                "Enable_OTA_check", inputParams, (error, code, actionRespData) -> FirmwareUpgrader.onStartUpgradeResult(callback, deviceId, upgradeParams, error, code, actionRespData));
    }

    private static void doStartUpgradeWithConfigs(String deviceId,
                                                  String targetVersion,
                                                  String targetMinorVersion,
                                                  @Nullable List<DMPProductConfig> productConfigs,
                                                  IDMPFirmwareUpgradeCallback callback) {
        DMPInputParams inputParams = new DMPInputParams("ota.fwtype", 2,
                fwType);
        DMPMessageSession.getInstance(deviceId).sendAction(11014,
                "Enable_OTA_check", inputParams, (error, code, actionRespData) -> {
                    FirmwareUpgrader.onStartUpgradeWithConfigsResult(deviceId, callback, targetVersion, targetMinorVersion, productConfigs, error, code, actionRespData);
                });
    }

    /**
     * Builds a new list on each call, with one config of function type 1 per property key in
     * order, so callers may add to it.
     */
    private static ArrayList<DMPProductConfig> defaultProductConfigs() {

        ArrayList<DMPProductConfig> result = new ArrayList<>();
        for (String key : propertyKeys) {
            DMPProductConfig productConfig = new DMPProductConfig();
            productConfig.setFunCode(key);
            productConfig.setFunType(1);
            result.add(productConfig);
        }
        return result;
    }

    /**
     * Skips the property read and passes deviceName, targetVersion and targetMinorVersion straight
     * into the devMagic, devSoftVer and upgradeCode slots of fetchLastUpgradeFirmware.
     */
    public static void queryLastUpgradeFirmware(String deviceId, String productId, String deviceName, String targetVersion,
                                                String targetMinorVersion,
                                                ResultDeliverer<DMPDeviceFirmwareInfo> resultDeliverer) {
        FirmwareUpgrader.fetchLastUpgradeFirmware(deviceId, productId, deviceName, targetVersion,
                targetMinorVersion, resultDeliverer);
    }
    /**
     * Reads the given properties from the device. onPropertiesFetched then pulls out magic,
     * version and minor version, and if the first two are present it fetches the latest firmware
     * for them.
     */
    public static void queryFirmwareProperties(String deviceId, String productId, List<DMPProductConfig> configs,
                                               ResultDeliverer<DMPDeviceFirmwareInfo> resultDeliverer) {
        DMPProductMessageAgent.getPropertyFromRemote(deviceId, configs,
                (error, code, data) -> {
                    FirmwareUpgrader.onPropertiesFetched(resultDeliverer, deviceId, productId, error, code, data);
                });
    }
    @Deprecated
    public static void queryFirmwareDefault(String deviceId, String productId,
                                            ResultDeliverer<DMPDeviceFirmwareInfo> resultDeliverer) {
        queryFirmwareProperties(deviceId, productId, defaultProductConfigs(), resultDeliverer);
    }


    private static void onStartUpgradeResult(IDMPFirmwareUpgradeCallback callback, String deviceId,
                                             DeviceRequest upgradeParams,
                                             DMPMessageError error,
                                             String code,
                                             DMPDeviceActionRespData actionRespData) {
        DevicePrinter.d("DMPFirmwareUpgrade", "doStartUpgrade: mqtt action result code="
                + code + " status=" + error.getStatus());

        // Any other status or code calls onFinish(false) directly on the reply thread, not through
        // ThreadUtils2.
        if (error.getStatus() != 1 || !"200".equals(code)) {

            DevicePrinter.d("DMPFirmwareUpgrade", "Fail sending mqtt, call onFinish");
            if(callback == null){
                return;
            }
            callback.onFinish(false);
            return;
        }
        // Add firmware progressListener
        OtaProgressCallback progressListener = new OtaProgressCallback(callback);
        DMPMessageSession.getInstance(deviceId).addOTAProgressListener(progressListener);

        //action poll
        pollFirmwareWithAction(deviceId, upgradeParams, progressListener);
    }
    /**
     * Uses the same acceptance rule as onStartUpgradeResult, but registers the caller's callback
     * itself as the OTA listener and polls properties through startProgressPolling.
     */
    private static void onStartUpgradeWithConfigsResult(String deviceId,
                                                        IDMPFirmwareUpgradeCallback callback,
                                                        String targetVersion,
                                                        String targetMinorVersion,
                                                        List productConfigs,
                                                        DMPMessageError error,
                                                        String code,
                                                        DMPDeviceActionRespData actionRespData) {
        DevicePrinter.d("DMPFirmwareUpgrade", "doStartUpgrade: mqtt action result code="
                + code + " status=" + error.getStatus());
        // OTA check action accepted by the device
        if (error.getStatus() == 1 && "200".equals(code)) {
            // add mqtt progress listener
            DMPMessageSession.getInstance(deviceId).addOTAProgressListener(callback);
            // poll upgrade status
            startProgressPolling(deviceId, targetVersion, targetMinorVersion, productConfigs, callback);
        } else {
            // With a null callback the failure is only logged.
            DevicePrinter.d("DMPFirmwareUpgrade", "Fail sending mqtt, call onFinish");
            if (callback != null) {
                callback.onFinish(false);
            }
        }
    }
    /**
     * Calls the callback without a null check; startUpgrade checks for null before posting this.
     */
    private static void notifyFinishFalse(IDMPFirmwareUpgradeCallback callback) {
        callback.onFinish(false);
    }

    private static void onPropertiesFetched(ResultDeliverer<DMPDeviceFirmwareInfo> callback, String targetDeviceId, String productId,
                                            DMPMessageError error, String code, DMPGetPropertyListRespData properties) {
        // With no property list the deliverer is never called, unlike the two failure cases below,
        // which deliver status -2.
        if (properties == null || properties.getProperties() == null) {
            return;
        }

        String devMagic = null;
        String devSoftVer = null;
        String upgradeCode = null;
        try {
            // Only String values are taken, and a later duplicate property overwrites an earlier
            // one. A missing minor version leaves upgradeCode null, and it is still passed on.
            for (DMPDeviceProperty property : properties.getProperties()) {

                if ("Stat.DeviceInfo.DevMagic".equals(property.getPropertyName()) && property.getValue() instanceof String) {
                    devMagic = (String) property.getValue();
                } else if ("Stat.DeviceInfo.DevSoftVer".equals(property.getPropertyName()) && property.getValue() instanceof String) {
                    devSoftVer = (String) property.getValue();
                } else if("Firmware_Minor_Version".equals(property.getPropertyName()) && property.getValue() instanceof String){
                    upgradeCode = (String) property.getValue();
                }
            }

        } catch (Exception e) {
            // Status -2 with the exception attached reports a local failure before any HTTP
            // request is made.
            ApiResult result = new ApiResult();
            result.setStatus(-2);
            result.setError(e);
            callback.deliver(result, null);
            return;
        }

        // When fetching upgrade information analysis, if these fields are not available, do not initiate an interface request.
        if (TextUtils.isEmpty(devMagic) || TextUtils.isEmpty(devSoftVer)) {
            // Missing magic or version delivers status -2 with no error and null data.
            ApiResult result = new ApiResult();
            result.setStatus(-2);
            callback.deliver(result, null);
            return;
        }
        // The minor version read from the device goes into the upgradeCode slot.
        fetchLastUpgradeFirmware(targetDeviceId, productId, devMagic,
                devSoftVer, upgradeCode, callback);

    }


    /**
     * Posted from startUpgrade's catch; it differs from onUpgradeException only in its log text.
     */
    private static void onUpgradeStartError(Throwable e, IDMPFirmwareUpgradeCallback callback) {
        DevicePrinter.d("DMPFirmwareUpgrade", "starting upgrade call onFinish, " +
                "exception=" + e.getMessage());
        callback.onFinish(false);
    }

    /**
     * Posted from startUpgradeWithConfigs' catch after the stack trace is printed.
     */
    private static void onUpgradeException(Throwable e, IDMPFirmwareUpgradeCallback callback) {
        DevicePrinter.d("DMPFirmwareUpgrade", "Caugh exception starting upgrade, " +
                "call onFinish, exception=" + e.getMessage());
        callback.onFinish(false);
    }

    private static void startProgressPolling(String targetDeviceId, String targetVersion,
                                             String targetMinorVersion,
                                             @Nullable List<DMPProductConfig> productConfigs,
                                             IDMPFirmwareUpgradeCallback callback) {
        // With no callback there is no one to report to, so no thread starts.
        if (callback == null) {
            return;
        }
        // Each polling run gets its own pollCount and finished fields. Replies reach it through
        // compareVersions, and outcomes go out through its own notify methods.
        Thread thread = new Thread() {

            private int pollCount = 0;

            private volatile boolean finished = false;

            @Override
            public void run() {
                DevicePrinter.d("DMPFirmwareUpgrade",
                        ": compare, target version=" + targetVersion + ", target minor version=" +
                                        targetMinorVersion);
                // Each pass requests properties without waiting for the reply, then sleeps. With
                // the defaults of 60 and 10 s this makes 61 reads over about ten minutes. Unlike
                // ActionPollThread, the last read is followed at once by the timeout post, with no
                // extra interval for its reply.
                while (!finished) {

                    // A fresh list on every pass copies either the caller's configs or the
                    // defaults.
                    List<DMPProductConfig> targetProductConfigs = new ArrayList<>();
                    if (productConfigs == null) {
                        targetProductConfigs.addAll(defaultProductConfigs());
                    } else {
                        targetProductConfigs.addAll(productConfigs);
                    }
                    DMPProductMessageAgent.getPropertyFromRemote(targetDeviceId, targetProductConfigs,
                            (error, code, properties) -> {
                                compareVersions(targetMinorVersion, targetVersion, callback, error, code, properties);
                            });
                    if (pollCount < maxPollCount) {
                        pollCount++;
                        try {
                            Thread.sleep(pollIntervalMs);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                        continue;
                    }

                    ThreadUtils2.post(() -> {
                        notifyTimeout(callback);
                    });
                    break;
                }
                DevicePrinter.d("DMPFirmwareUpgrade", "run: removeOTAProgressListener");
                // Removes the caller's callback that onStartUpgradeWithConfigsResult registered,
                // however the loop ended.
                DMPMessageSession.getInstance(targetDeviceId).removeOTAProgressListener(callback);
            }

            private void compareVersions(String targetMinorVersion, String targetVersion,
                                         IDMPFirmwareUpgradeCallback callback,
                                         DMPMessageError error,
                                         String code,
                                         DMPGetPropertyListRespData properties) {

                // Empty replies are ignored. There is no failure count here, so only success or
                // timeout ends polling.
                if (properties == null || properties.getProperties() == null
                        || properties.getProperties().size() == 0) {
                    return;
                }

                String currentVersion = null;
                String currentMinorVersion = null;

                for (DMPDeviceProperty property : properties.getProperties()) {
                    if ("Stat.DeviceInfo.DevSoftVer".equals(property.getPropertyName()) && property.getValue() instanceof String) {
                        currentVersion = (String) property.getValue();
                    } else if("Firmware_Minor_Version".equals(property.getPropertyName()) && property.getValue() instanceof String){
                        currentMinorVersion = (String) property.getValue();
                    }
                }
                DevicePrinter.d("DMPFirmwareUpgrade",
                        "compare, current version=" + currentVersion +
                                ", current minor version=" + currentMinorVersion +
                                ", target minor version=" + targetMinorVersion);

                // For example, with targets "3.0" and "B2", success comes only when DevSoftVer is
                // "3.0" and Firmware_Minor_Version is "B2". A mismatch simply waits for the next
                // pass.
                if (targetVersion != null && targetVersion.equals(currentVersion)) {
                    // the minor version only has to match when a target minor version is given
                    if (targetMinorVersion == null || targetMinorVersion.equals(currentMinorVersion)) {
                        ThreadUtils2.post(() -> {
                            notifySuccess(callback);
                        });
                    }
                }
            }


            // Success and timeout share the guard and flag, so onFinish runs once for whichever is
            // handled first.
            private void notifySuccess(IDMPFirmwareUpgradeCallback callback) {
                if (!finished) {
                    DevicePrinter.d("DMPFirmwareUpgrade", "Success and call onFinish");
                    callback.onFinish(true);
                }
                finished = true;
            }

            private void notifyTimeout(IDMPFirmwareUpgradeCallback callback) {
                if (!finished) {
                    DevicePrinter.d("DMPFirmwareUpgrade", "Timeout and call onFinish");
                    callback.onFinish(false);
                }
                finished = true;
            }
        };
        thread.start();
    }



    /**
     * With no progress callback no thread starts; otherwise ActionPollThread runs the action-based
     * polling on its own thread.
     */
    private static void pollFirmwareWithAction(String deviceId,
                                               DeviceRequest upgradeParams,
                                               OtaProgressCallback callback) {
        if (callback == null) {
            return;
        }
        ActionPollThread pollThread = new ActionPollThread(upgradeParams, deviceId, callback);
        pollThread.start();
    }

}
