/*
 * Declares typed view references and the bound item for a settings row with a switch, a right-hand
 * text and two text views. A concrete subclass passes the views into the constructor and
 * implements setItem to bind the item to them.
 */
package com.module.device.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DevSettingItemCheckboxBinding extends ViewDataBinding {
    /**
     * Holds the item most recently given to setItem; the subclass reads it when it refreshes the
     * views.
     */
    @Bindable
    protected com.module.device.settings.bean.DevSettingItem item;
    @NonNull
    public final com.module.common.widget.SwitchButton switchButton;

    @NonNull
    public final com.module.common.widget.AdjustTextView descTextTextView;
    @NonNull
    public final android.widget.TextView titleTextTextView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView  titleTextView;

    protected DevSettingItemCheckboxBinding(Object bindingComponent, View root, int localFieldCount
        , com.module.common.widget.SwitchButton switchButton
        , com.module.common.widget.AdjustTextView descTextTextView
        , android.widget.TextView titleTextTextView
        , androidx.appcompat.widget.AppCompatTextView  titleTextView
    ) {
        // localFieldCount tells the base class how many observables the subclass may watch.
        super(bindingComponent, root, localFieldCount);
        this.switchButton = switchButton;
        this.descTextTextView = descTextTextView;
        this.titleTextTextView = titleTextTextView;
        this.titleTextView = titleTextView;
    }
    public abstract void setItem(@Nullable com.module.device.settings.bean.DevSettingItem Item);
}
