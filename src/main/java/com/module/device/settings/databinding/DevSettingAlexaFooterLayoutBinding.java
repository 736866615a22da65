/*
 * Binding base for a footer layout with no id'd views and no variables. The protected constructor
 * only forwards its arguments to ViewDataBinding, so the class gives typed access to the root
 * alone.
 */
package com.module.device.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Alexa page footer: a line of text under the list.
 */
public abstract class DevSettingAlexaFooterLayoutBinding extends ViewDataBinding {

    protected DevSettingAlexaFooterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
