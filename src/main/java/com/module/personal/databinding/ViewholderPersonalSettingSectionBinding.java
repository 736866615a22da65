/*
 * Declares the section row's binding type: two public text views, set once by the constructor, and
 * the item that an implementation's setItem stores and binds.
 */
package com.module.personal.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.module.personal.pojo.CommonPersonalSettingItem;

public abstract class ViewholderPersonalSettingSectionBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView contentView;
    @Bindable
    protected CommonPersonalSettingItem mItem;

    protected ViewholderPersonalSettingSectionBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView titleView, TextView contentView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.contentView = contentView;
    }

    public abstract void setItem(@Nullable CommonPersonalSettingItem item);
}
