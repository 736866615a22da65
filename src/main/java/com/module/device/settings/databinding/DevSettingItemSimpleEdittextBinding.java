/*
 * Declares the title, edit box, hint and container views of an editable settings row and the
 * DevSettingItem it shows, leaving setItem to a generated subclass.
 */
package com.module.device.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * A settings row with a title, an edit box and a hint under it, bound to one DevSettingItem.
 */
public abstract class DevSettingItemSimpleEdittextBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView hintTv;
    @NonNull
    public final android.widget.EditText contentEdt;
    @NonNull
    public final android.widget.LinearLayout llEdittext;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleTv;

    /**
     * Set by the subclass's setItem. getItem returns it, and it is null before any item is given.
     */
    @Bindable
    protected com.module.device.settings.bean.DevSettingItem mItem;

    protected DevSettingItemSimpleEdittextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.appcompat.widget.AppCompatTextView hintTv
            , android.widget.EditText contentEdt
            , android.widget.LinearLayout llEdittext
            , androidx.appcompat.widget.AppCompatTextView titleTv
    ) {
        // The local field count comes from the subclass and tells the base class how many observed
        // slots to reserve.
        super(_bindingComponent, _root, _localFieldCount);
        this.hintTv = hintTv;
        this.contentEdt = contentEdt;
        this.llEdittext = llEdittext;
        // All four views are final and set once here, so callers can hold on to them for the
        // binding's whole life.
        this.titleTv = titleTv;
    }

    public abstract void setItem(@Nullable com.module.device.settings.bean.DevSettingItem item);

    @Nullable
    public com.module.device.settings.bean.DevSettingItem getItem() {
        return mItem;
    }
}
