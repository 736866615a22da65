package api;

import com.ralrevio.sdk.base.model.base.EmptyDataResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPAddGroupResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPDefaultResp;

import app.callback2.ResultDeliverer;
import devicemodel.GroupList;

import java.util.Map;

/**
 * API Interface for managing groups of devices.
 */
public interface GroupApi {
    /**
     * Adds a group
     * @param requestInfo Request Information
     */
    default long addGroup(Map<String, Object> requestInfo,
                          ResultDeliverer<DMPAddGroupResp> callback) {
        // The default returns 0 and ignores both arguments, so callback is never called unless
        // this is overridden.
        return 0;
    }

    /**
     * @param requestInfo Request Information
     */
    default long getEmptyData(Map<String, Object> requestInfo,
                               ResultDeliverer<EmptyDataResp> callback) {
        // Same default: it returns 0 and never calls callback. The methods below have no default.
        return 0;
    }

    /**
     * Modifies a group
     * @param requestInfo Request Information
     */
    long modifyGroup(Map<String, Object> requestInfo,
                     ResultDeliverer<DMPDefaultResp> callback);

    /**
     * Deletes a group
     * @param requestInfo Request information
     */
    long deleteGroup(Map<String, Object> requestInfo,
                     ResultDeliverer<DMPDefaultResp> callback);

    /**
     * Requests the group list
     * @param forPage Use true for pagination
     * @param requestInfo Request information
     */
    long requestGroupWithFlag(boolean forPage,
                              Map<String, Object> requestInfo,
                              ResultDeliverer<GroupList> callback);
}
