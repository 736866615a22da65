/*
 * Hosts a settings list for third-party services on top of the shared personal settings base
 * class. It supplies the common setting layout, a vertical list adapter that draws view type 4
 * with an icon item holder, the page title and back handling. Its view model is built through a
 * custom factory, and item data comes from the base class and the view model.
 */
package com.module.personal.activity.thirdparty;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.MetaData;
import com.module.common.databinding.ActivityCommonSettingBinding;
import com.module.personal.R;
import com.module.personal.activity.settings.BasePersonalSettingActivity;
import com.module.personal.viewholder.base.CommonPersonalIconItemViewHolder;
import com.module.personal.viewmodel.ThirdPartyServicesSettingVM;

public class ThirdPartyServicesSettingActivity extends BasePersonalSettingActivity<ThirdPartyServicesSettingVM, ActivityCommonSettingBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_setting;
    }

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
        // The adapter is created after super.initView and assigned to the inherited field. This
        // activity is passed to MetaData three times.
        adapter = new DmpMultiItemOneAdapter<>(binding.rvContent, new MetaData(this, this, this));
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.titleBar.titleTv.setText(getPageTitle());
        binding.titleBar.titleBackIv.setOnClickListener(this::onBackClicked);
        adapter.registerViewHolder(4, CommonPersonalIconItemViewHolder.class, CommonPersonalIconItemViewHolder.LAYOUT_ID);
    }

    @Override
    protected ThirdPartyServicesSettingVM createViewModel() {
        // ViewModelProvider keeps one instance per activity, so this factory runs only when no
        // instance exists yet. The cast is unchecked and relies on the requested class being
        // ThirdPartyServicesSettingVM.
        return new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new ThirdPartyServicesSettingVM();
            }
        }).get(ThirdPartyServicesSettingVM.class);
    }

    protected String getPageTitle() {
        return getString(R.string.me_third_party_services);
    }

    /**
     * Sends the title back icon through the same path as the system back key.
     */
    private void onBackClicked(View view) {
        onBackPressed();
    }

}
