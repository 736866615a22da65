/*
 * Declares the view references and bindable state for the event-message fragment binding. A
 * subclass fills the fields from an inflated layout and implements the three setters, which store
 * the values and trigger view updates.
 */
package com.module.notification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.ui.OnViewClickListener;

public abstract class FragmentEventSingleMessageBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView actionIcon;

    @NonNull
    public final AppCompatTextView firstTextView;

    @NonNull
    public final View dividerLine;

    @NonNull
    public final AppCompatTextView secondTextView;

    @NonNull
    public final RecyclerView messageList;

    @NonNull
    public final SmartRefreshLayout swipeRefresh;

    /**
     * The implementing binding reads this at click time, so changing it needs no view rebind.
     */
    @Bindable
    protected OnViewClickListener presenter;

    /**
     * Shown in firstTextView, and updated from that view when its text is edited.
     */
    @Bindable
    protected String firstText;

    @Bindable
    protected String secondText;

    /**
     * _localFieldCount passes straight to ViewDataBinding. The view arguments arrive already
     * inflated and cast to these types.
     */
    protected FragmentEventSingleMessageBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppCompatImageView actionIcon,
        AppCompatTextView firstTextView, View dividerLine, AppCompatTextView secondTextView,
        RecyclerView messageList, SmartRefreshLayout swipeRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionIcon = actionIcon;
        this.firstTextView = firstTextView;
        this.dividerLine = dividerLine;
        this.secondTextView = secondTextView;
        this.messageList = messageList;
        this.swipeRefresh = swipeRefresh;
    }

    public abstract void setPresenter(@Nullable OnViewClickListener presenter);

    public abstract void setFirstText(@Nullable String firstText);

    public abstract void setSecondText(@Nullable String secondText);
}
