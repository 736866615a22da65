/*
 * Shows a device's information list and opens an update screen from two of its rows. The firmware
 * row opens DevSettingFirmwareInfoActivity for a result, and a RESULT_OK reply with request code
 * 100 tells the view model the firmware was updated. The component row opens
 * DeviceComponentUpdateActivity without asking for a result. Its outcome arrives instead on the
 * update_component_success bus key, and that string is stored as the build date.
 */
package com.module.device.settings.ui;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.OnItemClickListener;
import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingBaseActivity;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.viewmodel.DeviceInfoVM;

import app.json.GsonProvider;

import bus.LiveDataBus;

public class DeviceAboutInfoActivity extends DevSettingBaseActivity<DeviceInfoVM> {

    @Override
    protected DeviceInfoVM createViewModel() {
        return new ViewModelProvider(this).get(DeviceInfoVM.class);
    }

    @Override
    protected void initObservers() {
        super.initObservers();
        // DeviceComponentUpdateActivity posts the Base64 form of the new minor version on this key
        // after a successful update. The stored build date is what the firmware screen later
        // receives as key_mirror_version.
        LiveDataBus.get().with("update_component_success", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String version) {
                        viewModel.setBuildDate(version);
                    }
                });
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(getString(R.string.deviceSetting_device_info));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull DmpMultiItemOneAdapter adapter,
                                    @NonNull DmpItemViewHolder holder, int position) {
                DevSettingItem item = viewModel.getItemData(position);
                // Rows are matched by their localized title rather than by position. The firmware
                // row opens only once firmware info exists; otherwise the tap does nothing.
                if (item != null && getString(R.string.deviceSetting_firmware).equals(item.getTitle()) &&
                        viewModel.getFirmwareInfo() != null) {
                    Intent intent = new Intent(context, DevSettingFirmwareInfoActivity.class);
                    intent.putExtra("device_id", viewModel.getDevice().getDeviceId());
                    intent.putExtra("key_current_version", item.getRightText());
                    intent.putExtra("key_has_new_firmware", viewModel.hasFirmwareUpdate());
                    intent.putExtra("key_firmware_info", GsonProvider.getGson().toJson(viewModel.getFirmwareInfo()));
                    intent.putExtra("key_mirror_version", viewModel.getBuildDate());
                    intent.putExtra("key_device_magic", viewModel.getDevMagic());
                    // Request code 100 is the value onActivityResult checks.
                    DeviceAboutInfoActivity.this.startActivityForResult(intent, 100);
                } else if (item != null && getString(R.string.deviceSetting_Component_Code).equals(item.getTitle())) {
                    Intent intent = new Intent(context, DeviceComponentUpdateActivity.class);
                    intent.putExtra("device_id", viewModel.getDevice().getDeviceId());
                    intent.putExtra("key_has_new_firmware", viewModel.hasComponentUpdate());
                    // This branch sends the soft version as the current version and the row text
                    // as the mirror version. The firmware branch does the reverse, sending the row
                    // text as current and the build date as mirror.
                    intent.putExtra("key_current_version", viewModel.getSoftVersion());
                    intent.putExtra("key_mirror_version", item.getRightText());
                    // Firmware info may be null here. Gson writes that as the JSON string null,
                    // which the update screen parses back to null; the screen then closes if
                    // key_has_new_firmware is true.
                    intent.putExtra("key_firmware_info", GsonProvider.getGson().toJson(viewModel.getFirmwareInfo()));
                    intent.putExtra("key_device_magic", viewModel.getDevMagic());
                    DeviceAboutInfoActivity.this.startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            viewModel.onFirmwareUpdated();
        }
    }
}
