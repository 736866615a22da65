/*
 * Declares the views and the item variable of a bulletin message row layout, plus the static
 * helpers that inflate it. Subclasses pass seven views to the constructor and implement setItem.
 * The base class keeps the PersonMessageItem in mItem, marked @Bindable. The one-argument inflate
 * delegates to the two-argument form with the default DataBindingComponent, which inflates
 * R.layout.viewholder_bulletin_message_item without a parent.
 */
package com.module.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.module.notification.R;

import alarm.message.PersonMessageItem;

public abstract class ViewholderBulletinMessageItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final AppCompatTextView firstText;
    @NonNull
    public final AppCompatTextView secondText;
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final AppCompatTextView thirdText;
    @NonNull
    public final AppCompatTextView fourthText;
    /**
     * Stored by setItem and read by the subclass when it applies bindings.
     */
    @Bindable
    protected PersonMessageItem mItem;

    protected ViewholderBulletinMessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout
        , AppCompatTextView firstText
        , AppCompatTextView secondText
        , View divider
        , AppCompatImageView icon
        , AppCompatTextView thirdText
        , AppCompatTextView fourthText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.divider = divider;
        this.icon = icon;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }
    /**
     * Implementations store the item and schedule a rebind. Null is accepted and clears the bound
     * texts in the subclass.
     */
    public abstract void setItem(@Nullable PersonMessageItem item);

    @NonNull
    public static ViewholderBulletinMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewholderBulletinMessageItemBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent with attachToParent false returns a detached root, which the caller must
        // add to a view hierarchy itself.
        return ViewDataBinding.<ViewholderBulletinMessageItemBinding>inflateInternal(inflater,
            R.layout.viewholder_bulletin_message_item, null, false, component);
    }

}
