/*
 * Declares the binding for the simple-check row. It holds three view fields that an implementation
 * fills in and the bindable item that implementation's setItem stores. Static bind methods attach
 * a binding to a view already inflated from the viewholder_personal_setting_simple_check layout.
 */
package com.module.personal.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.module.personal.R;
import com.module.personal.pojo.CommonPersonalSettingItem;

public abstract class ViewholderPersonalSettingSimpleCheckBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final AppCompatTextView subtitleView;
    @Bindable
    protected CommonPersonalSettingItem mItem;

    protected ViewholderPersonalSettingSimpleCheckBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppCompatImageView iconView, TextView titleView,
        AppCompatTextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setItem(@Nullable CommonPersonalSettingItem item);

    /**
     * Delegates to the two-argument bind with DataBindingUtil.getDefaultComponent(), which is null
     * unless one was installed with setDefaultComponent.
     */
    @NonNull
    public static ViewholderPersonalSettingSimpleCheckBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewholderPersonalSettingSimpleCheckBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id tells the base bind which binding class to create for the view. The cast
        // assumes the view is the root of that layout.
        return (ViewholderPersonalSettingSimpleCheckBinding)bind(component, view, R.layout.viewholder_personal_setting_simple_check);
    }
}
