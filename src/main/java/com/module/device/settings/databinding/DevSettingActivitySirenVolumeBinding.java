/*
 * Exposes two views as public final fields, set once in the protected constructor from views its
 * subclass located. With no bindable variables, page code reads the slider and handles the test
 * button itself.
 */
package com.module.device.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Siren volume page: a slider and the button that sounds the siren for a test.
 */
public abstract class DevSettingActivitySirenVolumeBinding extends ViewDataBinding {
    @NonNull
    public final com.module.device.settings.widght.IndicateSeekBar indicateSeekBar;
    @NonNull
    public final android.widget.TextView tvAudition;

    protected DevSettingActivitySirenVolumeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.module.device.settings.widght.IndicateSeekBar indicateSeekBar
            , android.widget.TextView tvAudition
    ) {
        // Passes the local field count through unchanged. The subclass gives 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.indicateSeekBar = indicateSeekBar;
        this.tvAudition = tvAudition;
    }
}
