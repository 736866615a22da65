/*
 * Exposes the single FrameLayout container of a fragment-hosting layout, which a subclass passes
 * in through the constructor.
 */
package com.module.common.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityFragmentContainerBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    protected ActivityFragmentContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

}
