/*
 * Manages devices of a fixed experience account by mapping each interface call onto a
 * DeviceListAgent operation and turning the agent's callback into a response for the caller's
 * deliverer. Adding builds a local device entity plus one camera per channel. Listing parses the
 * agent's JSON, updates the in-memory device cache, then asks the server which devices the visitor
 * may use. Disallowed devices are dropped from the returned list and sent through the delete path.
 * Each of the four interface methods catches exceptions thrown while starting its call, reports
 * them as code -1, and returns 0.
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
import app.response.ApiResult;
import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.http.api.base.BaseAPI;
import com.ralrevio.sdk.http.http.DMPHttpManager;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPVisitorAllowUseInfo;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPVisitorAllowUseResult;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPDefaultResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPVisitorAllowUseResp;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalDeviceEntity;
import device.cache.DeviceInfoCache;
import devicemodel.DeviceInfo2;
import devicemodel.DeviceListResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ExperienceRepository extends DmpBaseApi implements DeviceInfoApi {

    /**
     * Client tag for the visitor-permission request made in checkVisitorAllowed.
     */
    private static final DMPHttpManager.ClientTag clientTag = DMPHttpManager.ClientTag.DMP;

    @Override
    public long invokeAction(Map<String, Object> params, final ResultDeliverer<DMPDefaultResp> callback) {
        DevListLog.logNote("ExperienceRepository Enter add.");
        // The casts read an untyped map: a wrong type throws ClassCastException, and a missing
        // CHANNEL or devicePswSource throws NullPointerException when unboxed to int. The catch
        // below turns either into a -1 result.
        try {
            String ID = (String) params.get("ID");
            String USER = (String) params.get("USER");
            String PWD = (String) params.get("PWD");
            String NICK = (String) params.get("NICK");
            int CHANNEL = (int) params.get("CHANNEL");
            int devicePswSource = (int) params.get("devicePswSource");
            String productId = (String) params.get("productId");
            String deviceSecret = (String) params.get("deviceSecret");

            String deviceUUID = (String) params.get("deviceUUID");
            String pushDomain = (String) params.get("pushDomain");

            // A missing password becomes an empty string before the entity is built.
            if (null == PWD) {
                PWD = "";
            }

            // The entity is bound to the fixed experience account name and token, not to a
            // caller-supplied user; ngwDomain is read straight from params here.
            LocalDeviceEntity device = DeviceEntities.createDeviceEntity(false,
                    ID, USER, PWD, NICK, CHANNEL,
                    productId,
                    deviceSecret,
                    deviceUUID,
                    devicePswSource,
                    (String) params.get("ngwDomain"),
                    pushDomain,
                    "ja_sdk_exp_account",
                    "ja_sdk_exp_token");

            // One camera is created per channel: a count of 4 gives 4, and a count of 0 gives
            // none.
            int cameraCount = device.getChannelCount();
            // The entity and its cameras go to the agent in one call; only the callback's request
            // code and exception shape what the caller receives.
            DeviceListAgent.addCameras(device,
                    DeviceEntities.createCameras(0, cameraCount, device.getDeviceID(), device.getNickN()),
                    new ResultCallback<Integer, BaseInfo>() {
                @Override
                public void onResultBack(Integer request, BaseInfo response, IOException exception) {
                    // The same response object built from the request code and exception is used
                    // both to build the ApiResult and as the delivered data.
                    DMPDefaultResp resp = buildErrorResponse(request, exception);
                    notifyCallback(callback, buildResult(request, resp, exception), resp);
                }
            });

        } catch (Exception ex) {
            ExceptionLogs.logException(ex);
            notifyCallback(callback, buildResult(-1, null, ex), null);
        }
        // 0 is returned whether or not the call started; success or failure reaches the caller
        // only through the deliverer.
        return 0L;
    }

    @Override
    public long requestWithParams(Map<String, Object> params, final ResultDeliverer<DMPDefaultResp> callback) {
        DevListLog.logNote("ExperienceRepository Enter delete.");
        try {
            // Only ID is read, and the token is passed as an empty string. removeDisallowedDevices
            // calls this method with a null deliverer for each device it drops.
            String ID = (String) params.get("ID");
            String accessToken = "";
            DeviceListAgent.listDevices(5, ID, accessToken, new ResultCallback<Integer, BaseInfo>() {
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
    public long requestAsync(Map<String, Object> params, final ResultDeliverer<DMPDefaultResp> callback) {
        DevListLog.logNote("ExperienceRepository Enter modify.");
        try {
            String ID = (String) params.get("ID");
            String USER = (String) params.get("USER");
            String PWD = (String) params.get("PWD");
            String NICK = (String) params.get("NICK");
            // CHANNEL is cast to Integer rather than unboxed, so a missing channel reaches the
            // agent as null instead of failing here.
            Integer CHANNEL = (Integer) params.get("CHANNEL");

            DeviceListAgent.registerDevice(ID, USER, PWD, NICK, CHANNEL, new ResultCallback<Integer, BaseInfo>() {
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
    public long requestWithFlag(boolean fromCache, Map<String, Object> params, final ResultDeliverer<DeviceListResult> callback) {
        // fromCache and params are not read; the list always comes from the agent for the fixed
        // experience account.
        try {

            String userName = "ja_sdk_exp_account";
            String accessToken = "ja_sdk_exp_token";
            DeviceListAgent.removeDevice(5, userName, accessToken, new ResultCallback<Integer, BaseInfo>() {
                @Override
                public void onResultBack(Integer request, BaseInfo response, IOException exception) {
                    // Code 2 is the only path that parses data, taking the list from
                    // response.toString(); any other code is delivered as -1 with no data.
                    if (2 == request) {
                        String response_str = response.toString();
                        if (!TextUtils.isEmpty(response_str)) {
                            try {
                                // Parsed into DeviceListResult with defaults filled in before
                                // filtering; a parse failure is logged and delivered as -1.
                                DeviceListResult devicesResult = GsonProvider.getGson().fromJson(response_str, DeviceListResult.class);
                                DevListResults.fillDefaults(devicesResult);
                                handleAccountList(response, devicesResult, callback);
                            } catch (Exception exc) {
                                ExceptionLogs.logException(exc);
                                notifyCallback(callback, buildResult(-1, null, exc), null);
                            }
                        } else {
                            // Empty response text is reported as a failure, just like a non-2
                            // code.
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

    /**
     * 体验账户设备列表：更新缓存，并过滤无权限的设备
     */
    protected void handleAccountList(final BaseInfo info,
                                     final DeviceListResult devicesResult,
                                     final ResultDeliverer<DeviceListResult> callback) {
        // A null or empty list skips caching and the permission check and is delivered at once
        // with code 1.
        if (devicesResult == null || devicesResult.getDeviceList() == null || devicesResult.getDeviceList().isEmpty()) {
            notifyCallback(callback, buildResult(1, info, null), devicesResult);
            return;
        }
        //1.内存缓存更新-体验账户
        DeviceInfoCache.getInstance().updateDevices(devicesResult, 2);
        //2.返回的列表可能含无权限的设备，需要过滤设备列表
        HashMap<String, Object> param = new HashMap<>();
        // Null devices and those without an ID are left out of the query. removeDisallowedDevices
        // skips them too, so they stay in the list.
        List<String> deviceIds = new ArrayList<>();
        List<DeviceInfo2> deviceInfos = devicesResult.getDeviceList();
        for (DeviceInfo2 devInfo : deviceInfos) {
            if (devInfo != null && !TextUtils.isEmpty(devInfo.getDeviceId())) {
                deviceIds.add(devInfo.getDeviceId());
            }
        }
        param.put("ID", deviceIds);
        // The caller's deliverer fires only inside this callback, after the permission check. If
        // the check fails or returns no list, the unfiltered list is still delivered with code 1.
        checkVisitorAllowed(param, new ResultDeliverer<DMPVisitorAllowUseResult>() {
            @Override
            public void deliver(ApiResult result, DMPVisitorAllowUseResult data) {
                if (result.isDone() && (data != null)) {
                    if (!(data.getList() == null || data.getList().isEmpty())) {
                        removeDisallowedDevices(devicesResult, data);
                    }
                }
                notifyCallback(callback, buildResult(1, info, null), devicesResult);
            }
        });
    }

    /**
     * Returns -1 without sending anything if host, token or app bundle fails checkParams, which
     * also receives the deliverer; otherwise it returns the id from BaseAPI.doCall.
     */
    public long checkVisitorAllowed(Map<String, Object> params, final ResultDeliverer<DMPVisitorAllowUseResult> callback) {
        DevListLog.logNote("ExperienceRepository Enter checkVisitorDeviceAllowBeUsed.");
        String host = getPlatform();
        String token = getClientId();
        String appBundle = getAppVersion();
        if (!checkParams(host, "host", callback)
                || !checkParams(token, "token", callback)
                || !checkParams(appBundle, "appBundle", callback)) {
            return -1L;
        }
        String api = host + "/DeviceApi/checkVisitorDeviceAllowBeUsed";
        HashMap<String, Object> paramMap = new HashMap<>();
        // Only the ID list from params is sent, under the key deviceIds.
        paramMap.put("deviceIds", (List) params.get("ID"));
        return BaseAPI.doCall(clientTag, buildRequest(api, paramMap), DMPVisitorAllowUseResp.class,
                new ResultCallback<Integer, DMPVisitorAllowUseResp>() {
                    @Override
                    public void onResultBack(Integer request, DMPVisitorAllowUseResp response, IOException e) {
                        DMPVisitorAllowUseResult result = null;
                        // A null response leaves the data null, while the ApiResult still reflects
                        // the request code and exception.
                        if (response != null) {
                            result = response.getData();
                        }
                        if (callback != null) {
                            callback.deliver(buildResult(request, response, e), result);
                        }
                    }
                });
    }

    /**
     * Mutates the given list in place: each device whose ID matches an entry with getAllowed() of
     * 0 is removed through the iterator and collected. Example: devices A, B and C checked against
     * entries A allowed 1 and B allowed 0 leave A and C in the list and B in removed. A device
     * with no matching entry stays.
     */
    protected void removeDisallowedDevices(DeviceListResult devices, DMPVisitorAllowUseResult visitorAllowUseResult) {
        List<DMPVisitorAllowUseInfo> allowUseInfos = visitorAllowUseResult.getList();
        List<DeviceInfo2> list = devices.getDeviceList();
        List<DeviceInfo2> removed = new ArrayList<>();
        Iterator<DeviceInfo2> it = list.iterator();
        while (it.hasNext()) {
            DeviceInfo2 devInfo = it.next();
            if (devInfo != null && !TextUtils.isEmpty(devInfo.getDeviceId())) {
                for (DMPVisitorAllowUseInfo allowInfo : allowUseInfos) {
                    if (TextUtils.equals(allowInfo.getDeviceID(), devInfo.getDeviceId()) && allowInfo.getAllowed() == 0) {
                        removed.add(devInfo);
                        it.remove();
                    }
                }
            }
        }
        // Each removed device is then deleted through requestWithParams with no deliverer, so
        // nothing here waits on those deletes before the filtered list is delivered.
        if (!removed.isEmpty()) {
            //remove disallowed devices
            for (DeviceInfo2 devInfo : removed) {
                if (!TextUtils.isEmpty(devInfo.getDeviceId())) {
                    Map<String, Object> param = new HashMap<>();
                    param.put("ID", devInfo.getDeviceId());
                    requestWithParams(param, null);
                }
            }
        }
    }
}
