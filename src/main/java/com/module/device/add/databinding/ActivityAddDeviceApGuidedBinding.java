/*
 * Gives typed access to the views of layout activity_add_device_ap_guided that carry an id: the
 * guide text and the completion ShadowLayout. The inflate and bind factories hand the layout id to
 * ViewDataBinding, which builds the concrete binding; callers then read the final fields instead
 * of calling findViewById.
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
 * Views of activity_add_device_ap_guided.xml, as the data-binding compiler writes them.
 */
public abstract class ActivityAddDeviceApGuidedBinding extends ViewDataBinding {
    @NonNull
    public final TextView guideText;
    @NonNull
    public final ShadowLayout completeLayout;

    /**
     * _localFieldCount is how many observable fields the binding watches; the concrete class
     * passes 0.
     */
    protected ActivityAddDeviceApGuidedBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView guideText,
            ShadowLayout completeLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideText = guideText;
        this.completeLayout = completeLayout;
    }

    @NonNull
    public static ActivityAddDeviceApGuidedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_device_ap_guided, root, attachToRoot, null);
    }

    @NonNull
    public static ActivityAddDeviceApGuidedBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must add getRoot() to a view hierarchy itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_device_ap_guided, null, false, null);
    }

    public static ActivityAddDeviceApGuidedBinding bind(@NonNull View view) {
        return (ActivityAddDeviceApGuidedBinding) bind(null, view, R.layout.activity_add_device_ap_guided);
    }
}
