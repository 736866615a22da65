/*
 * Lets the user pick a night vision mode from a list and confirm it. The header is bound to the
 * view model, a tapped row's position goes to selectMode, and the confirm button saves the
 * selection before closing the screen.
 */
package com.module.device.settings.ui;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.OnItemClickListener;
import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingBaseActivity;
import com.module.device.settings.databinding.DevSettingActivityBaseBinding;
import com.module.device.settings.databinding.DevSettingItemNightModeHeaderBinding;
import com.module.device.settings.viewmodel.DevSettingNightModeVM;

public class DevSettingNightModeActivity extends DevSettingBaseActivity<DevSettingNightModeVM> {

    @Override
    protected DevSettingNightModeVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingNightModeVM.class);
    }

    @Override
    protected void initObservers() {
        super.initObservers();

    }

    @Override
    protected void initView() {
        super.initView();
        setTitleAndRightText(getString(R.string.preview_Night_vision_mode), getString(R.string.confirm));

        DevSettingItemNightModeHeaderBinding headerBinding = DevSettingItemNightModeHeaderBinding.inflate(LayoutInflater.from(getContext()), contentBinding.contentList, false);
        // With a lifecycle owner set, LiveData used in the header layout keeps the header current
        // as the view model changes.
        headerBinding.setLifecycleOwner(this);
        headerBinding.setViewModel(viewModel);
        adapter.addHeaderView(headerBinding.getRoot());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull DmpMultiItemOneAdapter adapter, @NonNull DmpItemViewHolder vh, int position) {
                // Passes the adapter position unchanged, so selectMode has to interpret it with
                // the header row in mind.
                viewModel.selectMode(position);
            }
        });
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        // Saving comes before finish so the selection is handed to the view model while the screen
        // is still open.
        viewModel.saveSelection();
        finish();
    }
}
