/*
 * Exposes the page's single seek bar as a public final field, set once by the protected
 * constructor and used directly by page code. There are no bindable variables.
 */
package com.module.device.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Volume page: one slider from 0 to 100.
 */
public abstract class DevSettingActivitySoundVolumeBinding extends ViewDataBinding {
    @NonNull
    public final com.module.device.settings.widght.IndicateSeekBar indicateSeekBar;

    protected DevSettingActivitySoundVolumeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.module.device.settings.widght.IndicateSeekBar indicateSeekBar
    ) {
        // Forwards the local field count to ViewDataBinding. The subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.indicateSeekBar = indicateSeekBar;
    }
}
