/*
 * Holds the three views of an alarm message row and the message they show. setMessageItem is left
 * to the implementing class, which turns the message into text. getMessageItem returns the last
 * message set, or null before any set. inflate builds the row from viewholder_message_item without
 * a parent.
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

import com.module.notification.R;

import alarm.message.AlarmMessage;

/**
 * View references for one alarm message row (thumbnail, time and event text), plus the
 * AlarmMessage shown in it.
 */
public abstract class ViewholderMessageItemBinding extends ViewDataBinding {
    /**
     * No binding pass writes to image, so the thumbnail has to be set on this reference directly.
     */
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;

    @Bindable
    protected AlarmMessage mMessageItem;

    protected ViewholderMessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView image
        , AppCompatTextView titleText
        , AppCompatTextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setMessageItem(@Nullable AlarmMessage messageItem);

    @Nullable
    public AlarmMessage getMessageItem() {
        // Returns the same reference that was passed to setMessageItem.
        return mMessageItem;
    }

    @NonNull
    public static ViewholderMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<ViewholderMessageItemBinding>inflateInternal(inflater,
            R.layout.viewholder_message_item, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
