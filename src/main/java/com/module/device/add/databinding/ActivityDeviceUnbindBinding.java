/*
 * Holds the two views of the unbind screen, a text view and a shadow layout, plus static entry
 * points that inflate or attach that layout. A subclass fills the fields through the protected
 * constructor.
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
import com.cydanex.layout.ShadowLayout;

import com.module.device.add.R;

/**
 * Views of activity_device_unbind.xml, as the data-binding compiler writes them.
 */
public abstract class ActivityDeviceUnbindBinding extends ViewDataBinding {
    /**
     * This binding never sets the text of this view.
     */
    @NonNull
    public final TextView bindingUserText;
    @NonNull
    public final ShadowLayout applyUnbindLayout;

    /**
     * Views arrive already cast; the local field count sizes the base class's observer slots.
     */
    protected ActivityDeviceUnbindBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView bindingUserText,
            ShadowLayout applyUnbindLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bindingUserText = bindingUserText;
        this.applyUnbindLayout = applyUnbindLayout;
    }

    @NonNull
    public static ActivityDeviceUnbindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root gives layout params, and attachToRoot true also adds the view to it; the null
        // argument means the default binding component.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_device_unbind, root, attachToRoot, null);
    }

    @NonNull
    public static ActivityDeviceUnbindBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's XML layout params go unused.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_device_unbind, null, false, null);
    }

    public static ActivityDeviceUnbindBinding bind(@NonNull View view) {
        // Wraps a view inflated from this layout; the cast assumes that layout id.
        return (ActivityDeviceUnbindBinding) bind(null, view, R.layout.activity_device_unbind);
    }
}
