/*
 * Holds the footer's text view and the bindable click handler, leaving setClickHandler to the
 * implementing class, which stores the handler and installs it on the root. inflate creates the
 * row from viewholder_message_foot_item with no parent and without attaching it.
 */
package com.module.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.module.notification.R;

/**
 * The "load more" footer of the event list; a tap on the footer goes to mClickHandler with the
 * footer view itself.
 */
public abstract class ViewholderMessageFootItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView loadMoreText;

    /**
     * Null until setClickHandler is called; the implementation copies it onto the root view during
     * the next binding pass.
     */
    @Bindable
    protected View.OnClickListener mClickHandler;

    protected ViewholderMessageFootItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView loadMoreText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadMoreText = loadMoreText;
    }

    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

    @NonNull
    public static ViewholderMessageFootItemBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<ViewholderMessageFootItemBinding>inflateInternal(inflater,
            R.layout.viewholder_message_foot_item, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
