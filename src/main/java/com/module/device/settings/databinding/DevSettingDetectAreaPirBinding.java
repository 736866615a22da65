package com.module.device.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Detection area of a PIR camera: a note that its sensor area is fixed.
 */
public abstract class DevSettingDetectAreaPirBinding extends ViewDataBinding {

    protected DevSettingDetectAreaPirBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
