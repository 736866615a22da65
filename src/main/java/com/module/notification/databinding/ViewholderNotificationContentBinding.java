/*
 * Exposes the one text view of a notification content row; since there are no binding variables,
 * text is set on contentText directly. inflate builds the row from viewholder_notification_content
 * without a parent.
 */
package com.module.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.module.notification.R;

/**
 * A row showing one notification's text; it declares no binding variables.
 */
public abstract class ViewholderNotificationContentBinding extends ViewDataBinding {
    /**
     * Never null once constructed; the implementation finds it by id rather than by binding tag.
     */
    @NonNull
    public final AppCompatTextView contentText;

    protected ViewholderNotificationContentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView contentText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentText = contentText;
    }

    @NonNull
    public static ViewholderNotificationContentBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<ViewholderNotificationContentBinding>inflateInternal(inflater,
            R.layout.viewholder_notification_content, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
