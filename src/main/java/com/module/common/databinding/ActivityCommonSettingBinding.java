/*
 * Declares the views of a common settings screen: a content FrameLayout, a RecyclerView, the
 * binding of an included top bar, and a ViewStubProxy. A subclass passes them all in through the
 * constructor.
 */
package com.module.common.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityCommonSettingBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout contentFl;
    @NonNull
    public final RecyclerView rvContent;
    /**
     * Holds the binding of the included top bar layout rather than a plain view.
     */
    @NonNull
    public final CommonTopBarLayoutBinding titleBar;

    @NonNull
    public final ViewStubProxy viewStub;

    protected ActivityCommonSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout contentFl, RecyclerView rvContent, CommonTopBarLayoutBinding titleBar, ViewStubProxy viewStub
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentFl = contentFl;
        this.rvContent = rvContent;
        this.titleBar = titleBar;
        this.viewStub = viewStub;
    }

}
