/*
 * Holds the detection-area page's seven views as public final fields, plus one bindable variable:
 * the DevSettingDetectAreaVM view model. The protected constructor stores the views the subclass
 * located. The subclass's setViewModel stores the model, marks it dirty and queues a rebind that
 * ties the privacy switch to the model's LiveData. getViewModel returns the stored model, or null
 * before any set.
 */
package com.module.device.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Detection-area drawing: the live picture with the grid drawn over it, a privacy-mode notice and
 * the privacy switch row.
 */
public abstract class DevSettingDetectAreaCordonBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout displayContainer;
    @NonNull
    public final com.ralrevio.sdk.core.view.DMPGLSurfaceView displayView;
    @NonNull
    public final com.module.common.widget.JAGridView gridView;
    @NonNull
    public final android.widget.LinearLayout privacyArea;
    /**
     * Its checked state is set from the view model by the subclass on each rebind, and its toggles
     * are forwarded back to the model.
     */
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat privacySwitch;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    public final android.widget.TextView turnOffPrivacyModeText;

    /**
     * Null until setViewModel is called. While it stays null, the subclass leaves the switch
     * without a listener.
     */
    @Bindable
    protected com.module.device.settings.viewmodel.DevSettingDetectAreaVM mViewModel;

    /**
     * _localFieldCount is the number of observables the subclass may register. It passes 1, for
     * the model's saveEnabled LiveData.
     */
    protected DevSettingDetectAreaCordonBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.FrameLayout displayContainer
            , com.ralrevio.sdk.core.view.DMPGLSurfaceView displayView
            , com.module.common.widget.JAGridView gridView
            , android.widget.LinearLayout privacyArea
            , androidx.appcompat.widget.SwitchCompat privacySwitch
            , androidx.core.widget.NestedScrollView scrollView
            , android.widget.TextView turnOffPrivacyModeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.displayContainer = displayContainer;
        this.displayView = displayView;
        this.gridView = gridView;
        this.privacyArea = privacyArea;
        this.privacySwitch = privacySwitch;
        this.scrollView = scrollView;
        this.turnOffPrivacyModeText = turnOffPrivacyModeText;
    }

    /**
     * Implementations must set mViewModel, because getViewModel reads only that field.
     */
    public abstract void setViewModel(@Nullable com.module.device.settings.viewmodel.DevSettingDetectAreaVM viewModel);

    @Nullable
    public com.module.device.settings.viewmodel.DevSettingDetectAreaVM getViewModel() {
        return mViewModel;
    }
}
