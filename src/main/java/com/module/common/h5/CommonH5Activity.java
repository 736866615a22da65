/*
 * Hosts one H5 fragment in a single container, choosing it by the open_destination extra and
 * passing all intent extras on as the fragment's arguments. Back presses are handed to a shared
 * helper instead of the default behavior.
 */
package com.module.common.h5;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import callbacks.ActivityBackHelper;

import com.module.common.R;
import com.module.common.base.BaseDataBindingActivity;
import com.module.common.databinding.ActivityFragmentContainerBinding;

public class CommonH5Activity extends BaseDataBindingActivity<ViewModel, ActivityFragmentContainerBinding> {
    @Override
    protected ViewModel createViewModel() {
        return null;
    }

    @Override
    protected void readArguments(Bundle bundle) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void initView() {
        // Started without extras it opens the store page with empty arguments.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        String open_destination = extras.getString(
                "open_destination", "cloud_store");

        // Any other destination leaves the container empty. commitAllowingStateLoss lets the
        // replace run even after the activity state has been saved.
        if ("cloud_store".equals(open_destination)) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                    CloudStoreH5Fragment.class, extras).commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onBackPressed() {
        ActivityBackHelper.handleBack(this);
    }
}
