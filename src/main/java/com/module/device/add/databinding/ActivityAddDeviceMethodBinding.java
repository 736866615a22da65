/*
 * Abstract base for the add-device-method layout. It exposes the layout's single id'd view, a
 * RecyclerView, as a public final field set by the subclass constructor. Static inflate and bind
 * methods resolve R.layout.activity_add_device_method through the library.
 */
package com.module.device.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.module.device.add.R;

/**
 * Views of activity_add_device_method.xml, as the data-binding compiler writes them.
 */
public abstract class ActivityAddDeviceMethodBinding extends ViewDataBinding {
    /**
     * Its adapter and layout manager are not set here and must come from the code that uses this
     * binding.
     */
    @NonNull
    public final RecyclerView rvAddDeviceMethod;

    protected ActivityAddDeviceMethodBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView rvAddDeviceMethod) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvAddDeviceMethod = rvAddDeviceMethod;
    }

    @NonNull
    public static ActivityAddDeviceMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_device_method, root, attachToRoot, null);
    }

    @NonNull
    public static ActivityAddDeviceMethodBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the caller attaches the returned root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_device_method, null, false, null);
    }

    public static ActivityAddDeviceMethodBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout.
        return (ActivityAddDeviceMethodBinding) bind(null, view, R.layout.activity_add_device_method);
    }
}
