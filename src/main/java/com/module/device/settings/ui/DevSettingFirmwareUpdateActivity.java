/*
 * Shows the step from the installed firmware version to the offered one and, when the upgrade
 * button is tapped, sends a firmware upgrade request for the current device through
 * FirmwareUpgrader. parseExtras fills the version strings, the device magic and the firmware info
 * decoded from JSON, and initView and startFirmwareUpgrade then read them. The upgrade callback
 * drives the progress widgets through updateProgress. On failure resetUpgradeView restores the
 * idle state, and on success the screen returns RESULT_OK to its caller and closes.
 */
package com.module.device.settings.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import device.ObjectModelUtils;
import app.firmware.DeviceRequest;
import app.firmware.FirmwareUpgrader;
import app.json.GsonProvider;
import com.ralrevio.sdk.jdmpbase.api.intf.fwupgrade.IDMPFirmwareUpgradeCallback;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPDeviceFirmwareInfo;
import com.ralrevio.sdk.mqtt.api.pojo.DMPInputParams;
import com.module.common.business.DeviceWrapper;
import com.module.common.log.JaLog;
import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingCommonActivity;
import com.module.device.settings.databinding.DevSettingActivityFirmwareUpdateBinding;
import com.module.device.settings.viewmodel.BaseDevSettingVM;

public class DevSettingFirmwareUpdateActivity  extends DevSettingCommonActivity<BaseDevSettingVM, DevSettingActivityFirmwareUpdateBinding> {

    /**
     * Installed version from the intent extra, shown in the version text and sent as the request's
     * operation.
     */
    private String currentVersion;
    private DMPDeviceFirmwareInfo firmwareInfo;
    /**
     * Defaults to an empty string, and startFirmwareUpgrade may replace it with null before it
     * becomes the request's service name.
     */
    private String mirrorVersion;
    private String deviceMagic;

    @Override
    protected int getLayoutResId() {
        return R.layout.dev_setting_activity_firmware_update;
    }

    @Override
    protected void initObservers() {
        viewModel.loadIntent(getIntent());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        setTitleText(getString(R.string.devSettings_deviceUpdate));
        // For a current version of 1.0 and an offered 1.2 this shows "V1.0 > V1.2".
        contentBinding.versionText.setText(String.format("V%s > V%s", currentVersion, firmwareInfo.getVersionNo()));
        // Returning true consumes every touch, so the user cannot drag the bar, and only
        // updateProgress moves it.
        contentBinding.progressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        contentBinding.upgradeButton.setOnClickListener(this::onUpgradeClick);
    }

    @Override
    protected void parseExtras(Bundle extras) {
        currentVersion = extras.getString("key_current_version");
        mirrorVersion = extras.getString("key_mirror_version", "");
        deviceMagic = extras.getString("key_device_magic", "");
        String firmwarInfoStr = extras.getString("key_firmware_info");
        // Gson returns null for a null string, so a missing extra ends the screen below.
        firmwareInfo = GsonProvider.getGson().fromJson(firmwarInfoStr, DMPDeviceFirmwareInfo.class);
        if (firmwareInfo == null) {
            finish();
        }
    }

    @Override
    protected BaseDevSettingVM createViewModel() {
        return new ViewModelProvider(this).get(BaseDevSettingVM.class);
    }

    private void onUpgradeClick(View view) {
        // Shows 0% and disables the button before the request goes out, so a second tap cannot
        // start another upgrade while one is running.
        updateProgress(0);
        startFirmwareUpgrade();
    }

    private void startFirmwareUpgrade() {
        DeviceWrapper device = viewModel.getDevice();
        // An all-zero mirror version is treated as no mirror version
        if ("0000.00.00.00.00.00".equals(mirrorVersion) || TextUtils.isEmpty(mirrorVersion)) {
            mirrorVersion = null;
        }
        DeviceRequest request = new DeviceRequest();
        request.setSessionId(device.getDeviceId());
        request.setMethod(device.getChannel().getChannelId());
        request.setRequestId(deviceMagic);
        request.setClientId(firmwareInfo.getVersionUpgradeUniqueId());
        request.setTopic(firmwareInfo.getVersionNo());
        // An empty minor version is sent as null rather than as an empty string.
        request.setPayload(!TextUtils.isEmpty(firmwareInfo.getMinorVersionNo()) ? firmwareInfo.getMinorVersionNo() : null);
        request.setOperation(currentVersion);
        request.setServiceName(mirrorVersion);
        DeviceRequest.RequestState session = new DeviceRequest.RequestState();
        // The function id is looked up in the device's first object model under the same name that
        // is used for the message and the input params.
        session.setCode(ObjectModelUtils.findFunId(viewModel.getDevice().getObjectModel(0), "R.Sync.Stat.DeviceInfo"));
        session.setMessage("R.Sync.Stat.DeviceInfo");
        session.setParams(new DMPInputParams("R.Sync.Stat.DeviceInfo", 1, ""));
        session.setStatus(3);
        request.setSession(session);
        FirmwareUpgrader.startUpgrade(device.getDeviceId(), device.getChannel().getChannelId(), request, new IDMPFirmwareUpgradeCallback() {
            @Override
            public void onFinish(boolean success) {
                JaLog.infoLazy("DMP_DEVICE_SETTING", () -> "startUpgrade finish " + success);
                // The callback may arrive after the screen has started closing, and view work is
                // then skipped. What remains is posted with runOnUiThread, because the thread the
                // upgrader calls back on is not set here.
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(() -> {
                    if (success) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // Hides the progress and re-enables the button so that the user can retry.
                        resetUpgradeView();
                        showLongToast(getString(R.string.deviceSetting_firmware_update_fail));
                    }
                });
            }

            @Override
            public void onProgress(int stage, int code, String message, int progress) {
                JaLog.infoLazy("DMP_DEVICE_SETTING", () -> "startUpgrade " + stage + "  error code: " + code + " errorMsg: " + message + " progress:" + progress);
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(() -> {
                    updateProgress(progress);
                    // At 100 the percent text is replaced by an updating message, and the button
                    // stays disabled until onFinish reports.
                    if (progress == 100) {
                        contentBinding.progressText.setText(getString(R.string.me_updating));
                    }
                });
            }
        });
    }

    private void updateProgress(int progress) {
        contentBinding.progressLayout.setVisibility(View.VISIBLE);
        contentBinding.upgradeButton.setEnabled(false);
        contentBinding.progressText.setText(progress + "%");
        contentBinding.progressBar.setProgress(progress);
    }

    private void resetUpgradeView() {
        contentBinding.progressLayout.setVisibility(View.GONE);
        contentBinding.upgradeButton.setEnabled(true);
        contentBinding.upgradeButton.setText(getString(R.string.devicelist_update));
    }
}
