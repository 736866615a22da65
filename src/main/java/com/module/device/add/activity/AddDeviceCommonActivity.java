/*
 * Forms the base for the add-device pages. onCreate fixes the order parseIntent, createViewModel,
 * layout inflation, initView, initData, so subclasses read intent values before views exist and
 * build views before loading data. Each subclass layout is inflated into the frame of a shared
 * page that has a back arrow, title text and a right-hand label. Clicking that label always calls
 * openMethodPage, which does nothing unless a subclass overrides it.
 */
package com.module.device.add.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.BarUtils;
import com.module.common.base.BaseActivity;
import com.module.device.add.R;
import com.module.device.add.databinding.ActivityAddDeviceCommonBinding;

public abstract class AddDeviceCommonActivity<VM extends ViewModel, DB extends ViewDataBinding> extends BaseActivity {
    protected ActivityAddDeviceCommonBinding commonBinding;
    protected VM viewModel;

    protected Context getContext() {
        return this;
    }

    protected abstract int getLayoutId();

    protected abstract VM createViewModel();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void parseIntent(Bundle bundle);

    /**
     * Binding for the subclass's own layout, placed inside commonBinding.frameContainer.
     */
    protected DB contentBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras returns null when the intent carries no extras, so parseIntent implementations
        // must accept null.
        parseIntent(getIntent().getExtras());
        viewModel = createViewModel();
        commonBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_device_common);
        // The layout is not attached here but added to the frame explicitly after its lifecycle
        // owner is set.
        contentBinding = DataBindingUtil.inflate(getLayoutInflater(), getLayoutId(), commonBinding.frameContainer, false);
        contentBinding.setLifecycleOwner(this);
        commonBinding.frameContainer.addView(contentBinding.getRoot());
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.setStatusBarColor(this,getResources().getColor(R.color.src_c40));
        // The coloured status bar is a view laid over the top of the content; the page starts below it.
        BarUtils.addMarginTopEqualStatusBarHeight(commonBinding.getRoot());
        initView();
        initData();
    }

    protected void setTitle(String title) {
        // The back arrow is re-wired on each title change and routes to onBackPressed, so subclass
        // overrides such as the exit dialog apply to it too.
        commonBinding.titleBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        commonBinding.titleText.setText(title);
    }

    protected void setBottomButton(String s) {
        // An empty string blanks the label, but the click listener is still attached.
        commonBinding.titleRightText.setText(s);
        commonBinding.titleRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMethodPage();
            }
        });
    }

    protected void openMethodPage() {
    }

}
