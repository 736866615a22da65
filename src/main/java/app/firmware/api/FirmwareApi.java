/*
 * Singleton client for two firmware endpoints: fetching the latest upgrade firmware for a device
 * and reporting an upgrade intent. Both methods read the host from the SDK environment. If the
 * host is empty, they return 0 and give the callback code -1 with a DMPIOException. Otherwise they
 * fill a map with the access token, osType 1, the app bundle and the firmware fields, sign it
 * through OpenApiRequest, and return doCall's long value. The helpers are protected so that
 * subclasses can override them.
 */
package app.firmware.api;

import android.text.TextUtils;

import app.callback2.ResultCallback;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.http.api.DMPOpenApiSDK;
import com.ralrevio.sdk.http.api.base.BaseAPI;
import com.ralrevio.sdk.http.exception.DMPIOException;
import com.ralrevio.sdk.http.http.DMPHttpManager;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPFirmwareResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPFirmwareUpgradeIntentResp;

import java.util.HashMap;

import okhttp3.Request;

import openapi.OpenApiRequest;

/**
 * <pre>
 * 描述 : dmp app固件相关api
 * </pre>
 */
public class FirmwareApi extends BaseAPI {
    private static final DMPHttpManager.ClientTag CLIENT_TAG = DMPHttpManager.ClientTag.DMP;

    public static FirmwareApi getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        /**
         * Built when getInstance first touches this holder; with the private constructor this is
         * the only instance the class creates.
         */
        private static FirmwareApi INSTANCE = new FirmwareApi();
    }

    /**
     * Returns false for null or "" (TextUtils.isEmpty), and if a callback exists it is called with
     * -1, a null result and a fixed error text.
     */
    protected <INFO> boolean validateParam(String value, String message, ResultCallback<Integer, INFO> callback) {
        if (TextUtils.isEmpty(value)) {
            if (callback != null) {
                callback.onResultBack(-1, null, createIoException("Api request param illegal"));
            }
            return false;
        }
        return true;
    }

    protected DMPIOException createIoException(String msg) {
        return new DMPIOException(msg);
    }

    /**
     * The same signing as SmartApiBase.buildRequest.
     */
    protected Request buildRequest(String url, HashMap<String, Object> param) {
        return OpenApiRequest.buildSignedRequest(url, param);
    }

    /**
     * 获取设备的固件信息
     *
     * @param deviceId     设备ID
     * @param productId    品类ID
     * @param type         固件类型
     * @param magic        固件的magic
     * @param version      固件的完整版本
     * @param minorVersion 固件的尾版本，可为 null
     * @param callback     数据回调
     * @return host 为空时返回 0，否则为请求调用的返回值
     */
    public <T extends BaseInfo> long getLastUpgradeFirmware(String deviceId, String productId, int type,
            String magic, String version, String minorVersion, ResultCallback<Integer, T> callback) {
        String hostName = getHostName();
        if (!validateParam(hostName, "host", callback)) {
            // No request is made; the 0L lets the caller tell the host check failed before any
            // doCall.
            return 0L;
        }
        String api = hostName + "/DeviceApi/getDeviceLastUpgradeFirmware";
        HashMap<String, Object> param = new HashMap<>();
        // The token is read on each call, so a token refreshed in the SDK environment is picked up
        // by the next request.
        param.put("accessToken", DMPOpenApiSDK.getInstance().getEnvImpl().getAccessToken());
        param.put("osType", 1);
        param.put("appBound", getAppBundle());
        param.put("deviceId", deviceId);
        param.put("productId", productId);
        param.put("firmwareType", type);
        param.put("firmwareMagic", magic);
        param.put("firmwareVersion", version);
        // A null minor version leaves the key out, while an empty string is still sent.
        if (minorVersion != null) {
            param.put("firmwareMinorVersion", minorVersion);
        }
        return doCall(CLIENT_TAG, buildRequest(api, param), DMPFirmwareResp.class, callback);
    }

    protected String getAppBundle() {
        return DMPOpenApiSDK.getInstance().getEnvImpl().getAppBundle();
    }


    /**
     * Unlike SmartApiBase.getHostNameSafe, there is no try/catch here, so an exception from the
     * lookup reaches the caller.
     */
    protected String getHostName() {
        return DMPOpenApiSDK.getInstance().getEnvImpl().getHostName();
    }

    /**
     * 上报升级意向
     *
     * @param deviceId            设备uid
     * @param productId           品类id
     * @param type                固件类型
     * @param magic               固件的magic
     * @param version             固件的完整版本
     * @param minorVersion        固件的尾版本
     * @param upgUniqueId         评估升级的唯一性id
     * @param callback            数据回调
     */
    public <T extends BaseInfo> long reportUpgradeIntent(String deviceId, String productId, int type, String magic,
            String version, String minorVersion, String upgUniqueId, ResultCallback<Integer, T> callback) {
        String hostName = getHostName();
        if (!validateParam(hostName, "host", callback)) {
            return 0L;
        }
        String api = hostName + "/DeviceApi/reportUpgradeIntent";
        HashMap<String, Object> param = new HashMap<>();
        param.put("accessToken", DMPOpenApiSDK.getInstance().getEnvImpl().getAccessToken());
        param.put("osType", 1);
        param.put("appBound", getAppBundle());
        param.put("deviceId", deviceId);
        param.put("productId", productId);
        param.put("firmwareType", type);
        param.put("firmwareMagic", magic);
        param.put("firmwareVersion", version);
        // Always put, even when upgUniqueId is null.
        param.put("versionUpgradeUniqueId", upgUniqueId);
        if (minorVersion != null) {
            param.put("firmwareMinorVersion", minorVersion);
        }
        return doCall(CLIENT_TAG, buildRequest(api, param), DMPFirmwareUpgradeIntentResp.class, callback);
    }

    private FirmwareApi() {}
}
