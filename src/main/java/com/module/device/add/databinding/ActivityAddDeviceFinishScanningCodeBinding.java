/*
 * Abstract base for the finish-scanning layout. It has no id'd views or bindable variables, so it
 * holds no fields and exposes only static inflate and bind methods for
 * R.layout.activity_add_device_finish_scanning_code.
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
 * Views of activity_add_device_finish_scanning_code.xml, as the data-binding compiler writes them.
 */
public abstract class ActivityAddDeviceFinishScanningCodeBinding extends ViewDataBinding {

    /**
     * The concrete subclass supplies 0 observed local fields.
     */
    protected ActivityAddDeviceFinishScanningCodeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityAddDeviceFinishScanningCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the library so the returned object is the subclass registered for this
        // layout; attachToRoot controls whether root receives the inflated view.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_device_finish_scanning_code, root, attachToRoot, null);
    }

    @NonNull
    public static ActivityAddDeviceFinishScanningCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_device_finish_scanning_code, null, false, null);
    }

    public static ActivityAddDeviceFinishScanningCodeBinding bind(@NonNull View view) {
        // The view is expected to be the root of this layout.
        return (ActivityAddDeviceFinishScanningCodeBinding) bind(null, view, R.layout.activity_add_device_finish_scanning_code);
    }
}
