/*
 * Siren (alarm sound) settings screen built on the shared settings list. It sets the screen title
 * and adds a row click handler that opens the siren volume screen.
 */
package com.module.device.settings.ui.siren;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.OnItemClickListener;
import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingBaseActivity;
import com.module.device.settings.viewmodel.DevSettingSirenSettingVM;

public class DevSettingSirenSettingActivity extends DevSettingBaseActivity<DevSettingSirenSettingVM> {

    @Override
    protected DevSettingSirenSettingVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingSirenSettingVM.class);
    }

    @Override
    protected void initObservers() {
        super.initObservers();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(getString(R.string.devicesetting_Alarm_sound_setting));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull DmpMultiItemOneAdapter adapter, @NonNull DmpItemViewHolder holder, int position) {
                // Only the row at adapter position 1 reacts. Clicks on any other row do nothing
                // here.
                if (position == 1) {
                    // 音量界面
                    Intent intent = new Intent(context, DevSettingSirenVolumeActivity.class);
                    // Passes on every extra from this screen's launching intent. The volume screen
                    // then reads them through its view model's loadIntent.
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                }
            }
        });

    }

}
