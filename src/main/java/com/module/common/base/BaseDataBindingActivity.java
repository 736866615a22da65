/*
 * Gives data-binding activities a fixed onCreate order. It reads the intent extras, creates the
 * view model, then inflates the layout with DataBindingUtil and makes it the content view. After
 * that it calls initView and then initData. Subclasses can therefore use both viewModel and
 * binding inside initView.
 */
package com.module.common.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

public abstract class BaseDataBindingActivity<VM extends ViewModel, DB extends ViewDataBinding> extends BaseActivity {
    protected VM viewModel;
    protected DB binding;

    /**
     * Returns the activity itself, for code that expects a Context getter.
     */
    protected Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras returns null when the intent carries no extras, so readArguments must accept
        // null.
        readArguments(getIntent().getExtras());
        viewModel = createViewModel();
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        // Without a lifecycle owner, LiveData used in layout expressions would not update the
        // views.
        binding.setLifecycleOwner(this);
        initView();
        initData();
    }

    protected abstract void readArguments(Bundle arguments);

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract VM createViewModel();
}
