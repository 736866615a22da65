/*
 * Lets the user name a newly added device and opt in to automatic upgrades before returning home.
 * initView fills the name field with the selected model's name, made unique against the current
 * device list. Save queues the upgrade action if chosen, shows a loading dialog and asks
 * ConfigureFinishVm to rename the device. When the view model's success data emits, the dialog
 * closes and the home page opens with a refresh flag.
 */
package com.module.device.add.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import device.action.DeviceActionParam;
import cache.DeviceTypeCache;
import filter.NameInputFilter;
import app.route.Navigation;
import util.NameUtils;

import com.module.common.base.BaseDataBindingActivity;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;
import com.module.common.business.action.DeviceActionKeyDefine;
import com.module.device.add.R;
import com.module.device.add.databinding.ActivityAddDeviceSuccessBinding;
import com.module.device.add.pojo.DeviceTypeItem;
import com.module.device.add.vm.fragment.ConfigureFinishVm;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceSuccessActivity extends BaseDataBindingActivity<ConfigureFinishVm, ActivityAddDeviceSuccessBinding> {
    private String deviceId;


    /**
     * An empty name falls back to a fixed string with no duplicate check, and an unused name is
     * kept. Otherwise a name with no ')' gets "(0)" appended before going to
     * NameUtils.makeUniqueName. Example: "Cam", already listed, is passed on as "Cam(0)".
     */
    private String getUniqueDeviceName(String name, List<String> existingList) {
        if (TextUtils.isEmpty(name)) {
            return getString(R.string.add_my_camera);
        }

        if (!NameUtils.isDuplicateName(name, existingList)) {
            return name;
        }
        if (!name.contains(")")) {
            name += "(0)";
        }
        return NameUtils.makeUniqueName(name, existingList);
    }

    /**
     * Collects the listed devices' names, skipping null wrappers and empty names. Returns an empty
     * list when there are no devices.
     */
    private List<String> getExistingDeviceNames() {
        List<DeviceWrapper> list = DeviceListManager.getInstance().getDeviceList();
        List<String> result = new ArrayList<>();
        // Names are compared case by case later, so devices without a nickname simply contribute
        // nothing.
        if (list != null && !list.isEmpty()) {
            for (DeviceWrapper deviceWrapper : list) {
                if (deviceWrapper != null && deviceWrapper.getDeviceInfo() != null
                        && !TextUtils.isEmpty(deviceWrapper.getDeviceInfo().getNickName())) {
                    result.add(deviceWrapper.getDeviceInfo().getNickName());
                }
            }
        }
        return result;
    }

    private String getDefaultModeName() {
        DeviceTypeItem deviceTypeItem = DeviceTypeCache.get();
        if (deviceTypeItem != null && deviceTypeItem.getSelected() != null && !TextUtils.isEmpty(deviceTypeItem.getSelected().modeName)) {
            return deviceTypeItem.getSelected().modeName;
        }

        return "";
    }

    /**
     * needRefresh comes straight from the view model's success data and is forwarded under the
     * refresh key.
     */
    private void finishWithRefresh(Boolean needRefresh) {
        hideLoadingDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_add_list_add_by_id_refresh", needRefresh);
        Navigation.navigate("com.module.device.list.devicelist.activity.HomeActivity", bundle);
    }

    private void focusNameInput() {
        binding.etDeviceName.requestFocus();
    }

    private void onSaveClick(View v) {
        if (TextUtils.isEmpty(binding.etDeviceName.getText())) {
            showToastIfNotEmpty(getString(R.string.devicelist_name_cannot_be_empty));
            return;
        }

        // Queued before the rename starts, so the upgrade action is pending whatever the rename's
        // outcome.
        if (binding.autoUpgradeCheck.isSelected()) {
            DeviceListManager.getInstance().addPendingAction(new DeviceActionParam(DeviceActionKeyDefine.ENABLE_AUTO_DEVICE_UPGRADE, deviceId));
        }
        showLoadingDialog();
        // The typed name goes through the same uniqueness rule as the default name before being
        // sent.
        viewModel.renameDevice(deviceId, getUniqueDeviceName(binding.etDeviceName.getText().toString(), getExistingDeviceNames()));
    }


    private void onAutoUpgradeClick(View v) {
        toggleAutoUpgrade();
    }

    private void onAutoUpgradeTextClick(View v) {
        toggleAutoUpgrade();
    }

    /**
     * The check view's selected state holds the choice, and both the row and the check itself flip
     * it.
     */
    private void toggleAutoUpgrade() {
        binding.autoUpgradeCheck.setSelected(!binding.autoUpgradeCheck.isSelected());
    }

    @Override
    protected ConfigureFinishVm createViewModel() {
        return new ViewModelProvider(this).get(ConfigureFinishVm.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device_success;
    }

    @Override
    protected void initData() {
        viewModel.getSuccessLiveData().observe(this, this::finishWithRefresh);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // Bundle.getString yields null when device_id is missing, and that null is passed on to
        // the rename and the pending action.
        deviceId = bundle.getString("device_id");
    }

    @Override
    protected void initView() {
        binding.etDeviceName.setText(getUniqueDeviceName(getDefaultModeName(), getExistingDeviceNames()));
        binding.etDeviceName.setFilters(new InputFilter[]{new NameInputFilter(13, 26, 26)});
        // Posted to the field's queue, so focus is requested after initView has returned rather
        // than during it.
        binding.etDeviceName.post(this::focusNameInput);

        binding.btnSave.setOnClickListener(this::onSaveClick);
        binding.autoUpgradeLayout.setOnClickListener(this::onAutoUpgradeClick);
        binding.autoUpgradeCheck.setOnClickListener(this::onAutoUpgradeTextClick);
    }
}
