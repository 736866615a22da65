/*
 * Declares the base binding for the group device list layout: seven public final view references
 * set once by the constructor, plus a bindable GroupActionHandler listener. Subclasses set that
 * listener through the abstract setListener and read it when clicks arrive.
 */
package com.module.device.list.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.module.device.list.group.ui.GroupDeviceListFragment;

public abstract class FragmentGroupDeviceListBinding extends ViewDataBinding {

    @Bindable
    protected GroupDeviceListFragment.GroupActionHandler mListener;
    /**
     * A subclass must pass its mapped views in exactly this parameter order, because each one is
     * stored as given, with no checks.
     */
    protected FragmentGroupDeviceListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView ivBack, androidx.recyclerview.widget.RecyclerView recyclerView
        , com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, androidx.appcompat.widget.AppCompatImageButton btnClose
        , com.module.common.view.MultipleStatusView statusView, androidx.constraintlayout.widget.ConstraintLayout layoutTop
        , androidx.appcompat.widget.AppCompatTextView tvTitle) {
        // Passes the local field count through to ViewDataBinding, which uses it to size its
        // tracking of observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.btnClose = btnClose;
        this.statusView = statusView;
        this.layoutTop = layoutTop;
        this.tvTitle = tvTitle;
    }
    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivBack;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageButton btnClose;
    @NonNull
    public final com.module.common.view.MultipleStatusView statusView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutTop;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTitle;
    // variables
    public abstract void setListener(@Nullable GroupDeviceListFragment.GroupActionHandler Listener);
}
