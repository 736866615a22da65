/*
 * The context and owners shared by every holder of an adapter. Holders read context for resources
 * and inflation, and lifecycleOwner for binding and destroy callbacks.
 */
package com.module.common.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * ViewHolder使用的context和生命周期信息
 */
public class MetaData {
    public Context context;
    public LifecycleOwner lifecycleOwner;
    public ViewModelStoreOwner viewModelStoreOwner;

    public MetaData(Context context, LifecycleOwner lifecycleOwner, ViewModelStoreOwner viewModelStoreOwner) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModelStoreOwner = viewModelStoreOwner;
    }

    /**
     * 从fragment获取context和生命周期
     */
    public MetaData(Fragment fragment) {
        // Fragment.getContext returns null before attach, so build this after the fragment is
        // attached.
        this.context = fragment.getContext();
        this.lifecycleOwner = fragment;
        this.viewModelStoreOwner = fragment;
    }
}
