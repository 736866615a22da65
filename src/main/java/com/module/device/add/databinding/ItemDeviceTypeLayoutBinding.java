/*
 * Holds the two views of the device-type list item, a label and an indicator, with no bindable
 * variable, so callers set their content directly. inflate builds the layout, with or without a
 * parent, and bind wraps a view already built from it. The concrete subclass finds the views and
 * passes them to the constructor.
 */
package com.module.device.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.module.device.add.R;

/**
 * Views of item_device_type_layout.xml, as the data-binding compiler writes them.
 */
public abstract class ItemDeviceTypeLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvDeviceType;
    /**
     * Typed as a plain View, so only View-level calls such as visibility or background apply to
     * it.
     */
    @NonNull
    public final View viewDeviceTypeIndicator;

    /**
     * Stores the two views exactly as the subclass passes them. _localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected ItemDeviceTypeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView tvDeviceType,
            View viewDeviceTypeIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvDeviceType = tvDeviceType;
        this.viewDeviceTypeIndicator = viewDeviceTypeIndicator;
    }

    @NonNull
    public static ItemDeviceTypeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_device_type_layout, root, attachToRoot, null);
    }

    @NonNull
    public static ItemDeviceTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_device_type_layout, null, false, null);
    }

    /**
     * Wraps a view already inflated from item_device_type_layout. The cast assumes the base class
     * returns this binding type for that layout id.
     */
    public static ItemDeviceTypeLayoutBinding bind(@NonNull View view) {
        return (ItemDeviceTypeLayoutBinding) bind(null, view, R.layout.item_device_type_layout);
    }
}
