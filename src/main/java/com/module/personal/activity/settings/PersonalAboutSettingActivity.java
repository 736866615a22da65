/*
 * About screen built on the base settings activity. It supplies its own view model through a
 * factory and creates the list adapter over `rvContent` with a vertical layout. It registers only
 * view type 4, for icon rows; the base class observers fill the adapter.
 */
package com.module.personal.activity.settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.MetaData;
import com.module.common.databinding.ActivityCommonSettingBinding;
import com.module.personal.R;
import com.module.personal.viewholder.base.CommonPersonalIconItemViewHolder;
import com.module.personal.viewmodel.PersonalAboutPersonalSettingVM;

/**
 * 个人中心模块里，关于 app 的功能表界面
 *
 * @Package com.module.personal.activity.settings
 */
public class PersonalAboutSettingActivity extends BasePersonalSettingActivity<PersonalAboutPersonalSettingVM,
        ActivityCommonSettingBinding> {

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_setting;
    }

    /**
     * Only delegates, so the base class loading and state observers stay registered.
     */
    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected void initView() {
        super.initView();
        // Created here because the base `onStateChanged` writes into `adapter` once state arrives.
        adapter = new DmpMultiItemOneAdapter(binding.rvContent, new MetaData(PersonalAboutSettingActivity.this, this, PersonalAboutSettingActivity.this));
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.titleBar.titleTv.setText(getTitleText());
        binding.titleBar.titleBackIv.setOnClickListener(this::onBackClicked);
        // View type 4 is the only type registered here, mapped to the icon-row holder and its
        // layout.
        adapter.registerViewHolder(4, CommonPersonalIconItemViewHolder.class, CommonPersonalIconItemViewHolder.LAYOUT_ID);
    }

    @Override
    protected PersonalAboutPersonalSettingVM createViewModel() {
        // The factory ignores `modelClass` and always builds this view model; `get` returns the
        // instance already held by this activity when one exists.
        return new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new PersonalAboutPersonalSettingVM();
            }
        }).get(PersonalAboutPersonalSettingVM.class);
    }

    /**
     * Protected so a subclass can show a different title.
     */
    protected String getTitleText() {
        return getString(R.string.me_about);
    }
}
