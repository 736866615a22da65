/*
 * Declares the root LinearLayout, icon and label of an item type selection row layout. It takes
 * them from a subclass constructor and exposes them as final public fields. It has no bindable
 * variables and no inflate helper.
 */
package com.module.notification.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ViewholderItemTypeSelectBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final AppCompatTextView label;

    protected ViewholderItemTypeSelectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout
        , AppCompatImageView icon
        , AppCompatTextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.label = label;
    }
}
