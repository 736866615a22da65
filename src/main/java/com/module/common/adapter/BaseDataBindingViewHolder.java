/*
 * Base holder that binds its item view with data binding when it is created and keeps the last
 * item handed to it in mData.
 */
package com.module.common.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * 1.绑定DataBinding到ViewHolder
 * 2.实现onBindItemData
 * 3.onCreate时设置DataBinding的LifecycleOwner
 */
public abstract class BaseDataBindingViewHolder<DB extends ViewDataBinding, D> extends DmpItemViewHolder<D> {
    protected DB mBinding;
    protected D mData;

    public BaseDataBindingViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void onBindItemData(D data) {
        // Subclasses that override this should call super so mData stays current.
        mData = data;
    }

    @Override
    protected void onCreate(View itemView) {
        // This relies on setMetaData having run first, which the adapter guarantees in
        // onCreateViewHolder, because the next line reads metaData.lifecycleOwner.
        mBinding = DataBindingUtil.bind(itemView);
        mBinding.setLifecycleOwner(metaData.lifecycleOwner);
    }
}
