/*
 * Hosts a CommonDisplayFragment in fragment_container and swaps it when a group change is
 * broadcast. readArguments notes whether the screen was opened with from value 3, initView adds
 * the first child using the container's own arguments, and initData listens on the
 * change_group_info bus channel for replacements.
 */
package com.module.device.display.fragment;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import com.module.common.base.BaseDataBindingFragment;
import com.module.common.databinding.ActivityFragmentContainerBinding;
import com.module.display.R;

import bus.LiveDataBus;

public class CommonDisplayContainerFragment extends BaseDataBindingFragment<ViewModel, ActivityFragmentContainerBinding> {
    private boolean fromDisplayGroup;
    private boolean temporaryGroupStyle;
    @Override
    protected ViewModel createViewModel() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void initData() {
        // A broadcast is applied only when its from value agrees with this container's, meaning
        // both are 3 or neither is. This way a group screen and a non-group screen don't replace
        // each other's content. The new child always gets auto screen change turned off.
        LiveDataBus.get().with("change_group_info", Bundle.class).observe(this, bundle -> {
            int from = bundle.getInt("from");
            boolean isFromGroup = 3 == from;
            bundle.putBoolean("enable_auto_change_screen", false);
            if (isFromGroup == fromDisplayGroup) {
                // Style 2 marks the temporary group style that isTemporaryGroupStyle reports.
                temporaryGroupStyle = bundle.getInt("display_temp_group_style") == 2;
                CommonDisplayFragment fragment = CommonDisplayFragment.newInstance(bundle);
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, fragment, fragment.getClass().getSimpleName())
                        .commitAllowingStateLoss();
            }
        });
    }

    @Override
    protected void readArguments(Bundle arguments) {
        fromDisplayGroup = 3 == arguments.getInt("from");
    }

    @Override
    protected void initView() {
        CommonDisplayFragment fragment = CommonDisplayFragment.newInstance(getArguments());
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    public boolean isTemporaryGroupStyle() {
        return temporaryGroupStyle;
    }
}
