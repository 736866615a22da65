/*
 * Lets the user pick which camera to flip or mirror, then opens the flip-and-mirror page for that
 * camera. Only the base observers are set up. Each tap forwards everything this page was started
 * with, plus a flag that says whether the front camera was chosen.
 */
package com.module.device.settings.ui;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.OnItemClickListener;
import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingBaseActivity;
import com.module.device.settings.viewmodel.DevSettingCarDvrSelectCameraVM;

/**
 * CarDVR Flip and mirror: Select camera
 */
public class DevSettingCarDvrSelectCameraActivity extends DevSettingBaseActivity<DevSettingCarDvrSelectCameraVM> {

    @Override
    protected DevSettingCarDvrSelectCameraVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingCarDvrSelectCameraVM.class);
    }

    @Override
    protected void initObservers() {
        super.initObservers();

    }

    @Override
    protected void initView() {
        super.initView();

        setTitleText(getString(R.string.devicesetting_camera_flip_mirror));

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull DmpMultiItemOneAdapter adapter, @NonNull DmpItemViewHolder holder, int position) {
                Intent intent = new Intent(DevSettingCarDvrSelectCameraActivity.this, DevSettingCarDvrFlipAndMirrorActivity.class);
                // Copies every extra of the incoming intent, so the next page receives whatever
                // this page was started with.
                intent.putExtras(getIntent());
                // Position 0 stands for the front camera; any other position sends false, e.g. a
                // tap on position 1 gives key_is_front_camera false.
                intent.putExtra("key_is_front_camera", position == 0);
                startActivity(intent);
            }
        });
    }
}
