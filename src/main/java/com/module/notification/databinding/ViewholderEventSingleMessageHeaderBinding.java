/*
 * Declares the four views of an event row header layout, with no bindable variables, plus static
 * helpers that inflate it. A subclass passes the divider, icon and two text views to the
 * constructor. inflate creates R.layout.viewholder_event_single_message_header detached, using the
 * default binding component when none is given.
 */
package com.module.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.module.notification.R;

public abstract class ViewholderEventSingleMessageHeaderBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final AppCompatTextView nameText;
    @NonNull
    public final AppCompatTextView numberText;

    protected ViewholderEventSingleMessageHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View divider
        , AppCompatImageView icon
        , AppCompatTextView nameText
        , AppCompatTextView numberText
    ) {
        // The subclass passes 0 here, so no observable fields are watched.
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.icon = icon;
        this.nameText = nameText;
        this.numberText = numberText;
    }

    @NonNull
    public static ViewholderEventSingleMessageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewholderEventSingleMessageHeaderBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With a null parent and attachToParent false, the caller must add the returned root
        // itself.
        return ViewDataBinding.<ViewholderEventSingleMessageHeaderBinding>inflateInternal(inflater,
            R.layout.viewholder_event_single_message_header, null, false, component);
    }

}
