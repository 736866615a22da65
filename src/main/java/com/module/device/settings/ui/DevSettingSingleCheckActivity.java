/*
 * A single-choice picker for one device setting. The setting arrives as a serialized entity in the
 * intent, and its title becomes the screen title. The view model loads the options from that
 * entity and tracks which row is selected. On confirm, the chosen item's value is written into the
 * entity and posted on the bus under a key that includes the title. The preset-cruise option is
 * the one exception: it is saved only if the device has at least two presets, and otherwise a
 * warning is shown and the screen stays open.
 */
package com.module.device.settings.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.OnItemClickListener;
import com.module.common.dialog.ConfirmDialog;
import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingBaseActivity;
import com.module.device.settings.bean.DevSetValueEntity;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.viewmodel.DevSettingSingleCheckVM;

import app.thread.pool.ThreadUtils2;

import bus.LiveDataBus;

import modules.ModuleManager;

public class DevSettingSingleCheckActivity extends DevSettingBaseActivity<DevSettingSingleCheckVM> {

    /**
     * Comes from the intent and is changed in place when a value is saved. The object posted on
     * the bus is this same instance.
     */
    private DevSetValueEntity selectedEntity;
    private String deviceId;

    //检测有无预置位 有预置位跳转
    private void onItemChosen(int presetCount, DevSettingItem item) {
        // For example, a count of 0 or 1 shows the warning and keeps the screen open so the user
        // can pick again. A count of 2 saves the value and closes.
        if (presetCount < 2) {
            showCruiseWarning();
        } else {
            saveItemValue(item);
            finish();
        }
    }

    private void checkPresetThenSave(DevSettingItem item) {
        // Runs off the click path through ThreadUtils2.execute. The count is captured before
        // posting back, and the dialog and finish then happen in the posted task.
        final int presetCount = ModuleManager.getInstance().getDisplayModule().getPresetCount(deviceId);
        ThreadUtils2.post(() -> onItemChosen(presetCount, item));
    }

    private void saveItemValue(DevSettingItem item) {
        selectedEntity.setDevItemValue(item.getItemObj());
        // The key appends the setting's title, so only listeners registered for this particular
        // setting receive the update.
        LiveDataBus.get().with("key_dev_set_value_entity" + selectedEntity.getDevItemTitle(), DevSetValueEntity.class).postValue(selectedEntity);
    }

    private void showCruiseWarning() {
        // The warning cannot be dismissed by back press or an outside tap, so the user must press
        // OK.
        new ConfirmDialog.MaterialTipDialogBuilder(this)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setIconRes(R.mipmap.popup_ic_warning)
                .setMessageRes(R.string.devicesetting_cruise_setting_dialog)
                .setPositiveTextRes(R.string.ok)
                .createAndShow();
    }

    @Override
    protected DevSettingSingleCheckVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingSingleCheckVM.class);
    }

    @Override
    protected void initObservers() {
        super.initObservers();
        // Item loading starts here, so it depends on parseExtras having already set
        // selectedEntity.
        viewModel.loadItems(selectedEntity);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleAndRightText(selectedEntity.getDevItemTitle(), getString(R.string.confirm));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull DmpMultiItemOneAdapter adapter, @NonNull DmpItemViewHolder holder, int position) {
                viewModel.selectItem(position);
            }
        });
    }

    @Override
    protected void parseExtras(Bundle extras) {
        super.parseExtras(extras);
        // The entity is read from the activity's intent rather than from the extras argument.
        // Without it the screen finishes at once.
        selectedEntity = (DevSetValueEntity) getIntent().getSerializableExtra("key_dev_set_value_entity");
        if (selectedEntity == null) {
            finish();
        } else {
            deviceId = getIntent().getStringExtra("device_id");
        }
    }

    @Override
    protected void onRightButtonClick() {
        if (selectedEntity != null) {
            DevSettingItem item = viewModel.getSelectedItem();
            if (item != null) {
                // The cruise option is recognised by comparing its title with the localized
                // string. Any other title is saved straight away.
                if (getString(R.string.deviceSetting_preset_cruise).equals(item.getTitle())) {
                    ThreadUtils2.execute(() -> checkPresetThenSave(item));
                    return;
                }
                saveItemValue(item);
            }
        }
        // This is reached when nothing is selected or the entity is missing, and also after an
        // ordinary save. The cruise path returns earlier and decides later whether to close.
        finish();
    }
}
