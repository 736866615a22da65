/*
 * Declares the typed binding for a second settings row layout built around a card: ten views,
 * including a constraint barrier and a spacer, are exposed as final fields, and mItem holds the
 * bound CommonPersonalSettingItem. A concrete subclass implements setItem to push the item into
 * these views. The static bind methods attach the binding to a root view inflated from the
 * matching layout, using either the default or a given binding component.
 */
package com.module.personal.databinding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.module.common.widget.AdjustTextView;
import com.module.personal.R;
import com.module.personal.pojo.CommonPersonalSettingItem;

public abstract class ViewholderPersonalSettingCommonItemBinding extends ViewDataBinding {
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView leftIcon;

    @NonNull
    public final AppCompatImageView rightIcon;

    @NonNull
    public final AppCompatImageView arrowIcon;

    @NonNull
    public final Space spacer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final AdjustTextView descText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * Only the subclass's setItem writes it; being protected lets that implementation read it
     * while binding.
     */
    @Bindable
    protected CommonPersonalSettingItem mItem;

    /**
     * The local field count tells the base class how many observable slots to track for change
     * callbacks; each view argument is stored in the field of the same name.
     */
    protected ViewholderPersonalSettingCommonItemBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Barrier barrier, CardView cardView,
            AppCompatImageView leftIcon, AppCompatImageView rightIcon,
            AppCompatImageView arrowIcon, Space spacer, TextView titleText,
            AdjustTextView descText, TextView valueText, AppCompatTextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.cardView = cardView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.arrowIcon = arrowIcon;
        this.spacer = spacer;
        this.titleText = titleText;
        this.descText = descText;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
    }

    /**
     * Null is accepted.
     */
    public abstract void setItem(@Nullable CommonPersonalSettingItem item);

    /**
     * Same as the overload below with DataBindingUtil's default component.
     */
    public static ViewholderPersonalSettingCommonItemBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewholderPersonalSettingCommonItemBinding bind(@NonNull View root,
            @Nullable Object component) {
        // The binding is resolved against this layout's id, so root is expected to come from that
        // layout for the cast to hold.
        return (ViewholderPersonalSettingCommonItemBinding)bind(component, root, R.layout.viewholder_personal_setting_common_item);
    }
}
