/*
 * Holds the single description TextView for a settings row and the item it shows. Subclasses
 * provide the view found in the layout and implement setItem to observe that item.
 */
package com.module.personal.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.module.personal.pojo.CommonPersonalSettingItem;

public abstract class ViewholderPersonalSettingDescBinding extends ViewDataBinding {

    @Bindable
    protected CommonPersonalSettingItem mItem;

    @NonNull
    public final TextView description;

    /**
     * _localFieldCount sets how many observable slots the base class keeps for change listeners.
     */
    protected ViewholderPersonalSettingDescBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView description
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
    }

    public abstract void setItem(@Nullable CommonPersonalSettingItem commonPersonalSettItem);
}
