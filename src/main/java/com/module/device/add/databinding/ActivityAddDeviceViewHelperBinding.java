/*
 * Exposes the two views of the view-helper screen, a RecyclerView and a shadow layout, plus static
 * entry points that inflate or attach that layout. A subclass fills the fields through the
 * protected constructor.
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
import com.cydanex.layout.ShadowLayout;

import com.module.device.add.R;

/**
 * Views of activity_add_device_view_helper.xml, as the data-binding compiler writes them.
 */
public abstract class ActivityAddDeviceViewHelperBinding extends ViewDataBinding {
    /**
     * Only the view is held; its adapter and layout manager are not set here.
     */
    @NonNull
    public final RecyclerView contentRecycler;
    @NonNull
    public final ShadowLayout completeLayout;

    /**
     * The local field count sizes the base class's observer slots.
     */
    protected ActivityAddDeviceViewHelperBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView contentRecycler,
            ShadowLayout completeLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentRecycler = contentRecycler;
        this.completeLayout = completeLayout;
    }

    @NonNull
    public static ActivityAddDeviceViewHelperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root gives layout params, and attachToRoot true also adds the inflated view to it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_device_view_helper, root, attachToRoot, null);
    }

    @NonNull
    public static ActivityAddDeviceViewHelperBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's XML layout params go unused.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_device_view_helper, null, false, null);
    }

    public static ActivityAddDeviceViewHelperBinding bind(@NonNull View view) {
        // Wraps a view inflated from this layout; the cast assumes that layout id.
        return (ActivityAddDeviceViewHelperBinding) bind(null, view, R.layout.activity_add_device_view_helper);
    }
}
