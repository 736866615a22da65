/*
 * Account and security screen built on the base settings activity. It creates the list adapter and
 * registers view types 2 to 6: section header, icon row, switch row, and top and bottom
 * backgrounds. Each resume refreshes the gesture items in the view model and posts true on the
 * gesture-unlock switch channel.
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
import com.module.personal.viewholder.base.CommonPersonalItemBottomBgViewHolder;
import com.module.personal.viewholder.base.CommonPersonalItemSectionViewHolder;
import com.module.personal.viewholder.base.CommonPersonalItemSwitchButtonViewHolder;
import com.module.personal.viewholder.base.CommonPersonalItemTopBgViewHolder;
import com.module.personal.viewmodel.PersonalAccountSecurityPersonalSettingVM;

import bus.LiveDataBus;

/**
 * 个人中心模块里，账户与安全的功能表界面
 *
 * @Package com.module.personal.activity.settings
 */
public class PersonalAccountSecuritySettingActivity extends BasePersonalSettingActivity<PersonalAccountSecurityPersonalSettingVM, ActivityCommonSettingBinding> {

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_setting;
    }

    @Override
    protected void initData() {
        // Only delegates, so the base class observers are registered.
        super.initData();
    }

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected void initView() {
        super.initView();
        // Must exist before the base state observer delivers data.
        adapter = new DmpMultiItemOneAdapter(binding.rvContent, new MetaData(PersonalAccountSecuritySettingActivity.this, this, PersonalAccountSecuritySettingActivity.this));
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.titleBar.titleTv.setText(getTitleText());
        binding.titleBar.titleBackIv.setOnClickListener(this::onBackClicked);
        // Each type id is bound to one holder class and its layout; a row type the view model
        // emits needs a matching registration here.
        adapter.registerViewHolder(2, CommonPersonalItemSectionViewHolder.class, CommonPersonalItemSectionViewHolder.LAYOUT_ID);
        adapter.registerViewHolder(4, CommonPersonalIconItemViewHolder.class, CommonPersonalIconItemViewHolder.LAYOUT_ID);
        adapter.registerViewHolder(3, CommonPersonalItemSwitchButtonViewHolder.class, CommonPersonalItemSwitchButtonViewHolder.LAYOUT_ID);
        adapter.registerViewHolder(5, CommonPersonalItemTopBgViewHolder.class, CommonPersonalItemTopBgViewHolder.LAYOUT_ID);
        adapter.registerViewHolder(6, CommonPersonalItemBottomBgViewHolder.class, CommonPersonalItemBottomBgViewHolder.LAYOUT_ID);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from other screens, so the gesture rows are
        // rebuilt each time.
        viewModel.refreshGestureItems();
        // The key is removed first and true is then posted under it, on every resume.
        LiveDataBus.get().remove("personal_account_security_gesture_unlock_switch");
        LiveDataBus.get().with("personal_account_security_gesture_unlock_switch", Boolean.class).postValue(true);
    }

    @Override
    protected PersonalAccountSecurityPersonalSettingVM createViewModel() {
        // The factory always builds this view model whatever class is asked for; `get` reuses the
        // one held by this activity if present.
        return new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new PersonalAccountSecurityPersonalSettingVM();
            }
        }).get(PersonalAccountSecurityPersonalSettingVM.class);
    }

    protected String getTitleText() {
        return getString(R.string.me_account_security);
    }

}
