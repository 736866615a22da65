/*
 * Gives typed access to layout activity_add_device_by_qr, whose one view with an id is
 * flContainer, a FrameLayout; inflate and bind pass that layout id to ViewDataBinding to get the
 * concrete binding.
 */
package com.module.device.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.module.device.add.R;

/**
 * Views of activity_add_device_by_qr.xml, as the data-binding compiler writes them.
 */
public abstract class ActivityAddDeviceByQrBinding extends ViewDataBinding {
    /**
     * Set once in the constructor and never reassigned; this binding itself puts nothing into the
     * container.
     */
    @NonNull
    public final FrameLayout flContainer;

    protected ActivityAddDeviceByQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout flContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContainer = flContainer;
    }

    @NonNull
    public static ActivityAddDeviceByQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_device_by_qr, root, attachToRoot, null);
    }

    /**
     * No parent is given, so the caller attaches getRoot() wherever it belongs.
     */
    @NonNull
    public static ActivityAddDeviceByQrBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_device_by_qr, null, false, null);
    }

    /**
     * Uses the default binding component and casts the result to this type.
     */
    public static ActivityAddDeviceByQrBinding bind(@NonNull View view) {
        return (ActivityAddDeviceByQrBinding) bind(null, view, R.layout.activity_add_device_by_qr);
    }
}
