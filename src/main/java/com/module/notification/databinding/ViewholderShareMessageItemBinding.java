/*
 * Holds the seven views of a share message row and the item shown in it. setShareItem is left to
 * the implementing class, which writes the item's date, title, content and time into the four text
 * views. The divider, body container and picture receive no bound values. inflate builds the row
 * from viewholder_share_message_item without a parent.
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

/**
 * View references for one share message row: the date above a group (subtitleText, dividerLine),
 * the tappable body (contentRoot) with the device picture, title, text and time, plus the
 * PersonMessageItem shown in it.
 */
public abstract class ViewholderShareMessageItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView subtitleText;
    /**
     * dividerLine, contentRoot and imageView are located by id only; visibility, clicks and the
     * picture must be set on these references directly.
     */
    @NonNull
    public final View dividerLine;
    @NonNull
    public final LinearLayout contentRoot;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView contentText;
    @NonNull
    public final AppCompatTextView timeText;

    /**
     * There is no getter for this field, so only this package and subclasses can read the current
     * item back.
     */
    @Bindable
    protected PersonMessageItem mShareItem;

    protected ViewholderShareMessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView subtitleText
        , View dividerLine
        , LinearLayout contentRoot
        , AppCompatImageView imageView
        , AppCompatTextView titleText
        , AppCompatTextView contentText
        , AppCompatTextView timeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subtitleText = subtitleText;
        this.dividerLine = dividerLine;
        this.contentRoot = contentRoot;
        this.imageView = imageView;
        this.titleText = titleText;
        this.contentText = contentText;
        this.timeText = timeText;
    }

    public abstract void setShareItem(@Nullable PersonMessageItem shareItem);

    @NonNull
    public static ViewholderShareMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<ViewholderShareMessageItemBinding>inflateInternal(inflater,
            R.layout.viewholder_share_message_item, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
