/*
 * Fragment counterpart of the data-binding activity base. It splits setup across the fragment
 * lifecycle. onCreate reads the arguments and creates the view model once. onCreateView inflates
 * the binding and calls initView. onViewCreated then calls initData, after the root view is
 * attached to the fragment.
 */
package com.module.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

public abstract class BaseDataBindingFragment<VM extends ViewModel, DB extends ViewDataBinding> extends BaseFragment {

    protected VM viewModel;
    public DB binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was created without a Bundle.
        readArguments(getArguments());
        viewModel = createViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs on every view creation, so binding is replaced when the view is rebuilt, while
        // viewModel keeps the instance from onCreate.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), null, false);
        binding.setLifecycleOwner(this);
        initView();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView has returned the root, so data loading starts only once the view
        // exists.
        initData();
    }

    protected abstract void readArguments(Bundle arguments);

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract VM createViewModel();

    protected abstract void initView();

    protected abstract void initData();

}
