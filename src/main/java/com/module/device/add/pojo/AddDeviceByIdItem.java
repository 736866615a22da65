/*
 * A list row with the fixed view type 104 that carries no data of its own and returns itself as
 * its data. It keeps a data-binding callback registry, but nothing here ever notifies it, so
 * callbacks are only stored and removed.
 */
package com.module.device.add.pojo;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;

import com.module.common.adapter.TypedItem;

public class AddDeviceByIdItem implements Observable, TypedItem<AddDeviceByIdItem> {
    private PropertyChangeRegistry registry = new PropertyChangeRegistry();

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        registry.add(callback);
    }

    @Override
    public AddDeviceByIdItem getData() {
        return this;
    }

    @Override
    public int getViewType() {
        // A constant, unlike AddDeviceCommonItem, whose view type defaults to 101 and can be set.
        return 104;
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        registry.remove(callback);
    }
}
