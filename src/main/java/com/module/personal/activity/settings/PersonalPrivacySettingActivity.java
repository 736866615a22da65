/*
 * Shows the privacy settings list, using the shared base settings activity and row items from
 * PersonalPrivacyPersonalSettingVM. initView sets up the adapter with a single row type and a
 * vertical layout and sets the title. It then listens on the "modify_data_analysis_enable" bus
 * key, passing each value to the view model's reload.
 */
package com.module.personal.activity.settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.MetaData;
import com.module.common.databinding.ActivityCommonSettingBinding;
import com.module.personal.R;
import com.module.personal.viewholder.base.CommonPersonalDescItemViewHolder;
import com.module.personal.viewmodel.PersonalPrivacyPersonalSettingVM;

import bus.LiveDataBus;

public class PersonalPrivacySettingActivity extends BasePersonalSettingActivity<PersonalPrivacyPersonalSettingVM, ActivityCommonSettingBinding> {

    private void onBackClicked(View v) {
        onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_setting;
    }

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new DmpMultiItemOneAdapter<>(binding.rvContent, new MetaData(this, this, this));
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        binding.titleBar.titleTv.setText(getTitleText());
        binding.titleBar.titleBackIv.setOnClickListener(this::onBackClicked);
        // Only view type 3 has a holder on this screen, the description row.
        adapter.registerViewHolder(3, CommonPersonalDescItemViewHolder.class, CommonPersonalDescItemViewHolder.LAYOUT_ID);

        // Observed with this activity as lifecycle owner; each Boolean goes unchanged to reload.
        LiveDataBus.get()
                .with("modify_data_analysis_enable", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        viewModel.reload(aBoolean);
                    }
                });
    }

    @Override
    protected PersonalPrivacyPersonalSettingVM createViewModel() {
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // The factory ignores modelClass and always builds
                // PersonalPrivacyPersonalSettingVM for the provider to cache.
                return (T) new PersonalPrivacyPersonalSettingVM();
            }
        };
        return new ViewModelProvider(this, factory).get(PersonalPrivacyPersonalSettingVM.class);
    }

    protected String getTitleText() {
        return getString(R.string.me_privacy_settings);
    }
}
