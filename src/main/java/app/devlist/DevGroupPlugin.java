/*
 * Runs group operations against two group stores, a local one and a user one, each behind a
 * GroupApi that is created on first use and then reused by this plugin instance. Each method
 * builds a HashMap keyed by ID, NICK, REMARK, CAMERA_LIST or CAMERA_INFO_LIST and passes it with a
 * callback to one repository method. Results return through ResultDeliverer and are sometimes
 * converted on the way back. The local add, delete and modify methods check their arguments and
 * stop on bad input, while the user-side methods forward their arguments unchecked. The combined
 * remote group-and-device list skips both repositories and goes through DeviceListHelper.
 */
package app.devlist;

import android.text.TextUtils;

import com.ralrevio.sdk.base.model.base.EmptyDataResp;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPAddGroupResult;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPDefaultGroupAndDevList;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPSimpleResult;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPAddGroupResp;
import com.ralrevio.sdk.jdmpdevlist.api.IGroupPlugin;
import com.ralrevio.sdk.jdmpdevlist.internal.pojo.JDMPGroupCameraListInfo;

import api.GroupApi;
import devicemodel.CameraInfo;
import devicemodel.GroupInfo;
import devicemodel.GroupList;
import app.devicelist.DeviceListHelper;
import app.dmp.repository.GroupRepository;
import app.device.repository.LocalGroupRepository;
import app.callback2.ResultDeliverer;
import app.json.GsonProvider;
import app.log2.DevListResults;
import app.log2.ExceptionLogs;
import app.response.ApiResult;

import java.util.HashMap;
import java.util.List;

public class DevGroupPlugin extends DevicePluginBase implements IGroupPlugin {

    /**
     * Both fields stay null until their ensure method runs; the two are independent, so a local
     * call never creates the user repository.
     */
    private GroupApi userGroupApi;
    private GroupApi localGroupApi;

    /**
     * Every user-side method calls this before touching userGroupApi; leaving the call out would
     * dereference a null field on the first request.
     */
    private void ensureUserGroupApi() {
        if (userGroupApi == null) {
            userGroupApi = new GroupRepository();
        }
    }

    private void ensureLocalGroupApi() {
        if (localGroupApi == null) {
            localGroupApi = new LocalGroupRepository();
        }
    }

    @Override
    public void addLocalGroup(String groupName, List<Long> cameraIDList,
            ResultDeliverer<DMPAddGroupResult> callback) {
        // The camera list is checked before the name, so when both are empty the reported
        // parameter is cameraIDList.
        if (cameraIDList == null || cameraIDList.isEmpty()) {
            failInvalidParam("cameraIDList", "addLocalGroup", "cameraIDList can't not be isEmpty",
                    callback);
            return;
        }
        if (TextUtils.isEmpty(groupName)) {
            failInvalidParam("groupName", "addLocalGroup", "groupName can't not be isEmpty",
                    callback);
            return;
        }

        ensureLocalGroupApi();

        HashMap<String, Object> params = new HashMap<>();
        // NICK and REMARK both receive the same group name.
        params.put("NICK", groupName);
        params.put("REMARK", groupName);
        // The IDs are wrapped with their count and serialized by Gson into a JSON string; for
        // example, IDs [7, 9] give a count of 2.
        JDMPGroupCameraListInfo cameraList = new JDMPGroupCameraListInfo();
        cameraList.setList(cameraIDList);
        cameraList.setCount(cameraIDList.size());
        // If serialization throws, the exception is only logged and the request still goes out,
        // without a CAMERA_LIST entry.
        try {
            String cameraListText = GsonProvider.getGson().toJson(cameraList);
            if (!TextUtils.isEmpty(cameraListText)) {
                params.put("CAMERA_LIST", cameraListText);
            }
        } catch (Exception e) {
            ExceptionLogs.logException(e);
        }

        // The repository's DMPAddGroupResp is converted by DevListResults.getAddGroupData before
        // delivery; with a null callback the result is dropped.
        localGroupApi.addGroup(params, new ResultDeliverer<DMPAddGroupResp>() {
            @Override
            public void deliver(ApiResult result, DMPAddGroupResp data) {
                if (callback != null) {
                    callback.deliver(result, DevListResults.getAddGroupData(data));
                }
            }
        });
    }

    @Override
    public void addUserGroup(String groupName, List<Long> cameraIDList,
            ResultDeliverer<DMPAddGroupResult> callback) {
        ensureUserGroupApi();

        HashMap<String, Object> params = new HashMap<>();
        params.put("NICK", groupName);
        params.put("REMARK", groupName);
        JDMPGroupCameraListInfo cameraList = new JDMPGroupCameraListInfo();
        cameraList.setList(cameraIDList);
        // The null guard is needed because this method does not validate the list; a null list
        // gives a count of 0 while the list field itself stays null.
        cameraList.setCount(cameraIDList == null ? 0 : cameraIDList.size());
        try {
            String cameraListText = GsonProvider.getGson().toJson(cameraList);
            if (!TextUtils.isEmpty(cameraListText)) {
                params.put("CAMERA_LIST", cameraListText);
            }
        } catch (Exception e) {
            ExceptionLogs.logException(e);
        }

        userGroupApi.addGroup(params, new ResultDeliverer<DMPAddGroupResp>() {
            @Override
            public void deliver(ApiResult result, DMPAddGroupResp data) {
                if (callback != null) {
                    callback.deliver(result, DevListResults.getAddGroupData(data));
                }
            }
        });
    }

    @Override
    public void deleteLocalGroup(String groupID, ResultDeliverer<DMPSimpleResult> callback) {
        if (TextUtils.isEmpty(groupID)) {
            failInvalidParam("groupID", "deleteLocalGroup", "groupID can't be empty", callback);
            return;
        }

        ensureLocalGroupApi();
        HashMap<String, Object> params = new HashMap<>();
        // Deleting a local group sends only the group ID, and the request goes to the repository's
        // modifyGroup method.
        params.put("ID", groupID);

        localGroupApi.modifyGroup(params, wrapCallback(callback));
    }

    @Override
    public void deleteUserGroup(String groupID, ResultDeliverer<DMPSimpleResult> callback) {
        ensureUserGroupApi();
        HashMap<String, Object> params = new HashMap<>();
        // Nothing checks groupID here, so a null or empty ID is passed straight to the repository.
        params.put("ID", groupID);
        userGroupApi.modifyGroup(params, wrapCallback(callback));
    }

    @Override
    public void modifyLocalGroupInfo(String groupID, String groupName, List<Long> cameraIDList,
            ResultDeliverer<DMPSimpleResult> callback) {
        if (TextUtils.isEmpty(groupID)) {
            failInvalidParam("groupID", "modifyLocalGroupInfo", "groupID can't be empty", callback);
            return;
        }

        ensureLocalGroupApi();
        HashMap<String, Object> params = new HashMap<>();
        params.put("ID", groupID);
        // The name is stored unconditionally, so a null groupName is sent as null NICK and REMARK
        // values; CAMERA_LIST is added only for a non-empty list.
        params.put("NICK", groupName);
        params.put("REMARK", groupName);
        if (cameraIDList != null && !cameraIDList.isEmpty()) {
            JDMPGroupCameraListInfo cameraList = new JDMPGroupCameraListInfo();
            cameraList.setList(cameraIDList);
            cameraList.setCount(cameraIDList.size());
            try {
                String cameraListText = GsonProvider.getGson().toJson(cameraList);
                if (!TextUtils.isEmpty(cameraListText)) {
                    params.put("CAMERA_LIST", cameraListText);
                }
            } catch (Exception e) {
                ExceptionLogs.logException(e);
            }
        }

        // The map built above goes to the local repository's deleteGroup method.
        localGroupApi.deleteGroup(params, wrapCallback(callback));
    }

    @Override
    public void modifyUserGroupInfoWithInfo(String groupID, String groupName, List<CameraInfo> infoList,
            ResultDeliverer<DMPSimpleResult> callback) {
        ensureUserGroupApi();
        HashMap<String, Object> params = new HashMap<>();
        params.put("ID", groupID);
        params.put("NICK", groupName);
        if (infoList != null && !infoList.isEmpty()) {
            // The CameraInfo list is stored as the list object itself, not as a serialized JSON
            // string like CAMERA_LIST.
            params.put("CAMERA_INFO_LIST", infoList);
        }
        userGroupApi.deleteGroup(params, wrapCallback(callback));
    }

    @Override
    public void obtainLocalGroupList(ResultDeliverer<GroupList> callback) {
        ensureLocalGroupApi();
        // The boolean chooses the read mode: the user methods below pass true for the cache read
        // and false for the remote read.
        localGroupApi.requestGroupWithFlag(false, null, callback);
    }

    @Override
    public void obtainUserGroupAndDevListFromRemote(ResultDeliverer<DMPDefaultGroupAndDevList> callback) {
        DeviceListHelper.loadGroupAndDevList(callback);
    }

    @Override
    public void obtainUserGroupDetail(String groupID, ResultDeliverer<GroupInfo> callback) {
        ensureUserGroupApi();

        HashMap<String, Object> params = new HashMap<>();
        params.put("ID", groupID);
        // The reply carries raw data that is parsed into a GroupInfo; a parse failure is logged
        // and null is delivered together with the unchanged ApiResult.
        userGroupApi.getEmptyData(params, new ResultDeliverer<EmptyDataResp>() {
            @Override
            public void deliver(ApiResult result, EmptyDataResp data) {
                GroupInfo info = null;
                if (data != null && data.getData() != null) {
                    try {
                        info = GsonProvider.getGson().fromJson(data.getData(), GroupInfo.class);
                    } catch (Exception e) {
                        ExceptionLogs.logException(e);
                    }
                }
                if (callback != null) {
                    callback.deliver(result, info);
                }
            }
        });
    }

    @Override
    public void obtainUserGroupListFromCache(ResultDeliverer<GroupList> callback) {
        ensureUserGroupApi();
        userGroupApi.requestGroupWithFlag(true, null, callback);
    }

    @Override
    public void obtainUserGroupListFromRemote(ResultDeliverer<GroupList> callback) {
        // Same call as the cache read except for the false flag.
        ensureUserGroupApi();
        userGroupApi.requestGroupWithFlag(false, null, callback);
    }
}
