/*
 * Gives the ONVIF page its hint icon and user list as final fields, plus a bindable view model
 * that the subclass stores through setViewModel and getViewModel returns.
 */
package com.module.device.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * ONVIF page: a hint icon and the list of ONVIF users.
 */
public abstract class DevSettingActivityOnvifBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivHint;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvList;

    /**
     * Null until setViewModel runs; getViewModel then returns whatever was last set, null
     * included.
     */
    @Bindable
    protected com.module.device.settings.viewmodel.DevSettingOnvifVM mViewModel;

    /**
     * Only the two views come through here; the view model is set afterwards.
     */
    protected DevSettingActivityOnvifBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView ivHint
            , androidx.recyclerview.widget.RecyclerView rvList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivHint = ivHint;
        this.rvList = rvList;
    }

    public abstract void setViewModel(@Nullable com.module.device.settings.viewmodel.DevSettingOnvifVM viewModel);

    @Nullable
    public com.module.device.settings.viewmodel.DevSettingOnvifVM getViewModel() {
        return mViewModel;
    }
}
