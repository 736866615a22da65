/*
 * ViewBinding version of the activity base. In onCreate it reads the intent extras, builds the
 * view model, inflates the binding with createBinding and sets its root as the content view. It
 * then calls initView followed by initData, so both hooks can rely on viewModel and binding.
 */
package com.module.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

public abstract class BaseViewBindingActivity<VM extends ViewModel, VB extends ViewBinding> extends BaseActivity {
    protected VM viewModel;
    protected VB binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are null when the intent carries none; the parameter is marked Nullable for that
        // case.
        readArguments(getIntent().getExtras());
        viewModel = createViewModel();
        binding = createBinding(LayoutInflater.from(this));
        // The content view is set before initView, so views found through binding are already part
        // of the window.
        setContentView(binding.getRoot());
        initView();
        initData();
    }

    @NonNull
    public abstract VB createBinding(@NonNull LayoutInflater layoutInflater);

    protected abstract VM createViewModel();

    protected abstract void readArguments(@Nullable Bundle argument);

    protected abstract void initView();

    protected abstract void initData();
}
