/*
 * Abstract base for the entry layout, which has no id'd views and no bindable variables. It holds
 * no fields and only offers static inflate and bind entry points for
 * R.layout.activity_add_device_entry.
 */
package com.module.device.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.module.device.add.R;

/**
 * Views of activity_add_device_entry.xml, as the data-binding compiler writes them.
 */
public abstract class ActivityAddDeviceEntryBinding extends ViewDataBinding {

    /**
     * The subclass passes its count of observed local fields, which is 0 in
     * ActivityAddDeviceEntryBindingImpl.
     */
    protected ActivityAddDeviceEntryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityAddDeviceEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_device_entry, root, attachToRoot, null);
    }

    @NonNull
    public static ActivityAddDeviceEntryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach the returned root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_device_entry, null, false, null);
    }

    public static ActivityAddDeviceEntryBinding bind(@NonNull View view) {
        // Expects the root view of an inflated entry layout.
        return (ActivityAddDeviceEntryBinding) bind(null, view, R.layout.activity_add_device_entry);
    }
}
