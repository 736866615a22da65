/*
 * Base activity for device settings pages: a shared title bar with a back button, a title and a
 * right button, plus a container into which each subclass inflates its own data-binding layout.
 * onCreate fixes the order: extras are parsed, the ViewModel is created, the common layout is set
 * and the content layout is added to flContainer. Next the status bar is styled, the subclass's
 * initView and initObservers run, and finally the finish-event subscription and click listeners
 * are set. Subclasses supply the layout id, ViewModel and init hooks, and may override
 * onRightButtonClick.
 */
package com.module.device.settings.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.BarUtils;
import com.module.common.base.BaseActivity;
import com.module.device.settings.R;
import com.module.device.settings.databinding.DevSettingActivityCommonBinding;

import app.toast.CustomToast;

import bus.LiveDataBus;

public abstract class DevSettingCommonActivity<VM extends ViewModel, DB extends ViewDataBinding> extends BaseActivity {
    /**
     * The shared title-bar layout, set in onCreate, so the title and button setters only work
     * after that.
     */
    protected DevSettingActivityCommonBinding binding;
    /**
     * Subclass content layout, inflated from getLayoutResId into flContainer.
     */
    protected DB contentBinding;
    protected VM viewModel;

    private void bindClickListeners() {
        binding.ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow behaves like the system back button.
                onBackPressed();
            }
        });
        binding.tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightButtonClick();
            }
        });
    }

    protected void showToast(String message) {
        CustomToast.makeTextWithFlag(this, message, true).enqueue();
    }

    private void observeFinishEvent() {
        // Every page built on this class subscribes here and finishes when true is posted under
        // this key; the subscription is tied to this activity's lifecycle.
        LiveDataBus.get()
                .with("key_finish_setting_page", Boolean.class)
                .observe(this, finish -> onFinishSettingPage(finish));
    }

    private void onFinishSettingPage(Boolean b) {
        // A false value is ignored.
        if (b) {
            finish();
        }
    }

    protected Context getContext() {
        return this;
    }

    protected abstract void initView();

    protected abstract void initObservers();

    protected abstract void parseExtras(Bundle extras);

    /**
     * Called before any layout exists, so it must not touch binding or contentBinding.
     */
    protected abstract VM createViewModel();

    protected abstract int getLayoutResId();

    /**
     * Does nothing by default.
     */
    protected void onRightButtonClick() {
    }

    protected void setRightButtonText(String text) {
        binding.tvTitleRight.setText(text);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras returns null when the intent carries no extras, so parseExtras must accept
        // null.
        parseExtras(getIntent().getExtras());
        viewModel = createViewModel();

        // binding
        binding = DataBindingUtil.setContentView(this, R.layout.dev_setting_activity_common);

        // content
        contentBinding = DataBindingUtil.inflate(getLayoutInflater(), getLayoutResId(), binding.flContainer, false);
        // Lets LiveData used in the content layout's binding expressions update with this
        // activity's lifecycle.
        contentBinding.setLifecycleOwner(this);
        binding.flContainer.addView(contentBinding.getRoot());

        // initialize
        BarUtils.setStatusBarLightMode(this, true); // 状态栏文字颜色
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.src_c40)); // 状态栏背景颜色
        // The coloured status bar is a view laid over the top of the content; the page starts below it.
        BarUtils.addMarginTopEqualStatusBarHeight(binding.getRoot());

        // initView runs before initObservers, so subclasses can create the views and adapter their
        // observers will feed.
        initView();
        initObservers();
        observeFinishEvent();
        bindClickListeners();
    }

    protected void setRightButtonVisible(boolean visible) {
        if (visible) {
            binding.tvTitleRight.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden button takes no space.
            binding.tvTitleRight.setVisibility(View.GONE);
        }
    }

    protected void setTitleText(String text) {
        binding.tvTitle.setText(text);
    }

    protected void setTitleAndRightText(String titleStr, String rightTextStr) {
        setTitleText(titleStr);
        setRightButtonText(rightTextStr);
    }

}
