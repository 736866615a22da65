/*
 * Declares the views and three bindable variables of an event summary row that holds a nested
 * list, plus static helpers that inflate it. mItem is an AlarmSummaryHeader, while mHeaderView and
 * mFooterView are plain Views that the subclass passes to the item when it computes texts.
 * Subclasses supply seven views and implement the three setters. inflate uses
 * R.layout.viewholder_event_multiple_message_item with no parent and, for the one-argument form,
 * the default binding component.
 */
package com.module.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.module.common.widget.JARecyclerView;
import com.module.notification.R;

import alarm.message.AlarmSummaryHeader;

public abstract class ViewholderEventMultipleMessageItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final View topDivider;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final AppCompatImageView avatar;
    @NonNull
    public final JARecyclerView list;
    @NonNull
    public final AppCompatTextView nameText;
    @NonNull
    public final AppCompatTextView numberText;
    /**
     * Its alarm count decides list visibility, and it supplies both texts in the subclass.
     */
    @Bindable
    protected AlarmSummaryHeader mItem;
    /**
     * Used only as the argument of item.getSubtitle when the subclass rebinds.
     */
    @Bindable
    protected View mHeaderView;
    /**
     * Used only as the argument of item.getCountText when the subclass rebinds.
     */
    @Bindable
    protected View mFooterView;

    protected ViewholderEventMultipleMessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView icon
        , View topDivider
        , View bottomDivider
        , AppCompatImageView avatar
        , JARecyclerView list
        , AppCompatTextView nameText
        , AppCompatTextView numberText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.avatar = avatar;
        this.list = list;
        this.nameText = nameText;
        this.numberText = numberText;
    }
    /**
     * Each setter stores its value, sets its own dirty bit and requests a rebind. Null is
     * accepted.
     */
    public abstract void setItem(@Nullable AlarmSummaryHeader item);

    public abstract void setHeaderView(@Nullable View headerView);

    public abstract void setFooterView(@Nullable View footerView);

    @NonNull
    public static ViewholderEventMultipleMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewholderEventMultipleMessageItemBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates detached, with a null parent and attachToParent false.
        return ViewDataBinding.<ViewholderEventMultipleMessageItemBinding>inflateInternal(inflater,
            R.layout.viewholder_event_multiple_message_item, null, false, component);
    }

}
