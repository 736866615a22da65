/*
 * Abstract base for the "other" add-device layout, which has no id'd views or bindable variables.
 * It therefore holds no fields and provides only static inflate and bind methods for
 * R.layout.activity_add_device_other.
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
 * Views of activity_add_device_other.xml, as the data-binding compiler writes them.
 */
public abstract class ActivityAddDeviceOtherBinding extends ViewDataBinding {

    /**
     * The subclass passes its observed-field count, which is 0 in
     * ActivityAddDeviceOtherBindingImpl.
     */
    protected ActivityAddDeviceOtherBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityAddDeviceOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_device_other, root, attachToRoot, null);
    }

    @NonNull
    public static ActivityAddDeviceOtherBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller must attach the returned root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_device_other, null, false, null);
    }

    public static ActivityAddDeviceOtherBinding bind(@NonNull View view) {
        // Expects the root view of an inflated activity_add_device_other layout.
        return (ActivityAddDeviceOtherBinding) bind(null, view, R.layout.activity_add_device_other);
    }
}
