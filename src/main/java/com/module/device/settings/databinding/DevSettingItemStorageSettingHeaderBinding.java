/*
 * Declares the storage header views (a circle bar, a status layout and five texts) and the
 * DevSettingStorageSettingVM they read from, leaving setVm to a generated subclass.
 */
package com.module.device.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Storage page header: the used/remaining ring, the card status with its colour, the sizes and a
 * hint link, all read from DevSettingStorageSettingVM's LiveData.
 */
public abstract class DevSettingItemStorageSettingHeaderBinding extends ViewDataBinding {
    @NonNull
    public final com.module.device.settings.widght.CircleBarView circleBarView;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat statusLayout;
    @NonNull
    public final android.widget.TextView hintTv;
    @NonNull
    public final android.widget.TextView remainingTv;
    @NonNull
    public final android.widget.TextView statusTv;
    @NonNull
    public final android.widget.TextView totalTv;
    @NonNull
    public final android.widget.TextView usedTv;

    /**
     * The view model given to setVm. getVm returns it unchanged, or null before one is set.
     */
    @Bindable
    protected com.module.device.settings.viewmodel.DevSettingStorageSettingVM mVm;

    protected DevSettingItemStorageSettingHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.module.device.settings.widght.CircleBarView circleBarView
            , androidx.appcompat.widget.LinearLayoutCompat statusLayout
            , android.widget.TextView hintTv
            , android.widget.TextView remainingTv
            , android.widget.TextView statusTv
            , android.widget.TextView totalTv
            , android.widget.TextView usedTv
    ) {
        // The local field count from the subclass sizes the slots in which its LiveData observers
        // are kept.
        super(_bindingComponent, _root, _localFieldCount);
        // Each view is final and set once, so the fields stay valid for as long as the binding
        // exists.
        this.circleBarView = circleBarView;
        this.statusLayout = statusLayout;
        this.hintTv = hintTv;
        this.remainingTv = remainingTv;
        this.statusTv = statusTv;
        this.totalTv = totalTv;
        this.usedTv = usedTv;
    }

    public abstract void setVm(@Nullable com.module.device.settings.viewmodel.DevSettingStorageSettingVM vm);

    @Nullable
    public com.module.device.settings.viewmodel.DevSettingStorageSettingVM getVm() {
        return mVm;
    }
}
