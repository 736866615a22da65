/*
 * Abstract base that exposes the eight id'd views of the common add-device layout as public final
 * fields. The concrete subclass resolves these views and passes them to the constructor, which
 * sets each field once. The static inflate methods inflate R.layout.activity_add_device_common
 * through the library, which returns the concrete binding registered for that layout. bind wraps a
 * view that is already inflated. Screens reach the title bar parts, the right-hand icon, the two
 * containers and the bottom button through these fields.
 */
package com.module.device.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.module.device.add.R;

/**
 * Views of activity_add_device_common.xml, as the data-binding compiler writes them.
 */
public abstract class ActivityAddDeviceCommonBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final ImageView titleBackIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView titleRightText;
    @NonNull
    public final ImageView ivRight;
    @NonNull
    public final LinearLayout contentContainer;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final TextView bottomButton;

    /**
     * _localFieldCount is the number of observable fields the subclass watches;
     * ActivityAddDeviceCommonBindingImpl passes 0. The view arguments must arrive in the order the
     * fields are declared.
     */
    protected ActivityAddDeviceCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout titleLayout,
            ImageView titleBackIcon,
            TextView titleText,
            TextView titleRightText,
            ImageView ivRight,
            LinearLayout contentContainer,
            FrameLayout frameContainer,
            TextView bottomButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleLayout = titleLayout;
        this.titleBackIcon = titleBackIcon;
        this.titleText = titleText;
        this.titleRightText = titleRightText;
        this.ivRight = ivRight;
        this.contentContainer = contentContainer;
        this.frameContainer = frameContainer;
        this.bottomButton = bottomButton;
    }

    @NonNull
    public static ActivityAddDeviceCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A null component selects the default binding component; attachToRoot decides whether the
        // inflated tree is added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_device_common, root, attachToRoot, null);
    }

    @NonNull
    public static ActivityAddDeviceCommonBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the caller has to attach the returned root view itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_device_common, null, false, null);
    }

    public static ActivityAddDeviceCommonBinding bind(@NonNull View view) {
        // The view must be the root of an inflated activity_add_device_common layout; the result
        // is cast to this type.
        return (ActivityAddDeviceCommonBinding) bind(null, view, R.layout.activity_add_device_common);
    }
}
