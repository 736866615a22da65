/*
 * Holds the views of the device-type picker, a search box, a clear icon and two lists, along with
 * the bindable deviceType string. The subclass must implement its setter. Static entry points
 * inflate or attach the layout, and the protected constructor fills the view fields.
 */
package com.module.device.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.module.device.add.R;

/**
 * Views of activity_select_device_type.xml, as the data-binding compiler writes them.
 */
public abstract class ActivitySelectDeviceTypeBinding extends ViewDataBinding {
    @NonNull
    public final EditText etSearch;
    /**
     * Only the icon view is held; no click handling is set here.
     */
    @NonNull
    public final ImageView ivClearSearch;
    @NonNull
    public final RecyclerView rvDeviceType;
    /**
     * Two separate lists; neither one's adapter is set here.
     */
    @NonNull
    public final RecyclerView rvDeviceModel;

    /**
     * Bindable so it gets the BR.deviceType id. It is null until setDeviceType or the search box's
     * two-way binding writes it.
     */
    @Bindable
    protected String mDeviceType;

    /**
     * Views arrive already cast; the local field count sizes the base class's observer slots.
     */
    protected ActivitySelectDeviceTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText etSearch,
            ImageView ivClearSearch,
            RecyclerView rvDeviceType,
            RecyclerView rvDeviceModel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.ivClearSearch = ivClearSearch;
        this.rvDeviceType = rvDeviceType;
        this.rvDeviceModel = rvDeviceModel;
    }

    /**
     * The subclass stores the value, flags it dirty and schedules a rebind.
     */
    public abstract void setDeviceType(@Nullable String deviceType);

    @Nullable
    public String getDeviceType() {
        // Returns the last stored value, which after a user edit is the search box's text.
        return mDeviceType;
    }

    @NonNull
    public static ActivitySelectDeviceTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root gives layout params, and attachToRoot true also adds the view to it; the null
        // argument means the default binding component.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_select_device_type, root, attachToRoot, null);
    }

    @NonNull
    public static ActivitySelectDeviceTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's XML layout params go unused.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_select_device_type, null, false, null);
    }

    public static ActivitySelectDeviceTypeBinding bind(@NonNull View view) {
        // Wraps a view inflated from this layout; the cast assumes that layout id.
        return (ActivitySelectDeviceTypeBinding) bind(null, view, R.layout.activity_select_device_type);
    }
}
