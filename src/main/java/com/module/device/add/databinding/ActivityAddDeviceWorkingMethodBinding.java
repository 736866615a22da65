/*
 * Holds the views of the working-method screen, an included top bar's binding and two shadow
 * layouts, plus static entry points that inflate or attach that layout. A subclass fills the
 * fields through the protected constructor.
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

import com.module.device.add.R;

/**
 * Views of activity_add_device_working_method.xml, as the data-binding compiler writes them.
 */
public abstract class ActivityAddDeviceWorkingMethodBinding extends ViewDataBinding {
    /**
     * Binding of the included top bar, so the bar's own views are reached through it rather than
     * as fields here.
     */
    @NonNull
    public final LayoutAddDeviceTopBarBinding topBar;
    /**
     * The two layouts are final and set once, so they stay the same views for the binding's life.
     */
    @NonNull
    public final ShadowLayout wirelessLayout;
    @NonNull
    public final ShadowLayout cableLayout;

    /**
     * The top bar arrives already bound; the other views arrive already cast.
     */
    protected ActivityAddDeviceWorkingMethodBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LayoutAddDeviceTopBarBinding topBar,
            ShadowLayout wirelessLayout,
            ShadowLayout cableLayout) {
        // The local field count sizes the base class's observer slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.topBar = topBar;
        this.wirelessLayout = wirelessLayout;
        this.cableLayout = cableLayout;
    }

    @NonNull
    public static ActivityAddDeviceWorkingMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root gives layout params, and attachToRoot true also adds the view to it; the null
        // argument means the default binding component.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_device_working_method, root, attachToRoot, null);
    }

    @NonNull
    public static ActivityAddDeviceWorkingMethodBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's XML layout params go unused.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_device_working_method, null, false, null);
    }

    public static ActivityAddDeviceWorkingMethodBinding bind(@NonNull View view) {
        // Wraps a view inflated from this layout; the cast assumes that layout id.
        return (ActivityAddDeviceWorkingMethodBinding) bind(null, view, R.layout.activity_add_device_working_method);
    }
}
