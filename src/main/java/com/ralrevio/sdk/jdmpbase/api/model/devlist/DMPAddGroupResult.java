/*
 * Reply data for adding a group, holding the id the server gave the new group.
 */
package com.ralrevio.sdk.jdmpbase.api.model.devlist;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 添加分组结果
 */
public class DMPAddGroupResult extends BaseInfo {
    /**
     * The annotation keeps the JSON key "groupId" even though the Java field is spelled groupID.
     */
    @SerializedName("groupId")
    private String groupID;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }
}
