/*
 * Declares the title and check views of a single-choice row and the item they show, leaving
 * setItem to the generated subclass.
 */
package com.module.device.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * One choice of a single-choice list: the title and a tick on the chosen row.
 */
public abstract class DevSettingItemSimpleCheckBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView checkImage;
    @NonNull
    public final android.widget.TextView titleText;

    /**
     * The item shown by the row. The subclass also observes it, so getItem returns the instance
     * whose changes redraw the row.
     */
    @Bindable
    protected com.module.device.settings.bean.DevSettingItem mItem;

    protected DevSettingItemSimpleCheckBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView checkImage
            , android.widget.TextView titleText
    ) {
        // The subclass passes 1 as its local field count, the slot in which the item is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.checkImage = checkImage;
        this.titleText = titleText;
    }

    public abstract void setItem(@Nullable com.module.device.settings.bean.DevSettingItem item);

    @Nullable
    public com.module.device.settings.bean.DevSettingItem getItem() {
        return mItem;
    }
}
