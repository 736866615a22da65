/*
 * Connects device calls to DeviceListAgent in the same callback style. Each method reads its
 * parameters from a map, calls one agent method, and reports through the inherited notifyCallback.
 * An empty account is replaced by a fixed placeholder. Adding builds a LocalDeviceEntity plus one
 * camera per channel. Two methods identify the device by a key made from the device ID and the
 * account. The list query parses the agent's JSON into DeviceListResult and fills defaults.
 * Exceptions raised while preparing or making a call are logged and delivered as -1, and every
 * method returns 0.
 */
package app.device.repository;

import android.text.TextUtils;

import api.DeviceInfoApi;
import api.DmpBaseApi;
import app.cache.DeviceEntities;
import app.cache.DeviceListAgent;
import app.callback2.ResultCallback;
import app.callback2.ResultDeliverer;
import app.json.GsonProvider;
import app.log2.DevListLog;
import app.log2.DevListResults;
import app.log2.ExceptionLogs;
import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.encrypt.EncryptionUtil;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPDefaultResp;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalDeviceEntity;
import devicemodel.DeviceListResult;

import java.io.IOException;
import java.util.Map;

public class TempRepository extends DmpBaseApi implements DeviceInfoApi {

    /**
     * @param params   information of the device to add
     * @param delivery 返回结果
     * @return 始终返回 0
     */
    @Override
    public long invokeAction(Map<String, Object> params, ResultDeliverer<DMPDefaultResp> delivery) {
        DevListLog.logNote("TempRepository Enter add.");
        try {
            String accountId = getAccount();
            String token = getClientId();
            // Without an account, both the account and the token take fixed placeholder values
            // before the token is encoded from its bytes in the default charset.
            if (TextUtils.isEmpty(accountId)) {
                accountId = "ja_sdk_exp_account";
                token = "ja_sdk_exp_token";
            }
            String encodeToken = "";
            if (!TextUtils.isEmpty(token)) {
                encodeToken = EncryptionUtil.encode(token.getBytes());
            }

            String deviceId = (String) params.get("ID");
            String userName = (String) params.get("USER");
            String devicePass = (String) params.get("PWD");
            String nickName = (String) params.get("NICK");
            // CHANNEL and devicePswSource are read as primitive ints, so a missing or non-Integer
            // value throws here and the catch below delivers -1.
            int channel = (int) params.get("CHANNEL");
            int devicePswSource = (int) params.get("devicePswSource");
            String productKey = (String) params.get("productId");
            String productSecret = (String) params.get("deviceSecret");
            String uuId = (String) params.get("deviceUUID");
            String pushDomain = (String) params.get("pushDomain");
            String ngwDomain = (String) params.get("ngwDomain");
            // The entity is built first because its channel count, device ID and nickname feed the
            // camera list; those values are read back from the entity rather than from the map. A
            // missing PWD is stored as an empty string.
            LocalDeviceEntity localDeviceEntity = DeviceEntities.createDeviceEntity(
                    true, deviceId, userName,
                    devicePass == null ? "" : devicePass,
                    nickName, channel,
                    productKey, productSecret,
                    uuId, devicePswSource,
                    ngwDomain, pushDomain,
                    accountId, encodeToken);

            // One camera is created per channel, starting at index 0. For example, 4 channels
            // give 4 cameras and 0 channels give 0.
            int camera_count = localDeviceEntity.getChannelCount();
            DeviceListAgent.addCameras(localDeviceEntity,
                    DeviceEntities.createCameras(0, camera_count,
                            localDeviceEntity.getDeviceID(), localDeviceEntity.getNickN()),
                    new ResultCallback<Integer, BaseInfo>() {
                        @Override
                        public void onResultBack(Integer code, BaseInfo info, IOException exception) {
                            // The agent's code is passed unchanged into buildResult, and the error
                            // response is also the delivered value.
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
     * Builds the key as ID + "_" + account, so ID "D1" under account "acc" gives "D1_acc", and a
     * missing ID gives "null_acc" because string concatenation writes null as text. It then calls
     * listDevices with 4 as the first argument and an empty token.
     */
    @Override
    public long requestWithParams(Map<String, Object> params, ResultDeliverer<DMPDefaultResp> delivery) {
        DevListLog.logNote("TempRepository Enter delete.");
        try {
            String accountId = getAccount();
            if (TextUtils.isEmpty(accountId)) {
                accountId = "ja_sdk_exp_account";
            }

            String deviceId = (String) params.get("ID");
            String uniqueKey = deviceId + "_" + accountId;
            DeviceListAgent.listDevices(4, uniqueKey, "",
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
     * Uses the same ID_account key as requestWithParams and forwards user, password, nickname and
     * channel as read. No token is sent, and a missing CHANNEL throws on unboxing and is delivered
     * as -1.
     */
    @Override
    public long requestAsync(Map<String, Object> params, ResultDeliverer<DMPDefaultResp> delivery) {
        DevListLog.logNote("TempRepository Enter modify.");
        try {
            String accountId = getAccount();
            if (TextUtils.isEmpty(accountId)) {
                accountId = "ja_sdk_exp_account";
            }

            String deviceId = (String) params.get("ID");
            String userName = (String) params.get("USER");
            String devicePass = (String) params.get("PWD");
            String nickName = (String) params.get("NICK");
            int channel = (int) params.get("CHANNEL");
            String uniqueKey = deviceId + "_" + accountId;
            DeviceListAgent.registerDevice(uniqueKey, userName, devicePass, nickName, channel,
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
     * Fetches the account's device list through removeDevice with 4 as the first argument and
     * parses the reply into DeviceListResult; unlike the other methods here, it writes no entry
     * log note.
     */
    @Override
    public long requestWithFlag(boolean flag, Map<String, Object> commonParams, ResultDeliverer<DeviceListResult> delivery) {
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
            DeviceListAgent.removeDevice(4, accountId, encodeToken,
                    new ResultCallback<Integer, BaseInfo>() {
                        @Override
                        public void onResultBack(Integer code, BaseInfo info, IOException exception) {
                            // Code 2 with a non-empty payload is the only success path, reported
                            // as 1; every other outcome is reported as -1 with a null result.
                            if (2 == code) {
                                String strData = info.toString();
                                if (!TextUtils.isEmpty(strData)) {
                                    DeviceListResult result = null;
                                    try {
                                        // fillDefaults runs inside the same try as parsing. If it
                                        // throws after a successful parse, the exception is
                                        // logged, but result is already set, so success is still
                                        // delivered.
                                        result = GsonProvider.getGson().fromJson(strData, DeviceListResult.class);
                                        DevListResults.fillDefaults(result);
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
