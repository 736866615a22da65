/*
 * Holds the three views of a row in the Bluetooth scan list: the device name text, the device id
 * text and the selection image. It has no bindable variable, so the adapter or caller fills them
 * through these fields. inflate builds the layout, with or without a parent, and bind wraps a view
 * already built from it. The concrete subclass finds the views.
 */
package com.module.device.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.module.device.add.R;

/**
 * Views of item_scan_ble_device_info.xml, as the data-binding compiler writes them.
 */
public abstract class ItemScanBleDeviceInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView deviceNameTv;
    @NonNull
    public final TextView deviceIdTv;
    /**
     * Visibility or image changes on this view are left to the caller, since nothing here drives
     * it.
     */
    @NonNull
    public final ImageView ivDeviceSelected;

    /**
     * Stores the three views in the order the subclass passes them. A swapped deviceNameTv and
     * deviceIdTv would compile, because both are TextView.
     */
    protected ItemScanBleDeviceInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView deviceNameTv,
            TextView deviceIdTv,
            ImageView ivDeviceSelected) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceNameTv = deviceNameTv;
        this.deviceIdTv = deviceIdTv;
        this.ivDeviceSelected = ivDeviceSelected;
    }

    @NonNull
    public static ItemScanBleDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_scan_ble_device_info, root, attachToRoot, null);
    }

    @NonNull
    public static ItemScanBleDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_scan_ble_device_info, null, false, null);
    }

    /**
     * Wraps a view already inflated from item_scan_ble_device_info. The cast assumes the base
     * class returns this binding type.
     */
    public static ItemScanBleDeviceInfoBinding bind(@NonNull View view) {
        return (ItemScanBleDeviceInfoBinding) bind(null, view, R.layout.item_scan_ble_device_info);
    }
}
