/*
 * Holds the title and subtitle texts of the add-device helper row, plus one bindable
 * AddDeviceCommonItem. The concrete subclass stores the item in setItem and copies its title and
 * subtitle into the two texts on rebind. This type keeps the views and returns the item from
 * getItem. inflate builds the row, with or without a parent, and bind wraps a view already built
 * from it.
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
import com.module.device.add.pojo.AddDeviceCommonItem;

import com.module.device.add.R;

/**
 * Views of view_holder_add_device_view_helper.xml, as the data-binding compiler writes them.
 */
public abstract class ViewHolderAddDeviceViewHelperBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subTitleText;

    /**
     * Only the subclass's setItem writes this field. It is null until then, and getItem returns it
     * unchanged.
     */
    @Bindable
    protected AddDeviceCommonItem mItem;

    /**
     * Stores the two TextView arguments in order. Swapping them would compile and show the title
     * in the subtitle slot.
     */
    protected ViewHolderAddDeviceViewHelperBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleText,
            TextView subTitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subTitleText = subTitleText;
    }

    /**
     * Accepts null. The subclass's executeBindings then leaves both texts untouched.
     */
    public abstract void setItem(@Nullable AddDeviceCommonItem item);

    @Nullable
    public AddDeviceCommonItem getItem() {
        return mItem;
    }

    @NonNull
    public static ViewHolderAddDeviceViewHelperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_holder_add_device_view_helper, root, attachToRoot, null);
    }

    @NonNull
    public static ViewHolderAddDeviceViewHelperBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_holder_add_device_view_helper, null, false, null);
    }

    /**
     * Wraps a view already inflated from view_holder_add_device_view_helper. The cast assumes the
     * base class returns this binding type.
     */
    public static ViewHolderAddDeviceViewHelperBinding bind(@NonNull View view) {
        return (ViewHolderAddDeviceViewHelperBinding) bind(null, view, R.layout.view_holder_add_device_view_helper);
    }
}
