/*
 * Manages a device's memory card: it shows usage, reacts to password and encryption states, and
 * formats the card. A normal format shows a confirm dialog and then sends a format action to the
 * device. On success, a 120-second countdown polls the format status about every five seconds
 * until the view model reports success or time runs out. A force-format state, or password states
 * the view model reports, are handed to a lazily created SdCardSettingsController that owns the
 * password dialogs. Two flags, formatting and forceFormatting, decide how a later format request
 * is handled.
 */
package com.module.device.settings.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.BaseBundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceActionRespData;
import com.ralrevio.sdk.mqtt.api.pojo.DMPInputParams;
import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.business.DeviceWrapper;
import com.module.common.dialog.ConfirmDialog;
import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingBaseActivity;
import com.module.device.settings.bean.DevSettingTFInfo;
import com.module.device.settings.databinding.DevSettingItemStorageSettingHeaderBinding;
import com.module.device.settings.viewmodel.DevSettingStorageSettingVM;

import app.toast.CustomToast;

import app.json.GsonProvider;

import bus.LiveDataBus;

import record.RecordRepository;

import app.core.SdCardSettingsController;
import app.core.ListenerRegistry;

public class DevSettingStorageSettingActivity extends DevSettingBaseActivity<DevSettingStorageSettingVM> {

    private DevSettingItemStorageSettingHeaderBinding headerBinding;
    /**
     * True from a successful format request until a success result, the countdown's end, or a
     * failed request. While it is true, further format requests do not reopen the confirm dialog.
     */
    private boolean formatting = false;
    /**
     * Once set by forceFormat it is never cleared, so every later format request goes straight
     * back to the controller.
     */
    private boolean forceFormatting = false;
    private CountDownTimer countDownTimer;
    /**
     * Created on first use by any path that needs it. onDestroy dismisses its dialogs and drops
     * it.
     */
    private SdCardSettingsController storagePresenter;

    private void formatCard() {
        // showLoadingDialog() here is matched by hideLoadingDialog() on request failure and when the countdown ends.
        showLoadingDialog();
        // Sends the format operation to the device. The device's reply only means the request was
        // accepted, and the polling countdown then waits for the actual result.
        DMPInputParams params = new DMPInputParams("R.TFManager", 1, "{\"Operate\": \"format\"}");
        viewModel.getDevice().executeAction((LifecycleOwner) getContext(), params, new DeviceWrapper.ActionCallback() {
            @Override
            public void onFailure(DMPMessageError e) {
                formatting = false;
                hideLoadingDialog();
                CustomToast.makeTextWithFlag(getContext(), getString(R.string.deviceSetting_format_fail), true).enqueue();
            }

            @Override
            public void onSuccess(DMPDeviceActionRespData data) {
                formatting = true;
                startFormatCountdown();
            }
        });
    }

    private void updateProgress(Integer percent) {
        headerBinding.circleBarView.setProgress(percent);
    }

    private void handleSecurityResult(String status) {
        // An empty string is posted on the shared key each time a status arrives, before the
        // status is acted on.
        LiveDataBus.get().with("bundle_tf_manager", String.class).postValue("");
        if ("FORCE_FORMAT".equals(status)) {
            forceFormat();
        } else if ("SREC_PWD_NOT_INIT".equals(status)) {
            BaseBundle extras = getIntent().getExtras();
            // The boolean is inverted before it is passed. A missing or false from_live_page flag
            // shows the encrypted notice, while true shows the set-password dialog.
            showPasswordInitDialog(!(extras != null && extras.getBoolean("from_live_page", false)));
        } else if ("SREC_PWD_MISMATCH".equals(status)) {
            BaseBundle extras = getIntent().getExtras();
            // With from_reset true the set-password dialog is shown, and otherwise the
            // enter-password dialog. Unknown statuses do nothing.
            showPasswordSetDialog(extras != null && extras.getBoolean("from_reset", false));
        }
    }

    private void handlePasswordStatus(String title) {
        if ("SREC_PWD_NOT_INIT".equals(title)) {
            showPasswordInitDialog(false);
        } else if ("SREC_PWD_MISMATCH".equals(title)) {
            showPasswordSetDialog(false);
        }
    }

    private void onFormatResult(Boolean success) {
        if (success) {
            // Cached recordings for each channel are cleared because the card was wiped. Channels
            // without a repository are skipped.
            for (int i = 0; i < viewModel.getDevice().getChannelCount(); i++) {
                RecordRepository repo = viewModel.getDevice().getChannel().getChannelAt(i).getRecordRepository();
                if (repo != null) {
                    repo.clear();
                }
            }
            Intent intent = new Intent();
            intent.setAction("action_format_tf_card");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            formatting = false;
            // Cancelling here also stops onFinish from running, so no failure toast appears after
            // a success.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    private void onPasswordRequest(Void unused) {
        // With force formatting active, the request goes to the controller. Otherwise the confirm
        // dialog is shown only when no format is in progress.
        if (forceFormatting) {
            storagePresenter.startFormatIfNeeded(false);
        } else if (!formatting) {
            showFormatConfirm();
        }
    }

    private void onRefreshRequest(Void unused) {
        showSettingsView();
    }

    private void onItemClick(DmpMultiItemOneAdapter adapter, DmpItemViewHolder holder, int position) {
        viewModel.onItemClick(position);
    }

    private void onTfInfoReceived(String status) {
        // Gson returns null for null or empty input, and the null check skips that case.
        DevSettingTFInfo info = GsonProvider.getGson().fromJson(status, DevSettingTFInfo.class);
        if (info != null) {
            viewModel.updateStatus(info);
        }
    }

    private void showSettingsView() {
        if (storagePresenter == null) {
            storagePresenter = new SdCardSettingsController(this, viewModel.getDevice());
        }
        storagePresenter.showChangePasswordNotice();
    }

    private void showPasswordSetDialog(boolean fromReset) {
        // Devices that have a cloud URL get no password dialog here. The same check guards the
        // init dialog.
        if (viewModel.getDevice().hasCloudUrl()) {
            return;
        }
        if (storagePresenter == null) {
            storagePresenter = new SdCardSettingsController(this, viewModel.getDevice());
        }
        if (fromReset) {
            storagePresenter.showSetPasswordDialog(false, true);
        } else {
            storagePresenter.showEnterPasswordDialog(false, true);
        }
    }

    private void showPasswordInitDialog(boolean fromLivePage) {
        if (viewModel.getDevice().hasCloudUrl()) {
            return;
        }
        if (storagePresenter == null) {
            storagePresenter = new SdCardSettingsController(this, viewModel.getDevice());
        }
        if (fromLivePage) {
            storagePresenter.showEncryptedNotice(false, true);
        } else {
            storagePresenter.showSetPasswordDialog(false, false);
        }
    }

    private void forceFormat() {
        forceFormatting = true;
        if (storagePresenter == null) {
            storagePresenter = new SdCardSettingsController(this, viewModel.getDevice());
        }
        // The format starts before the listener is attached. Status strings the listener receives
        // are parsed as card info and passed to the view model.
        storagePresenter.startFormatIfNeeded(false);
        storagePresenter.setFormatListener(status -> onTfInfoReceived(status));
    }

    private void showFormatConfirm() {
        new ConfirmDialog.MaterialTipDialogBuilder(getContext())
                .setIconRes(R.drawable.popup_ic_set)
                .setTitle(getString(R.string.deviceSetting_format))
                .setMessage(getString(R.string.deviceSetting_format_tip))
                .setPositiveText(getString(R.string.confirm))
                .setNegativeText(getString(R.string.cancel))
                .setMessageColor(getColor(R.color.src_text_c1))
                .setPositiveListener(new ConfirmDialog.TipClickListener() {
                    @Override
                    public void onClick(View v) {
                        formatCard();
                    }
                })
                .create()
                .show();
    }

    private void startFormatCountdown() {
        // Any earlier countdown is stopped so that only one timer polls at a time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The countdown runs for 120000 ms and ticks every 1000 ms.
        countDownTimer = new CountDownTimer(120000, 1000) {
            @Override
            public void onFinish() {
                hideLoadingDialog();
                // If formatting is still true at this point, no success arrived within two
                // minutes, so a failure is reported.
                if (formatting) {
                    CustomToast.makeTextWithFlag(getContext(), getString(R.string.deviceSetting_format_fail), true).enqueue();
                }
                formatting = false;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Polls only when the whole seconds left divide by 5. For example, 115000 ms gives
                // 115, which polls, while 114000 ms gives 114, which does not. That works out to
                // roughly every five seconds.
                if (millisUntilFinished / 1000 % 5 == 0) {
                    viewModel.formatSdCard(true);
                }
            }
        }.start();
    }

    @Override
    protected DevSettingStorageSettingVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingStorageSettingVM.class);
    }

    @Override
    protected void initObservers() {
        super.initObservers();
        viewModel.usagePercent.observe(this, this::updateProgress);
        viewModel.status.observe(this, this::handleSecurityResult);
        viewModel.statusTitle.observe(this, this::handlePasswordStatus);
        viewModel.formatSuccess.observe(this, this::onFormatResult);
        viewModel.formatEvent.observe(this, this::onPasswordRequest);
        viewModel.changePasswordEvent.observe(this, this::onRefreshRequest);
        // The callbacks are keyed by class name and device id, and onDestroy unregisters them with
        // the same pair.
        ListenerRegistry.getInstance().registerActionCallback(getClass().getSimpleName(), viewModel.getDevice().getDeviceId(), new ListenerRegistry.ActionCallback() {
            @Override
            public void onMessage(String message) {
                showShortToast(getString(R.string.devicesetting_sd_card_setting_password_successful));
                final DevSettingTFInfo bean = GsonProvider.getGson().fromJson(message, DevSettingTFInfo.class);
                viewModel.updateStatus(bean);
            }

            @Override
            public void onFailed() {
                showToastIfNotEmpty(getString(R.string.devicesetting_sd_card_setting_password_failed));
            }
        });
        ListenerRegistry.getInstance().registerDataCallback(getClass().getSimpleName(), viewModel.getDevice().getDeviceId(), new ListenerRegistry.DataCallback() {
            @Override
            public void onResult(String message) {
                showShortToast(getContext().getString(R.string.devicesetting_sd_card_password_verified_successfully));
                // A verified password leads straight into the format-status call with false,
                // whereas the countdown polls with true.
                viewModel.formatSdCard(false);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(getString(R.string.deviceSetting_Storage_settings));
        // The header is inflated without attaching it to the list and is added to the adapter
        // below. Setting the lifecycle owner lets its bindings follow the view model's LiveData.
        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dev_setting_item_storage_setting_header, contentBinding.contentList, false);
        // setFlags replaces all of the paint's flags with underline, which is why anti-aliasing is
        // turned back on in the next line.
        headerBinding.hintTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        headerBinding.hintTv.getPaint().setAntiAlias(true);
        headerBinding.setVm(viewModel);
        headerBinding.setLifecycleOwner(this);
        adapter.addHeaderView(headerBinding.getRoot());
        adapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so its callbacks cannot touch the view model or dialogs after the
        // screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (storagePresenter != null) {
            storagePresenter.dismissAllDialogs();
            storagePresenter = null;
        }
        ListenerRegistry.getInstance().unregisterActionCallback(getClass().getSimpleName(), viewModel.getDevice().getDeviceId());
        ListenerRegistry.getInstance().unregisterDataCallback(getClass().getSimpleName(), viewModel.getDevice().getDeviceId());
    }
}
