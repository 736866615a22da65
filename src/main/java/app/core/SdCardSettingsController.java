/*
 * Drives SD (TF) card upkeep for one device through dialogs and device actions: formatting, repair
 * after a failed format, and setting or verifying a recording password. Each operation shows a
 * loading dialog and sends an "R.TFManager" action through the DeviceWrapper. Format and
 * set-password then start a 120-second CountDownTimer that polls the "R.Sync.Stat.TF" status about
 * every 5 seconds, until a final status arrives or time runs out. Both pollers share one timer
 * field, and closing the loading dialog cancels it. Button handlers chain into other dialogs and
 * pass boolean flags on to navigation extras.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceActionRespData;
import com.ralrevio.sdk.mqtt.api.pojo.DMPInputParams;
import com.ralrevio.sdk.mqtt.api.pojo.DMPOutputParams;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.module.common.R;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;
import com.module.common.dialog.LoadingDialog2;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.dialog.MessageDialog;
import app.toast.CustomToast;
import util.CollectionUtils;
import app.route.Navigation;
import record.RecordRepository;
import device.ObjectModelUtils;

import java.util.regex.Pattern;

import org.json.JSONObject;

public class SdCardSettingsController {

    /**
     * 控制 TF 卡格式化事件的接口。
     */
    public interface FormatListener {
        /**
         * Receives the raw status JSON string whose Status was "OK", after record repositories are
         * cleared and the broadcast is sent.
         */
        void onFormatted(String status);
    }

    /**
     * 接口，允许在查询FormatTfCard状态时跟踪成功和失败。
     */
    public interface StatusCallback {
        /**
         * The status is the first output value and is never null or empty; onFailure covers an
         * unknown device, a code other than "200" and empty output.
         */
        void onSuccess(String status);
        void onFailure();
    }

    /**
     * Must also be a LifecycleOwner, because every executeAction call casts it; any other Context
     * throws ClassCastException on the first action.
     */
    private Context context;
    /**
     * Holds whichever password dialog, set or enter, was shown last; the cancel and confirm
     * handlers read and dismiss this field, so opening a new dialog retargets them.
     */
    private MessageDialog passwordDialog;
    private DeviceWrapper deviceWrapper;
    private FormatListener formatListener;
    /**
     * Replaced on each showProgressDialog; its dismiss listener cancels whatever timer
     * countDownTimer holds at that moment.
     */
    private LoadingDialog2 progressDialog;                  // 加载对话框提示
    private ConfirmDialog initFailedDialog;             // SD 卡初始化失败
    private ConfirmDialog repairFailedDialog;           // SD 卡修复失败
    private ConfirmDialog noRecordDialog;               // SD 卡无法录制

    /**
     * Set by the repair button and never cleared here, so after one repair attempt every later
     * format failure or timeout shows the replace-card dialog instead of the init-failed one.
     */
    private boolean repairRequested = false;
    /**
     * Shared by the format and set-password pollers; starting either one cancels the earlier
     * timer, so only one poll runs at a time.
     */
    private CountDownTimer countDownTimer;


    /**
     * 创建一个设备设置存储控制器。
     *
     * @param context 打开对话框的上下文
     */
    public SdCardSettingsController(@NonNull Context context, @NonNull DeviceWrapper wrapper) {
        this.context = context;
        this.deviceWrapper = wrapper;
    }

    /**
     * 通过发送 "format" 动作来启动 SD 卡的格式化。
     */
    private void formatTfCard() {
        showProgressDialog(context.getString(R.string.deviceSetting_Initializing_wait));

        // Same target and function index 1 as set_recordpwd and verify_recordpwd; only the Operate
        // value in the JSON argument changes.
        String params = "{\"Operate\": \"format\"}";
        DMPInputParams param = new DMPInputParams("R.TFManager", 1, params);
        // The callback only arrives while the cast LifecycleOwner allows it, so the owner must
        // stay alive for the whole flow.
        deviceWrapper.executeAction((LifecycleOwner) context, param, new DeviceWrapper.ActionCallback() {
            @Override
            public void onFailure(DMPMessageError error) {
                dismissProgressDialog();

                // An immediate action failure ends the flow with no polling; repairRequested picks
                // which error dialog follows.
                if (repairRequested) {
                    /* 修复请求。 */
                    showReplaceCardDialog();
                } else {
                    /* 不是修复请求。 */
                    showInitFailedDialog();
                }
            }

            @Override
            public void onSuccess(DMPDeviceActionRespData data) {

                // Cancels any earlier timer so a repeated format does not leave two pollers
                // calling pollFormatStatus.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                // Runs 120000 ms with a tick every 1000 ms; pollFormatStatus cancels it early once
                // the card reports "OK".
                countDownTimer = new CountDownTimer(120000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        /* 方法执行，开始轮询。 */
                        long seconds = millisUntilFinished / 1000;
                        // Whole seconds left are checked against 5: 115400 ms gives 115 and polls,
                        // 113000 ms gives 113 and skips, so about every fifth tick queries the
                        // device.
                        if (seconds % 5 == 0) {
                            pollFormatStatus(false);
                        }
                    }

                    // Reached only when no poll saw "OK" within 120 seconds and the loading dialog
                    // was never closed, since closing it cancels this timer.
                    @Override
                    public void onFinish() {
                        // Tip user timeout
                        dismissProgressDialog();

                        if (repairRequested) {
                            /* 修复请求。 */
                            showReplaceCardDialog();
                        } else {
                            /* 不是修复请求。 */
                            showInitFailedDialog();
                        }
                    }
                };
                countDownTimer.start();
            }
        });
    }

    /**
     * 轮询 TF 卡状态。
     * <p>
     * 更新字段格式：
     * {
     * 'Status': 'OK'
     * }
     *
     * @param deviceId TF状态所处的设备ID
     * @param callback 一个回调，用于跟踪 TF 状态更改的成功和失败。
     */
    public static void queryTfCardStatus(String deviceId, StatusCallback callback) {
        // The wrapper is needed only to find the function id in object model 0; an unknown device
        // id fails at once without sending anything.
        DeviceWrapper wrapper = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
        if (wrapper == null) {
            if (null != callback) {
                callback.onFailure();
            }
            return;
        }
        // The function id is looked up by name in the wrapper's first object model, and the input
        // params carry an empty argument string.
        DMPProductMessageAgent.executeAction(deviceId, ObjectModelUtils.findFunId(wrapper.getObjectModel(0), "R.Sync.Stat.TF"), "R.Sync.Stat.TF",
                new DMPInputParams("R.Sync.Stat.TF", Integer.valueOf(1), ""), (error, code, data) -> dispatchStatusResult(callback, error, code, data));
    }

    private static void dispatchStatusResult(StatusCallback callback, DMPMessageError error, String code, DMPDeviceActionRespData data) {
        String status = null;
        // Only code "200" with at least one output param yields a status: the first param's raw
        // value, JSON such as {"Status":"OK"}.
        if ("200".equals(code)) {
            if (null != data && !CollectionUtils.isEmpty(data.getOutputParams())) {
                status = data.getOutputParams().get(0).getValue();
            }
        }

        // 分发 Status 的值
        if (null != callback) {
            // An empty value counts as failure, so a caller's onSuccess never receives an empty
            // string.
            if (!TextUtils.isEmpty(status)) {
                callback.onSuccess(status);
            } else {
                callback.onFailure();
            }
        }
    }

    /**
     * 轮询 TF 卡格式化状态。
     * <p>
     * 更新字段格式：
     * {
     * 'Status': 'OK'
     * }
     *
     * @param forceFormatOnly 为 true 时只检查状态是否为 FORCE_FORMAT。
     */
    private void pollFormatStatus(final boolean forceFormatOnly) {
        queryTfCardStatus(deviceWrapper.getDeviceId(), new StatusCallback() {
            @Override
            public void onSuccess(String status) {
                try {
                    JSONObject json = new JSONObject(status);
                    String tfCardStatus = json.getString("Status");
                    // The status is stored before branching so that startFormatIfNeeded(false)
                    // below reads the fresh FORCE_FORMAT value from the controller.
                    deviceWrapper.getController().setStatus(tfCardStatus);

                    if (forceFormatOnly) {
                        /* 状态为 FORCE_FORMAT 时提示初始化。 */
                        if ("FORCE_FORMAT".equals(tfCardStatus)) {
                            // Calls back with false so the stored status is used instead of
                            // querying the device again; other statuses show nothing.
                            startFormatIfNeeded(false);
                        }
                        return;
                    }

                    // Any status other than "OK" does nothing here, and the timer polls again on
                    // the next multiple of 5.
                    if ("OK".equals(tfCardStatus)) {

                        // Clears each channel's record repository after a successful format;
                        // channels without a repository are skipped.
                        for (int i = 0; i < deviceWrapper.getChannelCount(); i++) {
                            RecordRepository repository = deviceWrapper.getChannel().getChannelRecord(i).getRepository();
                            if (repository != null) {
                                repository.clear();
                            }
                        }

                        // The same local action "action_format_tf_card" is also sent when a
                        // password set finishes, so receivers cannot tell the two apart by action.
                        Intent intent = new Intent();
                        intent.setAction("action_format_tf_card");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                        // Closing the loading dialog already cancels the timer through its
                        // listener; the explicit cancel below also covers a dialog that was no
                        // longer showing.
                        dismissProgressDialog();
                        if (null != countDownTimer) {
                            countDownTimer.cancel();
                        }
                        if (null != formatListener) {
                            /* 通知格式化事件。 */
                            formatListener.onFormatted(status);
                        }
                        CustomToast.makeTextFromResource(context, R.string.deviceSetting_Initialization_succeeded).enqueue();
                    }
                } catch (Exception e) {
                    // A status that is not JSON or lacks "Status" is printed and ignored, and
                    // polling goes on.
                    e.printStackTrace();
                }
            }

            // A failed query is ignored; the next multiple-of-5 tick tries again until the timer
            // ends.
            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * device_id carries getDeviceKey rather than getDeviceId. Each boolean extra is added only
     * when true, so a receiver sees it missing, never false.
     */
    private void openStorageSettings(boolean includeLivePageExtra, boolean includeResetExtra) {
        Bundle bundle = new Bundle();
        bundle.putString("device_id", deviceWrapper.getDeviceKey());
        if (includeLivePageExtra) {
            bundle.putBoolean("from_live_page", true);
        }
        if (includeResetExtra) {
            bundle.putBoolean("from_reset", true);
        }
        // The target screen is named by its full class name string and resolved by Navigation.
        Navigation.navigate("com.module.device.settings.ui.DevSettingStorageSettingActivity", bundle);
    }

    private void onFormatClick(View view) {
        formatTfCard();
    }

    private static void doNothing(View view) {
    }

    private void onChangePasswordClick(View view) {
        showSetPasswordDialog(true, false);
    }

    /**
     * With the live-page flag, the set-password dialog opens in place. Otherwise the storage page
     * opens with from_live_page set only when includeResetExtra is true, and without from_reset.
     */
    private void onSetPasswordClick(boolean includeLivePageExtra, boolean includeResetExtra, View view) {
        if (includeLivePageExtra) {
            showSetPasswordDialog(false, false);
        } else {
            openStorageSettings(includeResetExtra, false);
        }
    }

    /**
     * Cancelling the not-encrypted notice leads on only with the reset flag, to the prompt whose
     * button reads "set password".
     */
    private void onSetPasswordCancel(boolean includeValue, View view) {
        if (includeValue) {
            showPasswordPrompt(true);
        }
    }

    private void onEnterPasswordClick(View view) {
        showEnterPasswordDialog(true, false);
    }

    private void onPasswordPromptCancel(View view) {
        showPasswordPrompt(false);
    }

    /**
     * Bound to the prompt's negative button, whose label follows this flag: "set password" opens
     * the storage page with from_live_page, and "enter password" opens the enter-password dialog
     * with showExtraButton true.
     */
    private void onPasswordPromptConfirm(boolean includeValue, View view) {
        if (includeValue) {
            openStorageSettings(true, false);
        } else {
            showEnterPasswordDialog(true, false);
        }
    }

    private void onRepairClick(View view) {
        // Set before formatting so the failure and timeout paths in formatTfCard choose the
        // replace-card dialog.
        repairRequested = true;
        formatTfCard();
    }

    private static void onIgnoreClick(View view) {
    }

    private static void onIgnoreRepairClick(View view) {
    }

    private void onPasswordDialogCancel(View view) {
        passwordDialog.dismiss();
    }

    /**
     * Invalid input recolors the whole rule text in tips1 and shows a toast. The dialog stays open
     * because it is built with setAutoDismiss(false). Valid input closes it and sends
     * set_recordpwd.
     */
    private void onPasswordDialogConfirmSet(String passwordExplanationText, boolean isChangePassword, View view) {
        String password = passwordDialog.getEditText().getText().toString();
        if (!isValidPassword(password)) {
            String passwordRule = passwordExplanationText;

            SpannableString spannableString = new SpannableString(passwordRule);
            int endPos = passwordRule.length();
            spannableString.setSpan(new ForegroundColorSpan(context.getColor(R.color.src_text_c83)), 0, endPos, 0);
            passwordDialog.getTips1View().setText(spannableString);
            CustomToast.makeTextWithFlag(context, context.getString(R.string.playback_sd_card_encrypted_invalid_password_format), true).enqueue();
            return;
        }
        passwordDialog.dismiss();
        setSdCardPassword(password, isChangePassword);
    }

    /**
     * With the extra-button flag, cancelling also opens the enter-password prompt before this
     * dialog closes.
     */
    private void onEnterPasswordCancel(boolean showExtraButton, View view) {
        if (showExtraButton) {
            showPasswordPrompt(false);
        }
        passwordDialog.dismiss();
    }

    /**
     * Bad format keeps the dialog open with only a toast; a valid password closes it and passes
     * both flags on to verifyPassword, which hands them to the failure dialog.
     */
    private void onEnterPasswordConfirm(boolean showExtraButton, boolean hasLivePage, View view) {
        String password = passwordDialog.getEditText().getText().toString();
        if (!isValidPassword(password)) {
            CustomToast.makeTextWithFlag(context, context.getString(R.string.playback_sd_card_encrypted_invalid_password_format), true).enqueue();
            return;
        } else {
            passwordDialog.dismiss();
            verifyPassword(password, showExtraButton, hasLivePage);
        }
    }

    private void onResetPasswordClick(boolean changeFlag, boolean liveFlag, View view) {
        showEnterPasswordDialog(changeFlag, liveFlag);
    }

    /**
     * True opens the set-password dialog with the reset-wording title. Otherwise the storage page
     * opens with from_reset always set and from_live_page set per liveFlag.
     */
    private void onChangePasswordFromError(boolean changeFlag, boolean liveFlag, View view) {
        if (changeFlag) {
            showSetPasswordDialog(false, true);
        } else {
            openStorageSettings(liveFlag, true);
        }
    }

    /**
     * Only the negative button gets a handler; its label and action both follow confirmSet, see
     * onPasswordPromptConfirm.
     */
    private void showPasswordPrompt(boolean confirmSet) {
        new ConfirmDialog.MaterialTipDialogBuilder(context)
                .setIconRes(R.mipmap.popup_ic_warning)
                .setMessage(context.getString(R.string.preview_sd_card_not_encrypted_dialog_cancel))
                .setNegativeText(context.getString(confirmSet ? R.string.login_set_password : R.string.enter_your_password))
                .setPositiveText(context.getString(R.string.confirm))
                .setNegativeListener(view -> onPasswordPromptConfirm(confirmSet, view)).createAndShow();
    }

    /**
     * 显示 SD 卡初始化失败的修复对话框。
     */
    private void showInitFailedDialog() {
        // Back and outside touches are disabled, so the user must pick repair or cancel. The
        // dialog is kept in a field so dismissAllDialogs can close it.
        initFailedDialog = new ConfirmDialog.MaterialTipDialogBuilder(context)
                .setCancelable(false).setCanceledOnTouchOutside(false)
                .setIconRes(R.mipmap.me_ic_circle_error)
                .setTipsRes(R.string.deviceSetting_Initialization_failed)
                .setMessageRes(R.string.deviceSetting_card_abnormal_repair)
                .setPositiveTextRes(R.string.playback_Immediate_repair)
                .setPositiveListener(view -> onRepairClick(view))
                .setNegativeTextRes(R.string.cancel).setNegativeListener(view -> onIgnoreClick(view))
                .create();
        initFailedDialog.show();
    }

    private void showProgressDialog(String message) {
        // Only one loading dialog is kept; dismissing the old one also fires its listener, which
        // cancels the current timer.
        dismissProgressDialog();

        progressDialog = new LoadingDialog2(context, true, message);
        // Any path that closes the loading dialog stops polling, including a user closing it, so
        // neither success handling nor the timeout dialog follows.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != countDownTimer) {
                    countDownTimer.cancel();
                }
            }
        });

        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (null != progressDialog) {
            // The reference is cleared only if the dialog was showing; a dialog that is already
            // closed stays referenced until the next showProgressDialog replaces it.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }


    /**
     * 显示修复失败的对话框。
     */
    private void showReplaceCardDialog() {
        // Not cancelable and has a single OK button whose handler does nothing more.
        repairFailedDialog = new ConfirmDialog.MaterialTipDialogBuilder(context)
                .setCancelable(false).setCanceledOnTouchOutside(false)
                .setIconRes(R.mipmap.me_ic_circle_error)
                .setTipsRes(R.string.deviceSetting_repair_failed)
                .setMessageRes(R.string.deviceSetting_replace_card)
                .setPositiveTextRes(R.string.ok).setPositiveListener(view -> onIgnoreRepairClick(view)).create();
        repairFailedDialog.show();
    }

    /**
     * Called from verifyPassword with changeFlag = showExtraButton and liveFlag = hasLivePage.
     * Re-enter reopens the enter-password dialog with the same flags. The reset button passes them
     * swapped to onChangePasswordFromError, so liveFlag decides between the set-password dialog
     * and the storage page.
     */
    private void showPasswordVerifyFailedDialog(boolean changeFlag, boolean liveFlag) {
        String requiredHint = context.getString(R.string.preview_sd_card_not_encrypted_dialog_2);
        SpannableString spannableString = new SpannableString(requiredHint);

        // Colors the hint up to and including its first colon, trying half-width before
        // full-width. "Tip: text" has its colon at 3, so span 0–4 colors "Tip:"; with no colon
        // nothing is colored.
        int colonIndex = requiredHint.indexOf(':');
        if (colonIndex == -1) {
            colonIndex = requiredHint.indexOf('：');
        }
        if (colonIndex != -1) {
            int endIndex = colonIndex + 1;
            spannableString.setSpan(new ForegroundColorSpan(context.getColor(R.color.src_text_c83)), 0, endIndex, 0);
        }

        String dialogMessage = context.getString(R.string.devicesetting_sd_card_password_verified_failed);
        new ConfirmDialog.MaterialTipDialogBuilder(context)
                .setIconRes(R.mipmap.popup_ic_warning)
                .setMessage(dialogMessage)
                .setTips(spannableString)
                .setNegativeText(context.getString(R.string.playback_sd_card_encrypted_reset_password))
                .setPositiveText(context.getString(R.string.login_re_enter))
                .setPositiveListener(view -> onResetPasswordClick(changeFlag, liveFlag, view))
                .setNegativeListener(view -> onChangePasswordFromError(liveFlag, changeFlag, view))
                .createAndShow();
    }

    /**
     * TF 卡状态为 FORCE_FORMAT 时提示用户初始化。
     *
     * @param forceFormatOnly 为 true 时先查询设备上的最新状态
     */
    public void startFormatIfNeeded(boolean forceFormatOnly) {
        // Returns silently when either field is null; the constructor's @NonNull is only an
        // annotation.
        if (context == null || deviceWrapper == null) {
            return;
        }
        // A device with a cloud URL never gets the initialize prompt.
        if (deviceWrapper.hasCloudUrl()) {
            return;
        }

        // True sends an asynchronous query, and pollFormatStatus later shows the prompt only on
        // FORCE_FORMAT. False relies on the status last stored in the controller.
        if (forceFormatOnly) {
            /* 先查询状态，状态为 FORCE_FORMAT 时再提示。 */
            pollFormatStatus(true);
        } else if ("FORCE_FORMAT".equals(deviceWrapper.getController().getStatus())) {
            /* 显示 SD 卡无法录制、需要初始化的对话框。 */
            noRecordDialog = new ConfirmDialog.MaterialTipDialogBuilder(context)
                    .setCancelable(false).setCanceledOnTouchOutside(false)
                    .setIconRes(R.mipmap.popup_ic_warning)
                    .setMessageRes(R.string.deviceSetting_card_not_record_initialize)
                    .setPositiveTextRes(R.string.add_Initialization)
                    .setPositiveListener(view -> {
                        onFormatClick(view);
                    })
                    .setNegativeTextRes(R.string.cancel)
                    .setNegativeListener(view -> {
                        doNothing(view);
                    })
                    .create();
            noRecordDialog.show();
        }
    }

    // 8~12个字符，数字、大小写字母、以及部分特殊字符
    public boolean isValidPassword(String password) {
        // Null or empty fails before the regex runs.
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        // Requires 8 to 12 characters, all digits, ASCII letters or the listed punctuation.
        // "abc12345" passes; "abc1234" (7) fails, and so does any space or non-ASCII character.
        Pattern pattern = Pattern.compile("^[0-9a-zA-Z!\"#$%&'()*+,-./:;<=>?@[\\\\]^_`{|}~]{8,12}$");
        if (!pattern.matcher(password).matches()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 关闭所有打开的对话框，如果该控制器现在被废弃。
     */
    public void dismissAllDialogs() {
        // The timer is cancelled and nulled first, so no later poll can reopen dialogs or touch
        // the closed ones.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Only dialogs held in fields are closed; passwordDialog and the prompts built with
        // createAndShow are not held here and stay open.
        if (null != progressDialog) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (null != noRecordDialog) {
            noRecordDialog.dismiss();
            noRecordDialog = null;
        }
        if (null != initFailedDialog) {
            initFailedDialog.dismiss();
            initFailedDialog = null;
        }
        if (null != repairFailedDialog) {
            repairFailedDialog.dismiss();
            repairFailedDialog = null;
        }
    }

    /**
     * 设置格式化成功的监听器。
     *
     * @param listener 格式化成功时要通知的侦听器
     */
    public void setFormatListener(FormatListener listener) {
        this.formatListener = listener;
    }

    // 转义 JSON 字符串中的反斜杠和双引号
    private static String escapeJsonString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes get escaped; the reverse order would double the
        // backslash added for each quote. For example a"b\ becomes a\"b\\.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * 设置 SD 卡密码
     */
    public void setSdCardPassword(String password, boolean isChangePassword) {
        // The loading text differs for change and first set, but both send the same set_recordpwd
        // action.
        showProgressDialog(context.getString(isChangePassword ? R.string.devicesetting_change_sd_card_password_loading : R.string.devicesetting_sd_card_setting_password));

        // The escaped password goes into hand-built JSON as Arg; for null, String.format would
        // write the word null.
        String params = String.format("{\"Operate\": \"set_recordpwd\",\"Arg\": \"%s\"}",
                escapeJsonString(password));
        DMPInputParams param = new DMPInputParams("R.TFManager", 1, params);

        deviceWrapper.executeAction((LifecycleOwner) context, param, new DeviceWrapper.ActionCallback() {
            @Override
            public void onFailure(DMPMessageError error) {
                // An immediate failure reports false with empty data for this device id and starts
                // no polling.
                dismissProgressDialog();
                // 通知设置结果
                ListenerRegistry.getInstance().notifyActions(deviceWrapper.getDeviceId(), false, "");
            }

            @Override
            public void onSuccess(DMPDeviceActionRespData data) {

                // Cancels a format poll that may still be running, since both flows share this
                // timer.
                if (null != countDownTimer) {
                    countDownTimer.cancel();
                }

                countDownTimer = new CountDownTimer(120000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        /* 方法执行，开始轮询。 */
                        long seconds = millisUntilFinished / 1000;
                        // Same about-every-5-seconds check as in formatTfCard: whole seconds left
                        // divisible by 5.
                        if (seconds % 5 == 0) {
                            queryTfCardStatus(deviceWrapper.getDeviceId(), new StatusCallback() {
                                @Override
                                public void onSuccess(String status) {
                                    try {
                                        JSONObject json = new JSONObject(status);
                                        String tfCardStatus = json.getString("Status");
                                        deviceWrapper.getController().setStatus(tfCardStatus);

                                        // These three statuses mean the password set has not
                                        // finished, so polling goes on. Any other status,
                                        // including error values, ends the poll and is reported as
                                        // true.
                                        if ("SREC_PWD_NOT_INIT".equals(tfCardStatus) ||
                                                "SREC_PWD_MISMATCH".equals(tfCardStatus) ||
                                                "FORMATTING".equals(tfCardStatus)) {
                                            /* 尚未完成，继续轮询。 */
                                            return;
                                        }

                                        dismissProgressDialog();
                                        if (null != countDownTimer) {
                                            countDownTimer.cancel();
                                        }

                                        Intent intent = new Intent();
                                        intent.setAction("action_format_tf_card");
                                        // Sends the same local broadcast as a finished format,
                                        // then reports true with the raw status JSON.
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                        // 通知设置结果
                                        ListenerRegistry.getInstance().notifyActions(deviceWrapper.getDeviceId(), true, status);
                                    } catch (Exception e) {
                                    }
                                }

                                // A failed query is ignored; the next multiple-of-5 tick tries
                                // again.
                                @Override
                                public void onFailure() {

                                }
                            });
                        }
                    }

                    // Reached after 120 seconds without a final status; it reports false with
                    // empty data.
                    @Override
                    public void onFinish() {
                        // Tip user timeout
                        dismissProgressDialog();
                        // 通知设置结果
                        ListenerRegistry.getInstance().notifyActions(deviceWrapper.getDeviceId(), false, "");
                    }
                };
                countDownTimer.start();

            }
        });
    }

    public void showChangePasswordNotice() {
        String text = context.getString(R.string.devicesetting_change_sd_card_password_notice);
        String highlightText = context.getString(R.string.devicesetting_change_sd_card_password_notice_red);

        SpannableString spannableString = new SpannableString(text);
        int startIndex = text.indexOf(highlightText);
        if (startIndex != -1) {
            // The span ends one character past the highlight, so the character after the
            // highlighted text is colored too.
            int endIndex = startIndex + highlightText.length() + 1;
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.src_text_c83)), startIndex, endIndex, 0);
        }

        // Confirm opens the set-password dialog in change mode, which uses the new-password title
        // and change loading text.
        new ConfirmDialog.MaterialTipDialogBuilder(context)
                .setIconRes(R.mipmap.popup_ic_warning)
                .setMessage(spannableString)
                .setNegativeText(context.getString(R.string.cancel))
                .setPositiveText(context.getString(R.string.confirm))
                .setPositiveListener(view -> {
                    onChangePasswordClick(view);
                }).createAndShow();
    }

    /**
     * includeResetExtra reaches onSetPasswordClick as its reset flag and decides whether cancel falls
     * back to the password prompt. includeLivePageExtra is its live-page flag.
     */
    public void showEncryptedNotice(boolean includeResetExtra, boolean includeLivePageExtra) {
        // The reddened hint prefix is built the same way as in showPasswordVerifyFailedDialog.
        String requiredHint = context.getString(R.string.preview_sd_card_not_encrypted_dialog_2);
        SpannableString spannableString = new SpannableString(requiredHint);
        // 找到第一个半角或全角冒号的位置
        int colonIndex = requiredHint.indexOf(':');
        if (colonIndex == -1) {
            colonIndex = requiredHint.indexOf('：');
        }
        if (colonIndex != -1) {
            int endIndex = colonIndex + 1;
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.src_text_c83)), 0, endIndex, 0);
        }

        String detail = context.getString(R.string.preview_sd_card_not_encrypted_dialog_1);
        // Set password goes to onSetPasswordClick with live-page first, then reset; cancel leads
        // on to the set-password prompt only when the reset flag is true.
        new ConfirmDialog.MaterialTipDialogBuilder(context)
                .setIconRes(R.mipmap.popup_ic_warning)
                .setMessage(detail)
                .setTips(spannableString)
                .setNegativeText(context.getString(R.string.cancel))
                .setPositiveText(context.getString(R.string.login_set_password))
                .setPositiveListener(view -> onSetPasswordClick(includeLivePageExtra, includeResetExtra, view))
                .setNegativeListener(view -> onSetPasswordCancel(includeResetExtra, view))
                .createAndShow();
    }

    /**
     * Enter opens the enter-password dialog with showExtraButton true; cancel shows the
     * enter-password prompt, whose button can reopen that same dialog.
     */
    public void showAlreadyEncryptedDialog() {
        new ConfirmDialog.MaterialTipDialogBuilder(context)
                .setIconRes(R.mipmap.popup_ic_warning)
                .setMessage(context.getString(R.string.preview_sd_card_already_set_encrypted_dialog))
                .setNegativeText(context.getString(R.string.cancel))
                .setPositiveText(context.getString(R.string.enter_your_password))
                .setPositiveListener(view -> onEnterPasswordClick(view))
                .setNegativeListener(view -> onPasswordPromptCancel(view))
                .createAndShow();
    }

    /**
     * Tips1 colors the rule text up to its colon with c1, and tips2 colors the hint prefix with
     * c83. The title switches to new-password wording when either flag is true.
     */
    public void showSetPasswordDialog(boolean isChangePassword, boolean fromResetPassword) {
        String passwordRule = context.getString(R.string.devicesetting_sd_card_set_password_regular);
        String mainTitle = context.getString(R.string.preview_sd_card_not_encrypted_dialog_2);
        SpannableString spannableString = new SpannableString(passwordRule);
        int colonIndex = passwordRule.indexOf(':');
        if (colonIndex == -1) {
            colonIndex = passwordRule.indexOf('：');
        }
        if (colonIndex != -1) {
            int ruleEnd = colonIndex + 1;
            spannableString.setSpan(new ForegroundColorSpan(context.getColor(R.color.src_text_c1)), 0, ruleEnd, 0);
        }

        SpannableString titleSpannable = new SpannableString(mainTitle);
        colonIndex = mainTitle.indexOf(':');
        if (colonIndex == -1) {
            colonIndex = mainTitle.indexOf('：');
        }
        if (colonIndex != -1) {
            int ruleEnd = colonIndex + 1;
            titleSpannable.setSpan(new ForegroundColorSpan(context.getColor(R.color.src_text_c83)), 0, ruleEnd, 0);
        }
        int titleRes = isChangePassword || fromResetPassword ? R.string.preview_sd_card_reset_password_enter_new : R.string.devicesetting_sd_card_set_password_title;
        // Overwrites passwordDialog; setAutoDismiss(false) lets confirm keep the dialog open after
        // invalid input.
        passwordDialog = new MessageDialog.Builder(context)
                .setTitle(context.getString(titleRes))
                .setHint(context.getString(R.string.enter_your_password))
                .setTips1Text(spannableString)
                .setTips2Text(titleSpannable).setNegativeText(R.string.cancel)
                .setPositiveText(R.string.confirm)
                .setAutoDismiss(false)
                .setNegativeListener(view -> onPasswordDialogCancel(view))
                .setPositiveListener(view -> onPasswordDialogConfirmSet(passwordRule, isChangePassword, view)).show();
    }

    public void showEnterPasswordDialog(boolean showExtraButton, boolean hasLivePage) {
        // Also overwrites passwordDialog; both flags are passed on to the cancel and confirm
        // handlers.
        passwordDialog = new MessageDialog.Builder(context)
                .setTitle(context.getString(R.string.playback_sd_card_encrypted_enter_password))
                .setHint(context.getString(R.string.enter_your_password)).setNegativeText(R.string.cancel)
                .setPositiveText(R.string.confirm)
                .setAutoDismiss(false)
                .setNegativeListener(view -> onEnterPasswordCancel(showExtraButton, view))
                .setPositiveListener(view -> onEnterPasswordConfirm(showExtraButton, hasLivePage, view)).show();

    }

    /**
     * 验证 SD 卡密码
     *
     * @param password 要验证的密码
     */
    public void verifyPassword(String password, boolean showExtraButton, boolean hasLivePage) {
        showProgressDialog(context.getString(R.string.devicesetting_sd_card_verifying));

        // Same R.TFManager target as format, with Operate verify_recordpwd and the escaped
        // password as Arg.
        String params = String.format("{\"Operate\": \"verify_recordpwd\",\"Arg\": \"%s\"}", escapeJsonString(password));
        DMPInputParams param = new DMPInputParams("R.TFManager", 1, params);
        deviceWrapper.executeAction((LifecycleOwner) context, param, new DeviceWrapper.ActionCallback() {
            @Override
            public void onFailure(DMPMessageError error) {
                dismissProgressDialog();
                // An action failure counts as a wrong password and shows the retry dialog with the
                // same flags.
                showPasswordVerifyFailedDialog(showExtraButton, hasLivePage);
            }

            @Override
            public void onSuccess(DMPDeviceActionRespData data) {
                // Only the first output param is examined; null data or no params also shows the
                // failure dialog.
                if (null != data && null != data.getOutputParams() && !data.getOutputParams().isEmpty()) {
                    DMPOutputParams param = data.getOutputParams().get(0);
                    String resultJsonString = param.getValue();

                    // 返回值包含 Success 即验证通过
                    if (null != resultJsonString && resultJsonString.contains("Success")) {
                        // Any value containing "Success" counts as verified. The card status is
                        // then refreshed, and the result is reported true even if that refresh
                        // fails.
                        queryTfCardStatus(deviceWrapper.getDeviceId(), new StatusCallback() {
                            @Override
                            public void onSuccess(String status) {
                                dismissProgressDialog();
                                try {
                                    JSONObject json = new JSONObject(status);
                                    String tfCardStatus = json.getString("Status");
                                    // A status that does not parse leaves the stored status
                                    // unchanged but still reports true with the raw string.
                                    deviceWrapper.getController().setStatus(tfCardStatus);
                                } catch (Exception e) {
                                }
                                // 通知验证结果
                                ListenerRegistry.getInstance().notifyData(deviceWrapper.getDeviceId(), true, status);
                            }

                            @Override
                            public void onFailure() {
                                // The refresh failed, yet verification already passed, so true is
                                // reported with empty data.
                                dismissProgressDialog();
                                // 通知验证结果
                                ListenerRegistry.getInstance().notifyData(deviceWrapper.getDeviceId(), true, "");
                            }
                        });
                    } else {
                        // A value without "Success" is treated as a wrong password.
                        dismissProgressDialog();
                        showPasswordVerifyFailedDialog(showExtraButton, hasLivePage);
                    }
                } else {
                    dismissProgressDialog();
                    showPasswordVerifyFailedDialog(showExtraButton, hasLivePage);
                }
            }
        });
    }
}
