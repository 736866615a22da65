/*
 * Holds the views of the common add-device list row: two ShadowLayout containers and the title and
 * subtitle texts, plus one bindable AddDeviceCommonItem. The concrete subclass stores the item in
 * setItem and copies its title and subtitle into the texts when it rebinds. This type only keeps
 * the views and returns the item from getItem. inflate builds the row, with or without a parent,
 * and bind wraps a view already built from it.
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
import com.module.device.add.pojo.AddDeviceCommonItem;

import com.module.device.add.R;

/**
 * Views of view_holder_add_common_item.xml, as the data-binding compiler writes them.
 */
public abstract class ViewHolderAddCommonItemBinding extends ViewDataBinding {
    @NonNull
    public final ShadowLayout shadowLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subTitleText;
    @NonNull
    public final ShadowLayout rightShadowLayout;

    /**
     * Only the subclass's setItem writes this field. getItem returns it as is, which is null
     * before any item has been set.
     */
    @Bindable
    protected AddDeviceCommonItem mItem;

    /**
     * Stores the four views as the subclass passes them. shadowLayout and rightShadowLayout share
     * a type, so swapping them would compile.
     */
    protected ViewHolderAddCommonItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ShadowLayout shadowLayout,
            TextView titleText,
            TextView subTitleText,
            ShadowLayout rightShadowLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shadowLayout = shadowLayout;
        this.titleText = titleText;
        this.subTitleText = subTitleText;
        this.rightShadowLayout = rightShadowLayout;
    }

    /**
     * Accepts null. The subclass's executeBindings then leaves both texts as they were.
     */
    public abstract void setItem(@Nullable AddDeviceCommonItem item);

    @Nullable
    public AddDeviceCommonItem getItem() {
        return mItem;
    }

    @NonNull
    public static ViewHolderAddCommonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_holder_add_common_item, root, attachToRoot, null);
    }

    @NonNull
    public static ViewHolderAddCommonItemBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_holder_add_common_item, null, false, null);
    }

    /**
     * Wraps a view already inflated from view_holder_add_common_item. The cast assumes the base
     * class returns this binding type.
     */
    public static ViewHolderAddCommonItemBinding bind(@NonNull View view) {
        return (ViewHolderAddCommonItemBinding) bind(null, view, R.layout.view_holder_add_common_item);
    }
}
