/*
 * Gives typed access to the id-bearing views of layout activity_add_device_by_ip: five
 * AddDeviceEdittext inputs named ipDdnsInput, portInput, channelNumberInput, deviceNameInput and
 * devicePasswordInput, plus the completion ShadowLayout. Callers get an instance only through
 * inflate or bind, which pass that layout id to ViewDataBinding; each field is final and set once
 * in the constructor.
 */
package com.module.device.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.cydanex.layout.ShadowLayout;
import com.module.device.add.widget.AddDeviceEdittext;

import com.module.device.add.R;

/**
 * Views of activity_add_device_by_ip.xml, as the data-binding compiler writes them.
 */
public abstract class ActivityAddDeviceByIpBinding extends ViewDataBinding {
    @NonNull
    public final AddDeviceEdittext ipDdnsInput;
    @NonNull
    public final AddDeviceEdittext portInput;
    @NonNull
    public final AddDeviceEdittext channelNumberInput;
    @NonNull
    public final AddDeviceEdittext deviceNameInput;
    @NonNull
    public final AddDeviceEdittext devicePasswordInput;
    @NonNull
    public final ShadowLayout completeLayout;

    /**
     * Parameter order is the contract with the subclass, which passes bindings[1] to bindings[6]
     * in exactly this order.
     */
    protected ActivityAddDeviceByIpBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AddDeviceEdittext ipDdnsInput,
            AddDeviceEdittext portInput,
            AddDeviceEdittext channelNumberInput,
            AddDeviceEdittext deviceNameInput,
            AddDeviceEdittext devicePasswordInput,
            ShadowLayout completeLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ipDdnsInput = ipDdnsInput;
        this.portInput = portInput;
        this.channelNumberInput = channelNumberInput;
        this.deviceNameInput = deviceNameInput;
        this.devicePasswordInput = devicePasswordInput;
        this.completeLayout = completeLayout;
    }

    @NonNull
    public static ActivityAddDeviceByIpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing a parent with attachToRoot false still lets the parent's layout parameters apply
        // to the root view without adding it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_device_by_ip, root, attachToRoot, null);
    }

    @NonNull
    public static ActivityAddDeviceByIpBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_device_by_ip, null, false, null);
    }

    /**
     * Casts whatever binding ViewDataBinding finds or makes for view to this type.
     */
    public static ActivityAddDeviceByIpBinding bind(@NonNull View view) {
        return (ActivityAddDeviceByIpBinding) bind(null, view, R.layout.activity_add_device_by_ip);
    }
}
