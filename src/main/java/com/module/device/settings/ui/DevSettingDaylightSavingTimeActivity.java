/*
 * Lets the user pick a daylight-saving region and save it. Taps select a country in the view
 * model, and the title-bar confirm calls saveDst. Any emission of saveResult sets RESULT_OK and
 * leaves through onBackPressed, so the caller sees success whatever Boolean was emitted.
 */
package com.module.device.settings.ui;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.OnItemClickListener;
import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingBaseActivity;
import com.module.device.settings.viewmodel.DevSettingDaylightSavingTimeVM;

/**
 * device setting daylight saving time
 */
public class DevSettingDaylightSavingTimeActivity extends DevSettingBaseActivity<DevSettingDaylightSavingTimeVM> {
    @Override
    protected DevSettingDaylightSavingTimeVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingDaylightSavingTimeVM.class);
    }

    @Override
    protected void initObservers() {
        super.initObservers();
        viewModel.saveResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // setResult runs before onBackPressed so the result is in place before the
                // activity finishes and is delivered to the caller.
                setResult(RESULT_OK);
                onBackPressed();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();

        setTitleAndRightText(getString(R.string.devSetting_daylightTime), getString(R.string.confirm));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull DmpMultiItemOneAdapter adapter, @NonNull DmpItemViewHolder holder, int position) {
                viewModel.selectCountry(position);
            }
        });
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();

        viewModel.saveDst();
    }
}
