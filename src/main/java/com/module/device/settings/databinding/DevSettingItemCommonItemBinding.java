/*
 * Declares typed references to the views of a common settings row, plus the bound item. The views
 * are two AppCompat images, an icon image and three text views. A concrete subclass passes the
 * views into the constructor and implements setItem to bind the item to them.
 */
package com.module.device.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DevSettingItemCommonItemBinding extends ViewDataBinding {
    @Bindable
    protected com.module.device.settings.bean.DevSettingItem item;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView downView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView extraImage;
    @NonNull
    public final android.widget.ImageView iconImage;

    @NonNull
    public final com.module.common.widget.AdjustTextView descTextTextView;
    @NonNull
    public final android.widget.TextView titleTextTextView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView  titleTextView;

    protected DevSettingItemCommonItemBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatImageView downView
        , androidx.appcompat.widget.AppCompatImageView extraImage
        , android.widget.ImageView iconImage
        , com.module.common.widget.AdjustTextView descTextTextView
        , android.widget.TextView titleTextTextView
        , androidx.appcompat.widget.AppCompatTextView  titleTextView
    ) {
        // localFieldCount sets how many observable fields the subclass can register for change
        // callbacks.
        super(bindingComponent, root, localFieldCount);
        this.downView = downView;
        this.extraImage = extraImage;
        this.iconImage = iconImage;
        this.descTextTextView = descTextTextView;
        this.titleTextTextView = titleTextTextView;
        this.titleTextView = titleTextView;
    }
    /**
     * Implementations store the item and schedule a rebind of the views above.
     */
    public abstract void setItem(@Nullable com.module.device.settings.bean.DevSettingItem Item);
}
