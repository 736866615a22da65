/*
 * Stores and manages devices reached by IP address under the fixed experience account, turning
 * map-based DeviceControlApi calls into DeviceListAgent operations. The single and batch adds
 * build LocalIPDeviceEntity objects carrying a unique key, and the later modify and delete calls
 * identify a device by that key. The list call parses the agent's JSON into DeviceListResult2.
 * Each method reports the agent's outcome through the caller's deliverer and returns 0, except
 * that the batch add returns -1 when its input list is missing. Exceptions thrown while starting a
 * call become code -1.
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
import com.ralrevio.sdk.http.http.DMPHttpManager;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPDefaultResp;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalIPDeviceEntity;
import devicemodel.CameraInfo2;
import devicemodel.DeviceInfo2;
import devicemodel.DeviceListResult2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LocalIpDeviceRepository extends DmpBaseApi implements DeviceControlApi {

    private static final DMPHttpManager.ClientTag clientTag = DMPHttpManager.ClientTag.DMP;

    @Override
    public long controlDevice(Map<String, Object> params, final ResultDeliverer<DMPDefaultResp> callback) {
        DevListLog.logNote("DMPLocalIpDeviceRepository Enter add.");
        try {
            String ID = (String) params.get("ID");
            String PWD = (String) params.get("PWD");
            String NICK = (String) params.get("NICK");
            // CHANNEL is cast to Integer, so a missing value passes here and is replaced further
            // down.
            Integer CHANNEL = (Integer) params.get("CHANNEL");
            String IP = (String) params.get("IP");
            String PORT = (String) params.get("PORT");

            // A missing password becomes an empty string before the entity is built.
            if (null == PWD) {
                PWD = "";
            }

            // Each add call generates a new random key, even for the same ID and IP; submitControl
            // and submitQuery later find the device by this key.
            String uniqueKey = UUID.randomUUID().toString();
            String accessToken = "ja_sdk_exp_token";
            String userName = "ja_sdk_exp_account";
            // Example: a CHANNEL of null gives a channelCount of 1, and a CHANNEL of 4 gives 4.
            int channelCount = CHANNEL == null ? 1 : CHANNEL;
            LocalIPDeviceEntity entity = DeviceEntities.createIPDeviceEntity(uniqueKey, ID, IP, PORT, PWD, NICK, channelCount, userName, accessToken);
            DeviceListAgent.addIPDevice(entity, new ResultCallback<Integer, BaseInfo>() {
                @Override
                public void onResultBack(Integer request, BaseInfo response, IOException exception) {
                    DMPDefaultResp resp = buildErrorResponse(request, exception);
                    notifyCallback(callback, buildResult(request, resp, exception), resp);
                }
            });
        } catch (Exception ex) {
            ExceptionLogs.logException(ex);
            notifyCallback(callback, buildResult(-1, null, ex), null);
        }
        return 0L;
    }

    @Override
    public long submitControl(Map<String, Object> params, final ResultDeliverer<DMPDefaultResp> callback) {
        DevListLog.logNote("DMPLocalIpDeviceRepository Enter delete.");
        try {
            // The device is found only by uniqueKey, which is passed to the agent with 4 and the
            // fixed token.
            String uniqueKey = (String) params.get("uniqueKey");
            String accessToken = "ja_sdk_exp_token";
            DeviceListAgent.updateDevice(4, uniqueKey, accessToken, new ResultCallback<Integer, BaseInfo>() {
                @Override
                public void onResultBack(Integer request, BaseInfo response, IOException exception) {
                    DMPDefaultResp resp = buildErrorResponse(request, exception);
                    notifyCallback(callback, buildResult(request, resp, exception), resp);
                }
            });
        } catch (Exception ex) {
            ExceptionLogs.logException(ex);
            notifyCallback(callback, buildResult(-1, null, ex), null);
        }
        return 0L;
    }

    @Override
    public long submitQuery(Map<String, Object> params, final ResultDeliverer<DMPDefaultResp> callback) {
        DevListLog.logNote("DMPLocalIpDeviceRepository Enter modify.");
        try {
            String uniqueKey = (String) params.get("uniqueKey");
            String ID = (String) params.get("ID");
            String PWD = (String) params.get("PWD");
            String NICK = (String) params.get("NICK");
            Integer CHANNEL = (Integer) params.get("CHANNEL");
            String PORT = (String) params.get("PORT");
            String IP = (String) params.get("IP");

            String accessToken = "ja_sdk_exp_token";

            // ID reaches the agent as assitId. Unlike in controlDevice, a null PWD or CHANNEL is
            // passed through here without a substitute.
            String assitId = ID;

            DeviceListAgent.addDevice(uniqueKey, accessToken, PWD, NICK, CHANNEL, IP, PORT, assitId, new ResultCallback<Integer, BaseInfo>() {
                @Override
                public void onResultBack(Integer request, BaseInfo response, IOException exception) {
                    DMPDefaultResp resp = buildErrorResponse(request, exception);
                    notifyCallback(callback, buildResult(request, resp, exception), resp);
                }
            });
        } catch (Exception ex) {
            ExceptionLogs.logException(ex);
            notifyCallback(callback, buildResult(-1, null, ex), null);
        }
        return 0L;
    }

    @Override
    public long submitWithFlag(boolean asDefault, Map<String, Object> params, final ResultDeliverer<DeviceListResult2> callback) {
        // asDefault and params are not read; the list is always queried for the fixed experience
        // account.
        DevListLog.logNote("DMPLocalIpDeviceRepository Enter obtainList.");
        try {
            String accessToken = "ja_sdk_exp_token";
            String userName = "ja_sdk_exp_account";
            DeviceListAgent.queryDeviceInfo(userName, accessToken, new ResultCallback<Integer, BaseInfo>() {
                @Override
                public void onResultBack(Integer request, BaseInfo response, IOException exception) {
                    // Code 2 with non-empty text is parsed into DeviceListResult2. A failed parse
                    // is delivered as -1 with an IOException created for it; empty text or any
                    // other code is delivered as -1 with no data.
                    if (2 == request) {
                        String json = response.toString();
                        if (!TextUtils.isEmpty(json)) {
                            DeviceListResult2 result = null;
                            try {
                                result = GsonProvider.getGson().fromJson(json, DeviceListResult2.class);
                            } catch (Exception parse) {
                                ExceptionLogs.logException(parse);
                            }
                            if (result != null) {
                                notifyCallback(callback, buildResult(1, response, null), result);
                            } else {
                                notifyCallback(callback, buildResult(-1, response, createIoException("Convert JSON data error")), null);
                            }
                        } else {
                            DMPDefaultResp resp = buildErrorResponse(request, exception);
                            notifyCallback(callback, buildResult(-1, resp, exception), null);
                        }
                    } else {
                        DMPDefaultResp resp = buildErrorResponse(request, exception);
                        notifyCallback(callback, buildResult(-1, resp, exception), null);
                    }
                }
            });
        } catch (Exception ex) {
            ExceptionLogs.logException(ex);
            notifyCallback(callback, buildResult(-1, null, ex), null);
        }

        return 0L;
    }

    @Override
    public long queryDeviceState(Map<String, Object> arguments, final ResultDeliverer<DMPDefaultResp> callback) {
        DevListLog.logNote("DMPLocalIpDeviceRepository Enter add.");
        try {
            // A missing or null CAMERA_INFO_LIST returns -1 at once and never calls the deliverer.
            if (!arguments.containsKey("CAMERA_INFO_LIST")) {
                return -1;
            }
            @SuppressWarnings("unchecked")
            List<DeviceInfo2> cameraInfos = (List<DeviceInfo2>) arguments.get("CAMERA_INFO_LIST");
            if (cameraInfos == null) {
                return -1;
            }

            List<LocalIPDeviceEntity> entities = new ArrayList<>();
            for (DeviceInfo2 deviceInOther : cameraInfos) {
                CameraInfo2 cameraInfo = deviceInOther.getCameraInfo();
                // Entries without camera info or with an empty unique key are skipped. Example:
                // three entries, one lacking a key, give two entities.
                if (cameraInfo == null || TextUtils.isEmpty(cameraInfo.getUniqueKey())) {
                    continue;
                }

                String uniqueKey = cameraInfo.getUniqueKey();
                String IP = cameraInfo.getIp();
                String ID = cameraInfo.getDeviceId();
                String PORT = cameraInfo.getPort();
                // A null password becomes empty, as in the single add.
                String PWD = cameraInfo.getPassword() == null ? "" : cameraInfo.getPassword();
                String NICK = cameraInfo.getNickName();
                int CHANNEL = cameraInfo.getChannel();
                String userName = "ja_sdk_exp_account";
                String accessToken = "ja_sdk_exp_token";

                LocalIPDeviceEntity entity = DeviceEntities.createIPDeviceEntity(uniqueKey, ID, IP, PORT, PWD, NICK, CHANNEL, userName, accessToken);
                entities.add(entity);
            }

            // All entities go to the agent in one call, even if skipping left the list empty, and
            // one outcome is delivered for the whole batch.
            DeviceListAgent.addIPDevices(entities, new ResultCallback<Integer, BaseInfo>() {
                @Override
                public void onResultBack(Integer request, BaseInfo response, IOException exception) {
                    DMPDefaultResp resp = buildErrorResponse(request, exception);
                    notifyCallback(callback, buildResult(request, resp, exception), resp);
                }
            });
        } catch (Exception ex) {
            ExceptionLogs.logException(ex);
            notifyCallback(callback, buildResult(-1, null, ex), null);
        }
        // 0 once the call is started or the catch has run; -1 comes only from the two early checks
        // above.
        return 0L;
    }

}
