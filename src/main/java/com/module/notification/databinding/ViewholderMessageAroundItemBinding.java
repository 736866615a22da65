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
 * The footer of a finished day in the event list: the previous day (leftText, id pre_day_tv) and
 * the next day (rightText); a tap on either goes to mClickHandler with that text view.
 */
public abstract class ViewholderMessageAroundItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView leftText;
    @NonNull
    public final AppCompatTextView rightText;

    @Bindable
    protected View.OnClickListener mClickHandler;

    protected ViewholderMessageAroundItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView leftText
        , AppCompatTextView rightText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftText = leftText;
        this.rightText = rightText;
    }

    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

    @NonNull
    public static ViewholderMessageAroundItemBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<ViewholderMessageAroundItemBinding>inflateInternal(inflater,
            R.layout.viewholder_message_around_item, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
