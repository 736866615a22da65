/*
 * Handles groups stored locally by forwarding each call's map parameters to a DeviceListAgent
 * method and converting the agent's callback into a response for the caller's deliverer. The add
 * call builds a DMPAddGroupResp whose result JSON carries the new group ID. The other two write
 * calls use the shared error-response builder, and the list call parses the agent's JSON string
 * into a GroupList. Exceptions thrown while starting a call are reported as code -1, and each
 * method returns 0.
 */
package app.device.repository;

import android.text.TextUtils;

import api.DmpBaseApi;
import api.GroupApi;
import app.cache.DeviceListAgent;
import app.callback2.ResultCallback;
import app.callback2.ResultDeliverer;
import app.json.GsonProvider;
import app.log2.DevListLog;
import app.log2.ExceptionLogs;
import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPAddGroupResult;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPAddGroupResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPDefaultResp;
import devicemodel.GroupList;

import java.io.IOException;
import java.util.Map;

public class LocalGroupRepository extends DmpBaseApi implements GroupApi {
    @Override
    public long addGroup(Map<String, Object> params, final ResultDeliverer<DMPAddGroupResp> callback) {
        DevListLog.logNote("LocalGroupRepository Enter add.");
        try {
            String NICK = (String) params.get("NICK");
            String REMARK = (String) params.get("REMARK");
            // CAMERA_LIST is read as a String and passed through unchanged.
            String CAMERA_LIST = (String) params.get("CAMERA_LIST");
            DeviceListAgent.bindDevice(NICK, REMARK, CAMERA_LIST, new ResultCallback<Integer, BaseInfo>() {
                @Override
                public void onResultBack(Integer request, BaseInfo response, IOException exception) {
                    // The response and its data object are created before the outcome is
                    // inspected, so the resp passed on is never null.
                    DMPAddGroupResp resp = new DMPAddGroupResp();
                    DMPAddGroupResult result = new DMPAddGroupResult();
                    resp.setData(result);
                    if (response != null) {
                        // The agent's response text becomes the group ID; with no response the ID
                        // stays unset.
                        result.setGroupID(response.toString());
                    }
                    // Codes 1 and 2 both set ack 200 and an empty message; any other code leaves
                    // those fields as the new object holds them.
                    if (request == 1 || request == 2) {
                        resp.setAck("200");
                        resp.setMsg("");
                    }
                    try {
                        // A serialization failure is only logged, so the response is still
                        // delivered, just without its result string.
                        resp.setResult(GsonProvider.getGson().toJson(result));
                    } catch (Exception ex) {
                        ExceptionLogs.logException(ex);
                    }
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
    public long modifyGroup(Map<String, Object> params, final ResultDeliverer<DMPDefaultResp> callback) {
        DevListLog.logNote("LocalGroupRepository Enter delete.");
        try {
            // Only ID is read and handed to removeGroup.
            String groupID = (String) params.get("ID");
            DeviceListAgent.removeGroup(groupID, new ResultCallback<Integer, BaseInfo>() {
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
    public long deleteGroup(Map<String, Object> params, final ResultDeliverer<DMPDefaultResp> callback) {
        DevListLog.logNote("LocalGroupRepository Enter modify.");
        try {
            // ID, NICK, REMARK and CAMERA_LIST are forwarded to modifyDevice as read, null values
            // included.
            String groupID = (String) params.get("ID");
            String NICK = (String) params.get("NICK");
            String REMARK = (String) params.get("REMARK");
            String CAMERA_LIST = (String) params.get("CAMERA_LIST");
            DeviceListAgent.modifyDevice(groupID, NICK, REMARK, CAMERA_LIST, new ResultCallback<Integer, BaseInfo>() {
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
    public long requestGroupWithFlag(boolean asDefault, Map<String, Object> params, final ResultDeliverer<GroupList> callback) {
        try {
            DeviceListAgent.getAllDevices(new ResultCallback<Integer, BaseInfo>() {
                @Override
                public void onResultBack(Integer request, BaseInfo response, IOException exception) {
                    // Only code 2 with non-empty text is parsed as GroupList. A parse failure is
                    // delivered as -1 with an IOException created for it; empty text or any other
                    // code also ends as -1 with no data.
                    if (2 == request) {
                        String json = response.toString();
                        if (!TextUtils.isEmpty(json)) {
                            GroupList result = null;
                            try {
                                result = GsonProvider.getGson().fromJson(json, GroupList.class);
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
}
