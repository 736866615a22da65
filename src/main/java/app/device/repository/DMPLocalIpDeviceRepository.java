/*
 * Connects a map-based device API to the local device list held by DeviceListAgent, and turns each
 * agent callback into a delivery through the inherited notifyCallback. Each method first reads the
 * account and client id, uses fixed placeholder values when no account is signed in, and encodes
 * the token with EncryptionUtil. The agent call gets an anonymous ResultCallback that builds the
 * reply. Any exception thrown while reading parameters or making the call is logged and delivered
 * as a -1 result instead. Every method returns 0 whatever happens, so callers learn the outcome
 * only through the deliverer.
 */
package app.device.repository;

import android.text.TextUtils;

import api.DeviceControlApi;
import api.DmpBaseApi;
import app.cache.DeviceEntities;
import app.cache.DeviceListAgent;
import app.callback2.ResultCallback;
import app.callback2.ResultDeliverer;
import app.json.GsonProvider;
import app.log2.DevListLog;
import app.log2.ExceptionLogs;
import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.encrypt.EncryptionUtil;
import com.ralrevio.sdk.http.http.DMPHttpManager;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPDefaultResp;

import devicemodel.DeviceListResult2;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

public class DMPLocalIpDeviceRepository extends DmpBaseApi implements DeviceControlApi {

    private static final DMPHttpManager.ClientTag clientTag = DMPHttpManager.ClientTag.DMP;


    /**
     * Creates an IP device entity from the map keys ID, PWD, NICK, CHANNEL, IP and PORT and hands
     * it to the agent. A fresh random UUID is used as its serial on every call, so two calls with
     * the same map produce two entities with different serials.
     */
    @Override
    public long controlDevice(Map<String, Object> params, ResultDeliverer<DMPDefaultResp> delivery) {
        DevListLog.logNote("DMPLocalIpDeviceRepository Enter add.");
        try {
            String accountId = getAccount();
            String token = getClientId();
            // With no account, both the account and the token fall back to fixed placeholder
            // strings, so the entity still gets a non-empty owner account and token.
            if (TextUtils.isEmpty(accountId)) {
                accountId = "ja_sdk_exp_account";
                token = "ja_sdk_exp_token";
            }
            // The encoded token stays empty only when the token itself is empty; getBytes() with
            // no argument uses the platform default charset.
            String encodeToken = "";
            if (!TextUtils.isEmpty(token)) {
                encodeToken = EncryptionUtil.encode(token.getBytes());
            }

            // A value of the wrong type under any of these keys throws ClassCastException, which
            // the catch below turns into a -1 delivery.
            String deviceId = (String) params.get("ID");
            String devicePass = (String) params.get("PWD");
            String nickName = (String) params.get("NICK");
            Integer channelCount = (Integer) params.get("CHANNEL");
            String ipDeviceSn = UUID.randomUUID().toString();
            String deviceIp = (String) params.get("IP");
            String devicePort = (String) params.get("PORT");
            // A missing PWD becomes an empty string and a missing CHANNEL becomes 1; the other
            // values are passed on as found, null included.
            DeviceListAgent.addIPDevice(DeviceEntities.createIPDeviceEntity(
                    ipDeviceSn, deviceId,
                    deviceIp, devicePort,
                    devicePass == null ? "" : devicePass,
                    nickName,
                    channelCount == null ? 1 : channelCount,
                    accountId, encodeToken),
                    new ResultCallback<Integer, BaseInfo>() {
                        @Override
                        public void onResultBack(Integer code, BaseInfo info, IOException exception) {
                            // The agent's code goes unchanged into buildResult, and the same error
                            // response object is both the result's payload and the delivered
                            // value.
                            DMPDefaultResp defaultResp = buildErrorResponse(code, exception);
                            notifyCallback(delivery, buildResult(code, defaultResp, exception), defaultResp);
                        }
                    });
        } catch (Exception e) {
            // Reached when reading params or calling the agent fails; no response object exists
            // yet, so null is delivered with code -1.
            ExceptionLogs.logException(e);
            notifyCallback(delivery, buildResult(-1, null, e), null);
        }
        return 0;
    }


    /**
     * Reads only uniqueKey from the map and passes it with the encoded token to updateDevice, with
     * 4 as the first argument.
     */
    @Override
    public long submitControl(Map<String, Object> commonParams, ResultDeliverer<DMPDefaultResp> delivery) {
        DevListLog.logNote("DMPLocalIpDeviceRepository Enter delete.");
        try {
            String accountId = getAccount();
            String token = getClientId();
            // Only the token is replaced here; the account is read just to decide whether the
            // placeholder token is needed.
            if (TextUtils.isEmpty(accountId)) {
                token = "ja_sdk_exp_token";
            }
            String uniqueKey = (String) commonParams.get("uniqueKey");
            String encodeToken = "";
            if (!TextUtils.isEmpty(token)) {
                encodeToken = EncryptionUtil.encode(token.getBytes());
            }
            DeviceListAgent.updateDevice(4, uniqueKey, encodeToken,
                    new ResultCallback<Integer, BaseInfo>() {
                        @Override
                        public void onResultBack(Integer code, BaseInfo info, IOException exception) {
                            DMPDefaultResp defaultResp = buildErrorResponse(code, exception);
                            notifyCallback(delivery, buildResult(code, defaultResp, exception), defaultResp);
                        }
                    });
        } catch (Exception e) {
            ExceptionLogs.logException(e);
            notifyCallback(delivery, buildResult(-1, null, e), null);
        }
        return 0;
    }

    /**
     * Forwards uniqueKey and the device fields to addDevice exactly as read, with no defaults:
     * unlike controlDevice, a missing PWD or CHANNEL is passed as null.
     */
    @Override
    public long submitQuery(Map<String, Object> params, ResultDeliverer<DMPDefaultResp> delivery) {
        DevListLog.logNote("DMPLocalIpDeviceRepository Enter modify.");
        try {
            String accountId = getAccount();
            String token = getClientId();
            if (TextUtils.isEmpty(accountId)) {
                token = "ja_sdk_exp_token";
            }
            String encodeToken = "";
            if (!TextUtils.isEmpty(token)) {
                encodeToken = EncryptionUtil.encode(token.getBytes());
            }

            String uniqueKey = (String) params.get("uniqueKey");
            String deviceId = (String) params.get("ID");
            String debice_pwd = (String) params.get("PWD");
            String deviceNick = (String) params.get("NICK");
            Integer camera_count = (Integer) params.get("CHANNEL");
            String deviceIp = (String) params.get("IP");
            String devicePort = (String) params.get("PORT");
            DeviceListAgent.addDevice(uniqueKey, encodeToken, debice_pwd, deviceNick, camera_count,
                    deviceIp, devicePort, deviceId,
                    new ResultCallback<Integer, BaseInfo>() {
                        @Override
                        public void onResultBack(Integer code, BaseInfo info, IOException exception) {
                            DMPDefaultResp defaultResp = buildErrorResponse(code, exception);
                            notifyCallback(delivery, buildResult(code, defaultResp, exception), defaultResp);
                        }
                    });
        } catch (Exception e) {
            ExceptionLogs.logException(e);
            notifyCallback(delivery, buildResult(-1, null, e), null);
        }
        return 0;
    }

    /**
     * Queries the device list for the account and parses the agent's text reply into
     * DeviceListResult2, using the same placeholder account and token as controlDevice when nobody
     * is signed in.
     */
    @Override
    public long submitWithFlag(boolean flag, Map<String, Object> commonParams, ResultDeliverer<DeviceListResult2> delivery) {
        DevListLog.logNote("DMPLocalIpDeviceRepository Enter obtainList.");
        try {
            String accountId = getAccount();
            String token = getClientId();
            if (TextUtils.isEmpty(accountId)) {
                accountId = "ja_sdk_exp_account";
                token = "ja_sdk_exp_token";
            }
            String encodeToken = "";
            if (!TextUtils.isEmpty(token)) {
                encodeToken = EncryptionUtil.encode(token.getBytes());
            }
            DeviceListAgent.queryDeviceInfo(accountId, encodeToken,
                    new ResultCallback<Integer, BaseInfo>() {
                        @Override
                        public void onResultBack(Integer code, BaseInfo info, IOException exception) {
                            // Only code 2 counts as success, and its payload is info.toString()
                            // parsed as JSON. Success is reported with code 1. Any other code, an
                            // empty payload or a parse failure is reported with -1, so callers
                            // never see the agent's raw code from this method.
                            if (2 == code) {
                                String strData = info.toString();
                                if (!TextUtils.isEmpty(strData)) {
                                    DeviceListResult2 result = null;
                                    try {
                                        // A parse exception is logged and leaves result null,
                                        // which the check below turns into a "Convert JSON data
                                        // error" IOException.
                                        result = GsonProvider.getGson().fromJson(strData, DeviceListResult2.class);
                                    } catch (Exception e) {
                                        ExceptionLogs.logException(e);
                                    }
                                    if (result != null) {
                                        notifyCallback(delivery, buildResult(1, info, null), result);
                                    } else {
                                        notifyCallback(delivery, buildResult(-1, info, createIoException("Convert JSON data error")), null);
                                    }
                                } else {
                                    DMPDefaultResp defaultResp = buildErrorResponse(code, exception);
                                    notifyCallback(delivery, buildResult(-1, defaultResp, exception), null);
                                }
                            } else {
                                DMPDefaultResp defaultResp = buildErrorResponse(code, exception);
                                notifyCallback(delivery, buildResult(-1, defaultResp, exception), null);
                            }
                        }
                    });
        } catch (Exception e) {
            ExceptionLogs.logException(e);
            notifyCallback(delivery, buildResult(-1, null, e), null);
        }
        return 0;
    }
}
