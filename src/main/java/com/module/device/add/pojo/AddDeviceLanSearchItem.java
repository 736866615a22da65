/*
 * A LAN-search status row whose view type is picked at construction from three constants: search
 * started, ended with success, or ended with failure. It is observable for data binding, but
 * nothing here ever notifies its registry.
 */
package com.module.device.add.pojo;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;

import com.module.common.adapter.TypedItem;

public class AddDeviceLanSearchItem implements Observable, TypedItem<AddDeviceLanSearchItem> {
    /**lan search占位View type*/
    public static final int VIEW_TYPE_LAN_SEARCH_START = 1;
    public static final int VIEW_TYPE_LAN_SEARCH_END_SUCCESS = 2;
    public static final int VIEW_TYPE_LAN_SEARCH_END_FAILURE = 3;

    private int viewType;
    private PropertyChangeRegistry registry = new PropertyChangeRegistry();

    /**
     * Nothing checks that viewType is one of the three constants, so any int passes through to
     * getViewType.
     */
    public AddDeviceLanSearchItem(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        registry.add(callback);
    }

    @Override
    public AddDeviceLanSearchItem getData() {
        return this;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        registry.remove(callback);
    }
}
