/*
 * One device model: a public code and name, an image string, a list of network type strings and
 * the SDK's networking-guide entries. The setters keep the caller's lists by reference. As a list
 * item it always reports view type 0 and returns itself as its data.
 */
package com.module.device.add.pojo;

import com.ralrevio.sdk.objectModel.api.pojo.DMPDeviceNetworkingGuidesItem;
import com.module.common.adapter.TypedItem;

import java.util.List;

public class DeviceModelItem implements TypedItem<DeviceModelItem> {
    public String modeCode;
    public String modeName;

    private String src;
    /**
     * Stored as given, so later changes the caller makes to the list are visible through the
     * getter.
     */
    private List<String> networkTypes;
    private List<DMPDeviceNetworkingGuidesItem> networkingGuides;

    public List<DMPDeviceNetworkingGuidesItem> getNetworkingGuides() {
        return networkingGuides;
    }

    public void setNetworkingGuides(List<DMPDeviceNetworkingGuidesItem> networkingGuides) {
        this.networkingGuides = networkingGuides;
    }

    public List<String> getNetworkTypes() {
        return networkTypes;
    }

    public void setNetworkTypes(List<String> networkTypes) {
        this.networkTypes = networkTypes;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public DeviceModelItem getData() {
        return this;
    }
}
