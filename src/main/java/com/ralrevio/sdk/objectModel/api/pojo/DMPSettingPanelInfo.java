/*
 * Setting panel for one language code, made of a list of top-level groups. DMPSettingPanelResp
 * returns it. Each DMPSettingPanelItem in groups can hold nested items.
 */
package com.ralrevio.sdk.objectModel.api.pojo;

import com.ralrevio.sdk.base.model.base.BaseInfo;

import java.util.List;

public class DMPSettingPanelInfo extends BaseInfo {

    /**
     * Stores only the first level. Deeper entries are reached through each item's own item list.
     */
    private List<DMPSettingPanelItem> groups;

    private String languageCode;

    public List<DMPSettingPanelItem> getGroups() {
        return groups;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setGroups(List<DMPSettingPanelItem> groups) {
        this.groups = groups;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }
}
