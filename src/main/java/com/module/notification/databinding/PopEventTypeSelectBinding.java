/*
 * Holds the two views of an event-type selection layout, a ShadowLayout container and a
 * RecyclerView. The subclass constructor passes both in, and they are exposed as final public
 * fields.
 */
package com.module.notification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cydanex.layout.ShadowLayout;

public abstract class PopEventTypeSelectBinding extends ViewDataBinding {
    @NonNull
    public final ShadowLayout container;
    @NonNull
    public final RecyclerView recycleView;

    protected PopEventTypeSelectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ShadowLayout container
        , RecyclerView recycleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.recycleView = recycleView;
    }
}
