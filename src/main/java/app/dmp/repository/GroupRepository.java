/*
 * Sends camera-group requests (create, delete, edit, detail and list) to the DMP platform and
 * keeps a cached JSON copy of the group list in step with them. Each public call reads host,
 * client id and app version, builds a body map, and hands the request to BaseAPI.doCall. The
 * response callback first patches the cache on a successful ack and then passes the result on
 * through notifyCallback. Cache patches read the stored JSON, edit its "list" array and write the
 * whole string back, so a patch does nothing when no cache entry exists yet. The list call reads
 * either the cache or the network, and the network path replaces the cached list wholesale.
 */
package app.dmp.repository;

import android.text.TextUtils;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.base.model.base.EmptyDataResp;
import com.ralrevio.sdk.http.api.base.BaseAPI;
import com.ralrevio.sdk.http.http.DMPHttpManager;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPAddGroupResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPDefaultResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPGroupListResp;
import com.ralrevio.sdk.jdmpdevlist.internal.pojo.JDMPGroupCameraListInfo;

import api.DmpBaseApi;
import api.GroupApi;
import app.cache.DeviceListAgent;
import app.callback2.ResultCallback;
import app.callback2.ResultDeliverer;
import app.devicelist.DeviceListHelper;
import app.json.GsonProvider;
import app.log2.DevListLog;
import app.log2.ExceptionLogs;
import app.response.ApiResult;
import devicemodel.CameraInfo;
import devicemodel.GroupInfo;
import devicemodel.GroupList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Group calls for the DMP client. Each network call checks host, client id and app version first,
 * and returns -1 without sending anything if one is empty. Local group-list cache entries are all
 * read and written through queryByType/notifyDeviceChange with type 2 and getTokenSuffix(), so they
 * share one entry.
 */
public class GroupRepository extends DmpBaseApi implements GroupApi {
    /**
     * Every request in this class is dispatched through BaseAPI.doCall with this DMP client tag.
     */
    private static final DMPHttpManager.ClientTag clientTag = DMPHttpManager.ClientTag.DMP;

    /**
     * Creates a group on the server from args "NICK" and "CAMERA_LIST" and returns what
     * BaseAPI.doCall returns, or -1 when a credential check fails. The new group is appended to
     * the cached list only after the server answers with ack "200" and a group id. The caller's
     * deliverer is notified in every case.
     */
    @Override
    public long addGroup(Map<String, Object> args, final ResultDeliverer<DMPAddGroupResp> callback) {
        DevListLog.logNote("GroupRepository Enter add.");
        String host = getPlatform();
        String token = getClientId();
        String appBundle = getAppVersion();
        if (!checkParams(host, "host", callback)
                || !checkParams(token, "token", callback)
                || !checkParams(appBundle, "appBundle", callback)) {
            return -1;
        }
        // NICK and CAMERA_LIST must be Strings or absent; any other type makes these casts throw
        // ClassCastException before a request is built.
        final String nick = (String) args.get("NICK");
        String camerasJson = (String) args.get("CAMERA_LIST");
        String url = host + "/DeviceApi/addCameraGroup";
        HashMap<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("groupName",nick);

        // cameraIds is final and never null because the callback below captures it for the cache
        // update. Every branch assigns either the parsed ids or a new empty list, so the body
        // always holds a cameraIdList key.
        final List<Long> cameraIds;
        if(!TextUtils.isEmpty(camerasJson)) {
            // CAMERA_LIST is a JSON string shaped like JDMPGroupCameraListInfo, and Gson throws on
            // malformed text without a catch here. Text that parses to null, or to a null or empty
            // list, falls through to an empty id list.
            JDMPGroupCameraListInfo camerasInfo = GsonProvider.getGson().fromJson(camerasJson,JDMPGroupCameraListInfo.class);
            if(Objects.isNull(camerasInfo) || Objects.isNull(camerasInfo.getList())|| camerasInfo.getList().isEmpty()) {
                cameraIds = new ArrayList<>();
                bodyParams.put("cameraIdList",cameraIds);
            } else {
                cameraIds = camerasInfo.getList();
                bodyParams.put("cameraIdList",cameraIds);
            }
        } else {
            cameraIds = new ArrayList<>();
            bodyParams.put("cameraIdList",cameraIds);
        }
        Request httpRequest = buildRequest(url,bodyParams);
        return BaseAPI.doCall(clientTag, httpRequest, DMPAddGroupResp.class, new ResultCallback<Integer,DMPAddGroupResp>() {
            @Override
            public void onResultBack(Integer ackCode, DMPAddGroupResp apiResp, IOException e) {
                // The cache is touched only when the ack string is exactly "200" and the response
                // carries a group id. A failed or partial response skips straight to notifying the
                // caller.
                if(Objects.nonNull(apiResp) && TextUtils.equals(apiResp.getAck(),"200")&& Objects.nonNull(apiResp.getData()) && Objects.nonNull(apiResp.getData().getGroupID())) {
                    updateCacheForAdd(apiResp.getData().getGroupID(), nick, cameraIds);
                }
                notifyCallback(callback,buildResult(ackCode,apiResp,e),apiResp);
            }
        });
    }

    /**
     * Posts args "ID" as groupId to the deleteCameraGroup endpoint. When the response has ack
     * "200" and data with success equal to 1, the group with that id is removed from the cached
     * list before the caller is notified.
     */
    @Override
    public long modifyGroup(Map<String, Object> args, final ResultDeliverer<DMPDefaultResp> callback) {
        DevListLog.logNote("GroupRepository Enter delete.");
        String host = getPlatform();
        String token = getClientId();
        String appBundle = getAppVersion();
        if (!checkParams(host, "host", callback)
                || !checkParams(token, "token", callback)
                || !checkParams(appBundle, "appBundle", callback)) {
            return -1;
        }
        String url = host + "/DeviceApi/deleteCameraGroup";
        String id = (String) args.get("ID");
        HashMap<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("groupId",id);
        Request httpRequest = buildRequest(url,bodyParams);
        final String groupId = id;
        return BaseAPI.doCall(clientTag, httpRequest, DMPDefaultResp.class, new ResultCallback<Integer,DMPDefaultResp>() {
            @Override
            public void onResultBack(Integer ackCode, DMPDefaultResp apiResp, IOException e) {
                if(apiResp != null && TextUtils.equals("200",apiResp.getAck()) && apiResp.getData() != null && apiResp.getData().getSuccess()==1) {
                    updateCacheForDelete(groupId);
                }
                notifyCallback(callback,buildResult(ackCode,apiResp,e),apiResp);
            }
        });
    }

    /**
     * Posts groupId, groupName and cameraIdList to the editCameraGroup endpoint, built from args
     * "ID", "NICK" and "CAMERA_INFO_LIST". When the server reports success (ack "200", success 1)
     * and a camera list was given, the cached entry for that group gets the new camera list.
     */
    @Override
    public long deleteGroup(Map<String, Object> args, final ResultDeliverer<DMPDefaultResp> callback) {
        DevListLog.logNote("GroupRepository Enter modify.");
        String host = getPlatform();
        String token = getClientId();
        String appBundle = getAppVersion();
        if (!checkParams(host, "host", callback)
                || !checkParams(token, "token", callback)
                || !checkParams(appBundle, "appBundle", callback)) {
            return -1;
        }
        String id = (String) args.get("ID");
        final String nick = (String) args.get("NICK");
        // This cast is unchecked: the list is assumed to hold CameraInfo objects, and a wrong
        // element type only fails when the loop below reads it.
        final List<CameraInfo> cameraInfoList = (List<CameraInfo>) args.get("CAMERA_INFO_LIST");
        String url = host + "/DeviceApi/editCameraGroup";
        final String groupId = id;
        HashMap<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("groupId",groupId);
        bodyParams.put("groupName",nick);
        // Camera ids are taken from getCameraId in list order, so cameras 11 and 12 give
        // cameraIdList [11, 12]. A null list sends an empty cameraIdList.
        if (cameraInfoList != null) {
            List<Long> cameraIds = new ArrayList<>();
            for(CameraInfo cameraInfo : cameraInfoList) {
                cameraIds.add(cameraInfo.getCameraId());
            }
            bodyParams.put("cameraIdList",cameraIds);
        } else {
            List<Long> cameraIds = new ArrayList<>();
            bodyParams.put("cameraIdList",cameraIds);
        }
        Request httpRequest = buildRequest(url,bodyParams);

        return BaseAPI.doCall(clientTag, httpRequest, DMPDefaultResp.class, new ResultCallback<Integer,DMPDefaultResp>() {
            @Override
            public void onResultBack(Integer ackCode, DMPDefaultResp apiResp, IOException e) {
                if(apiResp != null && TextUtils.equals("200",apiResp.getAck()) && apiResp.getData() != null && apiResp.getData().getSuccess() == 1) {
                    // Without a camera list there is nothing to write, so the cache is left as it
                    // was even when the server succeeded.
                    if(cameraInfoList != null) {
                        updateCacheForModify(groupId, nick, cameraInfoList);
                    }
                }
                notifyCallback(callback,buildResult(ackCode,apiResp,e),apiResp);
            }
        });
    }

    /**
     * When offline is true, only the cached list is served; when it is false, only the network
     * list is served. Neither path falls back to the other when it fails.
     */
    @Override
    public long requestGroupWithFlag(boolean offline, Map<String, Object> args, ResultDeliverer<GroupList> callback) {
        DevListLog.logNote("GroupRepository Enter obtainList.");
        if(offline) {
            return obtainListFromCache(callback);
        } else {
            return obtainListFromNetwork(callback);
        }
    }

    /**
     * Posts args "ID" as groupId to the getCameraGroupDetail endpoint and passes the EmptyDataResp
     * through unchanged; the cache is not touched.
     */
    @Override
    public long getEmptyData(Map<String, Object> args, final ResultDeliverer<EmptyDataResp> callback) {
        DevListLog.logNote("GroupRepository Enter getDetail.");
        String host = getPlatform();
        String token = getClientId();
        String appBundle = getAppVersion();
        if (!checkParams(host, "host", callback)
                || !checkParams(token, "token", callback)
                || !checkParams(appBundle, "appBundle", callback)) {
            return -1;
        }
        HashMap<String, Object> postParams = new HashMap<>();
        // The ID value goes into the body as-is, with no String cast, so whatever type the caller
        // stored reaches buildRequest.
        postParams.put("groupId",args.get("ID"));
        String url = host + "/DeviceApi/getCameraGroupDetail";
        Request httpRequest = buildRequest(url,postParams);

        return BaseAPI.doCall(clientTag, httpRequest, EmptyDataResp.class, new ResultCallback<Integer,EmptyDataResp>() {
            @Override
            public void onResultBack(Integer ackCode, EmptyDataResp apiResp, IOException e) {
                notifyCallback(callback,buildResult(ackCode,apiResp,e),apiResp);
            }
        });
    }

    /**
     * 从缓存获取数据
     * @param callback 回调
     * @return 返回0表示已发起查询，-1表示非法参数
     */
    protected long obtainListFromCache(final ResultDeliverer<GroupList> callback) {
        // The cache key is the token suffix; an empty key ends the call with -1 before any cache
        // lookup.
        String key = getTokenSuffix();
        if (!checkParams(key, "token", callback)) {
            return -1;
        }

        DeviceListAgent.queryByType(2, key, new ResultCallback<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer ackCode, BaseInfo dmpBaseInfo, IOException e) {
                // Only ack code 2 is treated as cached data being present. Any other code is
                // reported to the caller as -1 with the lookup's exception.
                if (2 == ackCode.intValue()) {
                    // The cached BaseInfo's toString() is taken as the stored JSON text of a
                    // GroupList.
                    String jsonString = dmpBaseInfo.toString();
                    GroupList groupList = null;
                    if (TextUtils.isEmpty(jsonString) == false) {
                        try {
                            groupList = GsonProvider.getGson().fromJson(jsonString, GroupList.class);
                        } catch (Exception exp) {
                            ExceptionLogs.logException(exp);
                        }
                        if (groupList != null) {
                            // A successful read is reported with code 1, the same code used for a
                            // network success.
                            notifyCallback(callback, buildResult(1, dmpBaseInfo, null), groupList);
                        } else {
                            IOException exp = createIoException("Convert JSON data error");
                            notifyCallback(callback, buildResult(-1, dmpBaseInfo, exp), null);
                        }
                    } else {
                        IOException exp = createIoException("Have no cache data");
                        notifyCallback(callback, buildResult(-1, dmpBaseInfo, exp), null);
                    }
                } else {
                    notifyCallback(callback, buildResult(-1, dmpBaseInfo, e), null);
                }
            }
        });
        // A return of 0 only means the lookup was started; the outcome arrives later through the
        // callback.
        return 0;
    }

    /**
     * 从网络获取数据
     * @param callback 回调
     * @return 返回请求调用的结果，-1表示非法参数
     */
    protected long obtainListFromNetwork(final ResultDeliverer<GroupList> callback) {
        String host = getPlatform();
        String token = getClientId();
        String appBundle = getAppVersion();
        if (!checkParams(host, "host", callback)
                || !checkParams(token, "token", callback)
                || !checkParams(appBundle, "appBundle", callback)) {
            return -1;
        }

        // The list request is built with null body parameters.
        String url = host + "/DeviceApi/getCameraGroupList";
        Request httpRequest = buildRequest(url,null);
        return BaseAPI.doCall(clientTag, httpRequest, DMPGroupListResp.class, new ResultCallback<Integer,DMPGroupListResp>() {
            @Override
            public void onResultBack(Integer ackCode, DMPGroupListResp apiResp, IOException e) {
                // Only ack code 1 is treated as a delivered response. Other codes are forwarded
                // unchanged with the response and exception.
                if (1 == ackCode) {
                    if(apiResp != null) {
                        GroupList groupList = null;
                        try {
                            // The list is read before the cache write. If updateCacheForObtain
                            // throws, the exception is logged and the list is still delivered with
                            // code 1.
                            groupList = apiResp.getData();
                            updateCacheForObtain(apiResp);
                        } catch (Exception exp) {
                            ExceptionLogs.logException(exp);
                        }
                        if (groupList != null) {
                            notifyCallback(callback, buildResult(1, apiResp, null), groupList);
                        } else {
                            IOException exp = createIoException("Convert JSON data error");
                            notifyCallback(callback, buildResult(-1, apiResp, exp), null);
                        }
                    } else {
                        // Code 1 with no parsed body is reported as -1, keeping the transport
                        // exception.
                        notifyCallback(callback,buildResult(-1,null,e),null);
                    }
                } else {
                    notifyCallback(callback, buildResult(ackCode, apiResp, e), null);
                }
            }
        });
    }


    /**
     * Appends a new group to the cached list. It returns early for an empty id, or when there is
     * neither a name nor an id list; from addGroup cameraIds is never null, so only the id check
     * can stop it there. DeviceListHelper.queryGroupDevices supplies the GroupInfo to cache, and
     * nothing is written unless its result is done.
     */
    protected void updateCacheForAdd(String groupId,String nick,List<Long> cameraIds) {
        DevListLog.logNote("GroupRepository Enter updateCacheForAdd.");
        if(TextUtils.isEmpty(groupId)) {
            return;
        }
        if(TextUtils.isEmpty(nick) && cameraIds == null) {
            return;
        }

        DeviceListHelper.queryGroupDevices(groupId, nick, cameraIds, new ResultDeliverer<GroupInfo>() {
            @Override
            public void deliver(ApiResult apiResult, GroupInfo groupInfo) {
                if(!apiResult.isDone()) {
                    return;
                }
                String key = getTokenSuffix();
                DeviceListAgent.queryByType(2, key, new ResultCallback<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer ackCode, BaseInfo dmpBaseInfo, IOException e) {
                        // With no cache entry there is nothing to append to. This method never
                        // creates the entry; only the network list fetch writes a fresh one.
                        if (2 != ackCode) {
                            return;
                        }
                        if(null == dmpBaseInfo) {
                            return;
                        }
                        String jsonString = dmpBaseInfo.toString();
                        if(TextUtils.isEmpty(jsonString)) {
                            return;
                        }
                        try {
                            JSONObject rootJson = new JSONObject(jsonString);
                            JSONArray listJson = rootJson.getJSONArray("list");
                            // The GroupInfo goes through Gson to JSON text and back into a
                            // JSONObject so it can join the org.json array. The whole document,
                            // including any other top-level fields, is then written back under the
                            // same type and key.
                            JSONObject groupJson = new JSONObject(GsonProvider.getGson().toJson(groupInfo));
                            listJson.put(groupJson);
                            String result = rootJson.toString();
                            DeviceListAgent.notifyDeviceChange(2, key, result);
                        } catch (Exception exp) {
                            ExceptionLogs.logException(exp);
                        }
                    }
                });

            }
        });
    }

    /**
     * Removes the first cached group whose groupId string equals the given id, found by a linear
     * search. For cached ids A, B, C and groupId B, index 1 is removed, leaving A, C. An id that
     * is not found still rewrites the cache with the same content.
     */
    protected void updateCacheForDelete(String groupId) {
        DevListLog.logNote("GroupRepository Enter updateCacheForDelete.");
        if(TextUtils.isEmpty(groupId)) {
            return;
        }
        String key = getTokenSuffix();
        DeviceListAgent.queryByType(2, key, new ResultCallback<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer ackCode, BaseInfo dmpBaseInfo, IOException e) {
                if (2 != ackCode) {
                    return;
                }
                if(null == dmpBaseInfo) {
                    return;
                }
                String jsonString = dmpBaseInfo.toString();
                if(TextUtils.isEmpty(jsonString)) {
                    return;
                }
                try {
                    JSONObject rootJson = new JSONObject(jsonString);
                    JSONArray groups = rootJson.getJSONArray("list");
                    int indexToDelete = -1;
                    if (groups != null && groups.length() > 0) {
                        for(int i = 0; i< groups.length();i++) {
                            // getString throws if any entry before the match lacks groupId, which
                            // aborts the whole update through the catch below.
                            String serverGroupId = groups.getJSONObject(i).getString("groupId");
                            if(TextUtils.equals(serverGroupId,groupId)) {
                                indexToDelete = i;
                                break;
                            }
                        }
                    }
                    if(indexToDelete >=0 && indexToDelete < groups.length()) {
                        groups.remove(indexToDelete);
                    }
                    String result = rootJson.toString();
                    DeviceListAgent.notifyDeviceChange(2, key, result);
                } catch (Exception exp) {
                    ExceptionLogs.logException(exp);
                }
            }
        });
    }
    /**
     * Replaces the cameraList array of the first cached group whose groupId matches; the group's
     * other fields, including its name, keep their cached values. The guard lets a null cameraList
     * through when nick is non-empty, and then a matching group makes the loop throw, which is
     * caught and logged. deleteGroup only calls this with a non-null list.
     */
    protected void updateCacheForModify(String groupId,String nick,List<CameraInfo> cameraList) {
        DevListLog.logNote("GroupRepository Enter updateCacheForModify.");
        if(TextUtils.isEmpty(groupId)) {
            return;
        }
        if(TextUtils.isEmpty(nick) && cameraList == null) {
            return;
        }
        String key = getTokenSuffix();
        DeviceListAgent.queryByType(2, key, new ResultCallback<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer ackCode, BaseInfo dmpBaseInfo, IOException e) {
                if (2 != ackCode) {
                    return;
                }
                if(null == dmpBaseInfo) {
                    return;
                }
                String jsonString = dmpBaseInfo.toString();
                if(TextUtils.isEmpty(jsonString)) {
                    return;
                }
                try {
                    JSONObject rootJson = new JSONObject(jsonString);
                    JSONArray groups = rootJson.getJSONArray("list");
                    if (groups != null && groups.length() > 0) {
                        for(int i = 0; i< groups.length();i++) {
                            JSONObject group = groups.getJSONObject(i);
                            String groupIdTemp = group.getString("groupId");
                            if(TextUtils.equals(groupIdTemp,groupId)) {
                                // The new array is built from scratch, so cameras missing from
                                // cameraList are dropped from the cached group, and an empty list
                                // leaves the group with no cameras.
                                JSONArray cameraListJson = new JSONArray();
                                for(CameraInfo cameraInfo : cameraList) {
                                    cameraListJson.put(new JSONObject(GsonProvider.getGson().toJson(cameraInfo)));
                                }
                                group.put("cameraList",cameraListJson);
                                break;
                            }
                        }
                    }

                    // The cache is rewritten even when no group matched, with unchanged content.
                    String result = rootJson.toString();
                    DeviceListAgent.notifyDeviceChange(2, key, result);
                } catch (Exception exp) {
                    ExceptionLogs.logException(exp);
                }
            }
        });
    }
    /**
     * Overwrites the cached entry with the Gson form of the fetched GroupList, which discards any
     * earlier local patches. It writes only for ack "200" with non-null data and a non-empty key
     * and result, so a failed fetch leaves the old cache in place.
     */
    protected void updateCacheForObtain(DMPGroupListResp resp) {
        DevListLog.logNote("GroupRepository Enter updateCacheForObtain.");
        if (resp != null && resp.getData() != null && TextUtils.equals("200",resp.getAck())) {
            GroupList groupList = resp.getData();
            String result = GsonProvider.getGson().toJson(groupList);
            String key = getTokenSuffix();
            if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(key)) {
                DeviceListAgent.notifyDeviceChange(2, key, result);
            }
        }
    }
}
