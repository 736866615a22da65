/*
 * A searchable time zone list. Typing in the header's search box filters the view model's items,
 * and tapping a row selects it. Confirm asks the view model to apply the selection. Whenever the
 * view model publishes an offset text, that text is posted on the bus and the screen goes back.
 */
package com.module.device.settings.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.OnItemClickListener;
import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingBaseActivity;
import com.module.device.settings.databinding.DevSettingItemTimeZoneHeaderBinding;
import com.module.device.settings.viewmodel.DevSettingTimeZoneSettingVM;

import bus.LiveDataBus;

public class DevSettingTimeZoneSettingActivity extends DevSettingBaseActivity<DevSettingTimeZoneSettingVM> {
    @Override
    protected DevSettingTimeZoneSettingVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingTimeZoneSettingVM.class);
    }

    @Override
    protected void initObservers() {
        super.initObservers();
        // Each emission both forwards the text and closes the screen. If offsetText already holds
        // a value when observing starts, LiveData delivers it once the screen is active, and the
        // screen closes straight away.
        viewModel.offsetText.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String newValue) {
                LiveDataBus.get().with("key_time_zone_data", String.class).postValue(newValue);
                onBackPressed();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleAndRightText(getString(R.string.deviceSetting_Time_zone_setting), getString(R.string.confirm));
        final DevSettingItemTimeZoneHeaderBinding header = DevSettingItemTimeZoneHeaderBinding.inflate(getLayoutInflater(), contentBinding.contentList, false);
        header.searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while there is text. Every change is filtered,
                // including the change back to an empty string.
                header.cancelIv.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                viewModel.filterItems(s.toString());
            }
        });
        header.cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which re-filters with an empty string
                // and hides the icon as well.
                header.searchEdt.setText("");
                header.cancelIv.setVisibility(View.GONE);
            }
        });
        adapter.addHeaderView(header.getRoot());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull DmpMultiItemOneAdapter adapter, @NonNull DmpItemViewHolder holder, int position) {
                viewModel.selectItem(position);
            }
        });
    }

    @Override
    protected void onRightButtonClick() {
        // The base handling runs before the time zone is applied.
        super.onRightButtonClick();
        viewModel.applyTimeZone();
    }
}
