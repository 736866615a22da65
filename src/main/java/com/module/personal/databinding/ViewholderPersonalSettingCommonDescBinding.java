/*
 * Declares the typed binding for a settings row layout: six row views are exposed as final fields,
 * and a bindable CommonPersonalSettingItem holds the row's data. A concrete subclass supplies
 * setItem, which pushes the item into the views. The static bind methods attach this binding to a
 * view already inflated from the matching layout.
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

import com.module.common.widget.SwitchButton;
import com.module.personal.R;
import com.module.personal.pojo.CommonPersonalSettingItem;

public abstract class ViewholderPersonalSettingCommonDescBinding extends ViewDataBinding {
    @NonNull
    public final SwitchButton switchButton;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatImageView arrowImage;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Written by the subclass's setItem, which also notifies observers that the item variable
     * changed.
     */
    @Bindable
    protected CommonPersonalSettingItem item;

    /**
     * The local field count tells the base class how many observable slots to track for change
     * callbacks.
     */
    protected ViewholderPersonalSettingCommonDescBinding(Object _bindingComponent, View _root,
            int _localFieldCount, SwitchButton switchButton, AppCompatImageView iconImage,
            AppCompatImageView arrowImage, TextView hintText, TextView valueText,
            AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.switchButton = switchButton;
        this.iconImage = iconImage;
        this.arrowImage = arrowImage;
        this.hintText = hintText;
        this.valueText = valueText;
        this.titleText = titleText;
    }

    /**
     * Null is accepted.
     */
    public abstract void setItem(@Nullable CommonPersonalSettingItem item);

    /**
     * Same as the overload below with the library's default binding component, so callers need not
     * supply one.
     */
    public static ViewholderPersonalSettingCommonDescBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewholderPersonalSettingCommonDescBinding bind(@NonNull View root,
            @Nullable Object component) {
        // The library resolves the binding against this layout's id, which is why the cast to this
        // type holds for a root inflated from that layout.
        return (ViewholderPersonalSettingCommonDescBinding)bind(component, root, R.layout.viewholder_personal_setting_common_desc);
    }
}
