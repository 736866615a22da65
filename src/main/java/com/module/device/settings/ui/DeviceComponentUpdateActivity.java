/*
 * Runs a component upgrade for one device and shows its progress. parseExtras reads the versions,
 * device magic, update flag and firmware JSON sent by DeviceAboutInfoActivity, and initView then
 * shows either the update button or the current mirror version. The button builds a DeviceRequest
 * and hands it to FirmwareUpgrader, whose callbacks are moved to the UI thread to drive the
 * progress bar and then a success or failure dialog. The success dialog posts the Base64 minor
 * version on update_component_success, and the failure dialog starts the upgrade again.
 */
package com.module.device.settings.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.ralrevio.sdk.jdmpbase.api.intf.fwupgrade.IDMPFirmwareUpgradeCallback;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPDeviceFirmwareInfo;
import com.ralrevio.sdk.mqtt.api.pojo.DMPInputParams;
import com.module.common.business.DeviceWrapper;
import com.module.common.dialog.CheckboxDialog;
import com.module.common.log.JaLog;
import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingCommonActivity;
import com.module.device.settings.databinding.ActivityUpdateComponentBinding;
import com.module.device.settings.viewmodel.BaseDevSettingVM;

import api.DeviceSettingApi;

import app.firmware.FirmwareUpgrader;
import app.firmware.DeviceRequest;

import app.json.GsonProvider;

import device.ObjectModelUtils;

import bus.LiveDataBus;

import java.util.Base64;

public class DeviceComponentUpdateActivity extends DevSettingCommonActivity<BaseDevSettingVM, ActivityUpdateComponentBinding> {

    /**
     * Null when the extra is missing or holds JSON null; startUpgrade does nothing while it is
     * null.
     */
    @Nullable
    private DMPDeviceFirmwareInfo firmwareInfo;
    private String currentVersion, mirrorVersion, deviceMagic;
    private boolean hasNewFirmware;

    /**
     * Holds only the latest result dialog, and each new one first dismisses the previous one if it
     * is still showing.
     */
    private CheckboxDialog updateDialog;

    @Override
    protected BaseDevSettingVM createViewModel() {
        return new ViewModelProvider(this).get(BaseDevSettingVM.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_update_component;
    }

    @Override
    protected void initObservers() {
        // Loads the launching intent into the view model, from which startUpgrade and the dialogs
        // later read the device.
        viewModel.loadIntent(getIntent());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        // Consuming every touch keeps the user from moving the bar; only updateProgress sets its
        // value.
        contentBinding.progressBar.setOnTouchListener((v, event) -> true);
        contentBinding.updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpgrade();
            }
        });

        setTitleText(getString(R.string.deviceSetting_Component_Update));
        // hasNewFirmware and mirrorVersion are set only in parseExtras, so this layout is right
        // only if extras were parsed before initView runs.
        if (hasNewFirmware) {
            contentBinding.updateButton.setVisibility(View.VISIBLE);
            contentBinding.titleText.setVisibility(View.GONE);
            contentBinding.descText.setVisibility(View.GONE);
            contentBinding.componentInfo.setVisibility(View.VISIBLE);
        } else {
            contentBinding.updateButton.setVisibility(View.GONE);
            contentBinding.titleText.setVisibility(View.VISIBLE);
            contentBinding.descText.setVisibility(View.VISIBLE);
            contentBinding.componentInfo.setVisibility(View.GONE);
        }
        contentBinding.updateProgressLayout.setVisibility(View.GONE);
        // The mirror version is shown as received, still Base64-encoded. startUpgrade decodes it,
        // and showSuccessState writes the new value in the same encoding.
        contentBinding.descText.setText(mirrorVersion);
    }

    @Override
    protected void parseExtras(Bundle extras) {
        currentVersion = extras.getString("key_current_version");
        // A missing mirror version or device magic defaults to an empty string, so the Base64
        // decode in startUpgrade never gets null; currentVersion may stay null.
        mirrorVersion = extras.getString("key_mirror_version", "");
        deviceMagic = extras.getString("key_device_magic", "");
        String firmwareJson = extras.getString("key_firmware_info");
        firmwareInfo = GsonProvider.getGson().fromJson(firmwareJson, DMPDeviceFirmwareInfo.class);

        hasNewFirmware = extras.getBoolean("key_has_new_firmware");
        // An update offered without firmware details cannot be started, so the screen closes.
        if (hasNewFirmware && firmwareInfo == null) {
            finish();
        }
    }

    private void startUpgrade() {
        if (firmwareInfo == null) {
            return;
        }
        // Switches to the progress layout at 0% and hides the button before the request is sent,
        // so it cannot be tapped again while the upgrade runs.
        updateProgress(0);
        String minirVersionNo = new String(Base64.getDecoder().decode(mirrorVersion.getBytes()));
        // An all-zero or empty mirror version is sent as null
        if ("0000.00.00.00.00.00".equals(minirVersionNo) || TextUtils.isEmpty(minirVersionNo)) {
            minirVersionNo = null;
        }
        DeviceWrapper deviceWrapper = viewModel.getDevice();
        DeviceRequest request = new DeviceRequest();
        // Fields are filled as follows: device id as session id, channel type as method, device
        // magic as request id, and upgrade unique id as client id. The target version goes in as
        // topic, the minor version as payload, the current version as operation and the decoded
        // mirror version as service name.
        request.setSessionId(deviceWrapper.getDeviceId());
        request.setMethod(deviceWrapper.getChannel().getType());
        request.setRequestId(deviceMagic);
        request.setClientId(firmwareInfo.getVersionUpgradeUniqueId());
        request.setTopic(firmwareInfo.getVersionNo());
        // A null or empty minor version is sent as null, matching how the mirror version is
        // handled.
        String payload = !TextUtils.isEmpty(firmwareInfo.getMinorVersionNo()) ? firmwareInfo.getMinorVersionNo() : null;
        request.setPayload(payload);
        request.setOperation(currentVersion);
        request.setServiceName(minirVersionNo);
        DeviceRequest.RequestState requestState = new DeviceRequest.RequestState();
        // The function id is looked up in the device's first object model, using the same property
        // name that serves as the message and the parameter name.
        requestState.setCode(ObjectModelUtils.findFunId(viewModel.getDevice().getObjectModel(0), "R.Sync.Stat.DeviceInfo"));
        requestState.setMessage("R.Sync.Stat.DeviceInfo");
        requestState.setParams(new DMPInputParams("R.Sync.Stat.DeviceInfo", 1, ""));
        requestState.setStatus(3);
        request.setSession(requestState);

        FirmwareUpgrader.startUpgrade(deviceWrapper.getDeviceId(),
                deviceWrapper.getChannel().getType(), request, new IDMPFirmwareUpgradeCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        JaLog.infoLazy("DMP_DEVICE_SETTING", () -> "DeviceComponentUpdateActivity startUpgrade finish "
                                + success);
                        // Results are handed to the UI thread before any view is touched, and are
                        // dropped once the activity is finishing.
                        if (isFinishing()) return;
                        runOnUiThread(() -> handleUpgradeFinished(success));
                    }

                    @Override
                    public void onProgress(int status, int errorCode, String errorMsg, int progress) {
                        JaLog.infoLazy("DMP_DEVICE_SETTING", () -> "DeviceComponentUpdateActivity startUpgrade "
                                + status + "  error code: " + errorCode + " errorMsg: " + errorMsg
                                + " progress:" + progress);
                        if (isFinishing()) return;
                        runOnUiThread(() -> updateProgressUi(progress));
                    }
                });
    }
    
    /**
     * On success the dialog is shown first and then the finished layout. On failure the button is
     * restored first so a retry is possible, and then the failure dialog appears.
     */
    private void handleUpgradeFinished(boolean success) {
        if (success) {
            showSuccessDialog();
            showSuccessState();
        } else {
            resetUpdateUi();
            showFailureDialog();
        }
    }

    private void updateProgressUi(int progress) {
        updateProgress(progress);
        // At 100% the text switches from the percentage to an updating message, which stays until
        // onFinish changes the layout.
        if (progress == 100) {
            contentBinding.updateProgressText.setText(getString(R.string.me_updating));
        }
    }

    private void updateProgress(int progress) {
        // Every call forces the progress layout visible and the button hidden, so the first
        // callback also switches the screen over.
        contentBinding.updateProgressLayout.setVisibility(View.VISIBLE);
        contentBinding.updateButton.setVisibility(View.GONE);
        contentBinding.updateProgressText.setText(progress + "%");
        contentBinding.progressBar.setProgress(progress);
    }

    /**
     * Leaves the screen in the same layout initView uses when no update is offered.
     */
    private void showSuccessState() {
        contentBinding.updateButton.setVisibility(View.GONE);
        contentBinding.titleText.setVisibility(View.VISIBLE);
        contentBinding.descText.setVisibility(View.VISIBLE);
        contentBinding.componentInfo.setVisibility(View.GONE);
        // descText is replaced only for a non-empty minor version; otherwise it keeps the mirror
        // version set in initView.
        if (firmwareInfo != null && !TextUtils.isEmpty(firmwareInfo.getMinorVersionNo())) {
            contentBinding.descText.setText(Base64.getEncoder().encodeToString(firmwareInfo.getMinorVersionNo().getBytes()));
        }
        contentBinding.updateProgressLayout.setVisibility(View.GONE);
    }

    private void showFailureDialog() {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        updateDialog = new CheckboxDialog(this);
        CheckboxDialog.Options options = new CheckboxDialog.Options(getString(
                R.string.deviceSetting_Component_Update_fail),
                R.mipmap.popup_fail, getString(R.string.deviceSetting_Component_Update_automatic), true,
                getString(R.string.cancel), getString(R.string.deviceSetting_Component_Update_Retry));
        updateDialog.setOptions(options);
        updateDialog.setListener(new CheckboxDialog.CheckListener() {
            @Override
            public void onCheckChanged(boolean checked) {
                // Whatever the checkbox state, the listener dismisses the dialog and calls
                // startUpgrade again. A checked box also turns on automatic upgrade for the
                // device, with no callback.
                if (checked) {
                    DeviceSettingApi.setAutoUpgrade(true,
                            viewModel.getDevice().getDeviceId(), null);
                }
                updateDialog.dismiss();
                startUpgrade();
            }
        });
        updateDialog.show();
    }

    private void showSuccessDialog() {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        updateDialog = new CheckboxDialog(this);
        CheckboxDialog.Options options = new CheckboxDialog.Options(getString(
                R.string.deviceSetting_Component_Update_success),
                R.mipmap.popup_success, getString(R.string.adddevice_automatically_update), true,
                getString(R.string.cancel), getString(R.string.ok));
        updateDialog.setOptions(options);
        updateDialog.setListener(new CheckboxDialog.CheckListener() {
            @Override
            public void onCheckChanged(boolean checked) {
                if (checked) {
                    DeviceSettingApi.setAutoUpgrade(true,
                            viewModel.getDevice().getDeviceId(), null);
                }
                // This checks only for null, so an empty minor version is still posted.
                // DeviceAboutInfoActivity stores the posted Base64 string as its build date.
                if (firmwareInfo != null && firmwareInfo.getMinorVersionNo() != null) {
                    String minorVersion = Base64.getEncoder().encodeToString(firmwareInfo.getMinorVersionNo().getBytes());
                    LiveDataBus.get().with("update_component_success", String.class).postValue(minorVersion);
                }
                updateDialog.dismiss();
            }
        });
        updateDialog.show();
    }

    private void resetUpdateUi() {
        // Only the progress views and the button are restored; the title, description and
        // component info views keep their current state.
        contentBinding.updateProgressLayout.setVisibility(View.GONE);
        contentBinding.updateProgressText.setText("");
        contentBinding.updateButton.setVisibility(View.VISIBLE);
    }
}
