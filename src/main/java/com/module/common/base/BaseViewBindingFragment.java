/*
 * ViewBinding version of the fragment base. onCreate reads the arguments and creates the view
 * model once. onCreateView builds a new binding and runs initView. onViewCreated runs initData
 * after the root has been returned to the fragment.
 */
package com.module.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

public abstract class BaseViewBindingFragment<VM extends ViewModel, VB extends ViewBinding> extends BaseFragment {
    protected VM viewModel;
    protected VB binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when no Bundle was supplied.
        readArguments(getArguments());
        viewModel = createViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is not passed to createBinding, so subclasses inflate without a parent.
        // The binding is rebuilt each time the view is recreated.
        binding = createBinding(inflater);
        initView();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists.
        initData();
    }

    protected abstract void readArguments(Bundle arguments);

    @NonNull
    public abstract VB createBinding(@NonNull LayoutInflater layoutInflater);

    protected abstract VM createViewModel();

    protected abstract void initView();

    protected abstract void initData();
}
