/*
 * On-screen display settings page. Tapping a row passes its position to the view model, which
 * answers through dateFormatResult with the entity to edit. That entity opens
 * DevSettingSingleCheckActivity, and the value chosen there comes back over LiveDataBus and is
 * stored as the date format. Confirm in the title bar saves, and a true saveResult closes the
 * page.
 */
package com.module.device.settings.ui;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.OnItemClickListener;
import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingBaseActivity;
import com.module.device.settings.bean.DevSetValueEntity;
import com.module.device.settings.viewmodel.DevSettingCarDvrOsdSettingVM;

import bus.LiveDataBus;

public class DevSettingCarDvrOsdSettingActivity extends DevSettingBaseActivity<DevSettingCarDvrOsdSettingVM> {

    @Override
    protected DevSettingCarDvrOsdSettingVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingCarDvrOsdSettingVM.class);
    }

    @Override
    protected void initObservers() {
        super.initObservers();

        viewModel.dateFormatResult.observe(this, devSetValueEntity -> openOsdEditor(devSetValueEntity));

        viewModel.saveResult.observe(this, aBoolean -> onFinishRequested(aBoolean));
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleAndRightText(getString(R.string.devicesetting_OSD_setting), getString(R.string.confirm));

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull DmpMultiItemOneAdapter dmpMultiItemOneAdapter, @NonNull DmpItemViewHolder dmpItemViewHolder, int i) {
                viewModel.onDateFormatClick(i);
            }
        });
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        viewModel.saveOsdSettings();
    }

    private void openOsdEditor(DevSetValueEntity entity) {
        // The bus key is the entity key prefix plus the row's title, so each row has its own
        // channel. Removing the key first means the observer is attached to whatever with()
        // returns after the removal.
        String title = "key_dev_set_value_entity" + entity.getDevItemTitle();
        LiveDataBus.get().remove(title);
        LiveDataBus.get().with(title, DevSetValueEntity.class).observe((LifecycleOwner) context, devSetValueEntity -> onOsdValueChanged(devSetValueEntity));

        Intent intent = new Intent(context, DevSettingSingleCheckActivity.class);
        intent.putExtra("key_dev_set_value_entity", entity);
        startActivity(intent);
    }

    private void onOsdValueChanged(DevSetValueEntity upValueEntity) {
        // The chosen value is stored through its toString() form as the new date format.
        viewModel.setDateFormat(upValueEntity.getDevItemValue().toString());
    }

    private void onFinishRequested(Boolean result) {
        if (result) {
            finish();
        }
    }

}
