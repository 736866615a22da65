/*
 * Loads one share's details from intent extras, lets the user change the remark and the
 * permission, and saves or cancels the share. onCreate must read the extras before initView, which
 * fills the fields from them. remarkName and permission hold the starting values that
 * hasUnsavedChanges and saveChanges compare against. A remark change is stored in preferences at
 * once, while a permission change goes through the SDK's modifyShareSetting, and only its success
 * posts the update and closes the screen. Every successful save or cancel closes the screen one
 * second later through handler.
 */
package com.module.personal.share.management;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPSimpleResult;
import com.ralrevio.sdk.jdmpdevlist.api.DMPDeviceListSDK;
import com.ralrevio.sdk.login.api.cache.UserCache;
import com.module.common.base.BaseActivity;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;
import com.module.common.databinding.CommonIncludeTitleActivityBinding;
import com.module.common.dialog.InputDialog;
import com.module.common.dialog.ConfirmDialog;
import com.module.personal.R;
import com.module.personal.databinding.ActivityPermissionManagementBinding;

import app.toast.CustomToast;

import app.util.PrefsUtils;

import app.download.model.DownloadInfo;

import bus.LiveDataBus;

import app.response.ApiResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Edits the remark and permission for one user's share of one device, or cancels that share.
 * Results reach the list fragment over LiveDataBus.
 */
public class PermissionManagementActivity extends BaseActivity {
    private ActivityPermissionManagementBinding binding;
    private CommonIncludeTitleActivityBinding titleBinding;
    /**
     * Id of the account the device is shared with, not the signed-in account; several methods
     * shadow it with a local that holds the latter.
     */
    private String userId;
    private String userName;
    private String deviceId;
    private String deviceNick;
    private String shareId;
    /**
     * Shown in the account row; the same name also arrives as userName, the fallback remark.
     */
    private String accountName;
    /**
     * Passed back unchanged to modifyShareSetting; -1 when the extra is missing.
     */
    private long expiration;
    /**
     * Permission at launch, -1 if missing; the baseline for change detection.
     */
    private int permission;
    /**
     * Remark at launch: the stored remark, or userName when none is stored.
     */
    private String remarkName;
    private ConfirmDialog.MaterialTipDialogBuilder keepEditingDialog;
    private ConfirmDialog.MaterialTipDialogBuilder cancelShareDialog;
    private DeviceWrapper deviceWrapper;
    private InputDialog.MaterialEditDialogBuilder nameDialog;

    /**
     * Runs the delayed finish after success; its pending callbacks are cleared in onDestroy.
     */
    protected Handler handler;

    private void onModifyResult(ApiResult apiResult, DMPSimpleResult result) {
        // Runs on both outcomes, pairing with the showLoadingDialog() made before the request.
        hideLoadingDialog();
        // On failure the screen stays open with the edits, so the user can save again.
        if (!apiResult.isDone()) {
            CustomToast.makeTextWithFlag(this, getString(R.string.preview_network_error), true).enqueue();
            return;
        }

        CustomToast.makeTextFromString(PermissionManagementActivity.this, "Modify Success").enqueue();
        DownloadInfo info = new DownloadInfo();
        // Carries the remark too: the list sets both from this notice.
        info.setPages(binding.sharePermissionView.getPermission());
        info.setAuthor(userId);
        info.setMessage(binding.remarksView.valueTv.getText().toString());
        LiveDataBus.get().with("change_share_device_permission", DownloadInfo.class).postValue(info);
        handler.postDelayed(() -> PermissionManagementActivity.this.finishActivity(), 1000);
    }

    /**
     * Only updates the on-screen label, and nothing is stored until saveChanges. An empty entry is
     * rejected with a toast and the label keeps its previous text.
     */
    private void onNicknameConfirmed(View view) {
        if (nameDialog.getContent().toString().isEmpty()) {
            CustomToast.makeTextFromString(this, getString(R.string.me_nickname_cannot_empty)).enqueue();
        } else {
            binding.remarksView.valueTv.setText(nameDialog.getContent());
        }
    }

    /**
     * Same rule as onBackPressed, used by the title bar's back button.
     */
    private void handleBackPressed() {
        if (!hasUnsavedChanges()) {
            finish();
        } else {
            showKeepEditingDialog();
        }
    }

    /**
     * Does nothing if neither value changed. If only the remark changed, it stores the remark,
     * posts both events and finishes after one second with no network call. If the permission
     * changed, any remark change is stored and posted first, then the SDK request runs and
     * onModifyResult completes the save.
     */
    private void saveChanges() {
        if (binding.remarksView.valueTv.getText().toString().equals(remarkName) && binding.sharePermissionView.getPermission() == permission) {
            return;
        }
        showLoadingDialog();
        if (!binding.remarksView.valueTv.getText().toString().equals(remarkName)) {
            // This local shadows the field: it is the signed-in account, while this.userId is the
            // shared user, which gives the same key format as the list fragment.
            String userId = UserCache.getInstance().getUserId();
            String remarkKey = "share_device_remarks_" + this.userId + "#" + userId;
            // The label holds the last confirmed remark.
            String remark = binding.remarksView.valueTv.getText().toString();
            PrefsUtils.putString(remarkKey, remark);
            LiveDataBus.get().with("change_share_user_remarks", String[].class).postValue(new String[]{this.userId, remark});
        }
        // With only the remark changed no request is needed, so success is reported locally with
        // the same event that onModifyResult posts.
        if (binding.sharePermissionView.getPermission() == permission) {
            hideLoadingDialog();
            CustomToast.makeTextFromString(PermissionManagementActivity.this, "Modify Success").enqueue();
            DownloadInfo info = new DownloadInfo();
            info.setPages(binding.sharePermissionView.getPermission());
            info.setAuthor(userId);
            info.setMessage(binding.remarksView.valueTv.getText().toString());
            LiveDataBus.get().with("change_share_device_permission", DownloadInfo.class).postValue(info);
            handler.postDelayed(this::finish, 1000);
        } else if (binding.sharePermissionView.getPermission() != permission) {
            // The loading dialog opened above stays up until onModifyResult hides it.
            DMPDeviceListSDK.getSharePlugin().modifyShareSetting(deviceId, userId, binding.sharePermissionView.getPermission(), expiration, (result, result2) -> onModifyResult(result, result2));
        }
    }

    /**
     * Built once and reused. "Retain" saves, which closes the screen on success; "No" discards the
     * edits and finishes.
     */
    private void showKeepEditingDialog() {
        if (keepEditingDialog == null) {
            keepEditingDialog = new ConfirmDialog.MaterialTipDialogBuilder(this);
            keepEditingDialog.setMessage(getString(R.string.share_do_keep_editing))
                    .setPositiveText(getString(R.string.share_retain))
                    .setNegativeText(getString(R.string.no))
                    .setIconRes(R.mipmap.me_ic_circle_remind)
                    .create();

            keepEditingDialog.setTipCallback(new ConfirmDialog.TipButtonCallback() {
                @Override
                public void onNegativeClick(View v) {
                    super.onNegativeClick(v);
                    finish();
                }

                @Override
                public void onPositiveClick(View v) {
                    super.onPositiveClick(v);
                    saveChanges();
                }
            });
        }
        keepEditingDialog.createAndShow();
    }

    /**
     * Built once, so its initial content is the label text at first opening, and later openings
     * keep the dialog's own text. Input is limited to 24 characters.
     */
    private void showNameDialog() {
        if (nameDialog == null) {
            nameDialog = new InputDialog.MaterialEditDialogBuilder(this);
            nameDialog.setTitle(getString(R.string.share_Modify_user))
                    .setHint(getString(R.string.share_Enter_user_name))
                    .setContent(binding.remarksView.valueTv.getText().toString())
                    .setMaxLength(24)
                    .setNegativeText(getString(R.string.cancel))
                    .setPositiveText(getText(R.string.confirm))
                    .create();
            nameDialog.setPositiveListener(view -> onNicknameConfirmed(view));
        }
        nameDialog.show();
    }

    /**
     * Built once; confirming starts the delete request, and the negative button adds nothing to
     * the base callback.
     */
    private void showCancelShareDialog() {
        if (cancelShareDialog == null) {
            cancelShareDialog = new ConfirmDialog.MaterialTipDialogBuilder(this);
            cancelShareDialog.setMessage(getString(R.string.share_cancelling_the_sharing))
                    .setPositiveText(getString(R.string.confirm))
                    .setNegativeText(getString(R.string.cancel))
                    .setIconRes(R.mipmap.me_ic_circle_remind)
                    .create();

            cancelShareDialog.setTipCallback(new ConfirmDialog.TipButtonCallback() {
                @Override
                public void onNegativeClick(View v) {
                    super.onNegativeClick(v);
                }

                @Override
                public void onPositiveClick(View v) {
                    super.onPositiveClick(v);
                    cancelShare();
                }
            });
        }
        cancelShareDialog.createAndShow();
    }

    /**
     * The SDK call takes a list of user ids; this screen always deletes just one.
     */
    private void cancelShare() {
        deleteShareDevice(new ArrayList<>(Collections.singleton(userId)), deviceId);
    }

    /**
     * Relies on readIntentExtras having run, since permission, deviceWrapper and remarkName come
     * from it. The title bar's right button saves, and okButton asks before cancelling the share.
     */
    private void initView() {
        initStatusBar(R.color.src_c40, binding.getRoot());
        titleBinding.titleTv.setText(getString(R.string.authority_management));
        titleBinding.titleRightFl.setVisibility(View.VISIBLE);
        titleBinding.titleRightTv.setText(getString(R.string.confirm));
        titleBinding.titleTv.setTextColor(getColor(R.color.src_text_c1));
        binding.sharePermissionView.bindDevice(deviceWrapper, permission);
        binding.remarksView.labelTv.setText(getString(R.string.share_remarks));
        binding.accountView.labelTv.setText(getString(R.string.deviceSetting_account));
        binding.deviceNameView.labelTv.setText(getString(R.string.share_device_ed));
        binding.remarksView.valueTv.setText(remarkName);
        binding.accountView.valueTv.setText(accountName);
        binding.deviceNameView.valueTv.setText(deviceNick);
        binding.remarksView.arrowIv.setVisibility(View.VISIBLE);
        titleBinding.titleBackFl.setOnClickListener(v -> onBackButtonClicked(v));
        binding.okButton.setOnClickListener(v -> onCancelShareClicked(v));
        binding.remarksView.getRoot().setOnClickListener(v -> onNameFieldClicked(v));
        titleBinding.titleRightFl.setOnClickListener(v -> onSaveClicked(v));
    }

    /**
     * Compares against launch values, so changing a value and then restoring it counts as no
     * change.
     */
    private boolean hasUnsavedChanges() {
        return !binding.remarksView.valueTv.getText().toString().equals(remarkName) ||
                binding.sharePermissionView.getPermission() != permission;
    }

    /**
     * The loading dialog is hidden in onDeleteResult on both outcomes.
     */
    private void deleteShareDevice(List<String> userId, String deviceId) {
        showLoadingDialog();
        DMPDeviceListSDK.getSharePlugin().deleteShareDeviceWithUser(deviceId, userId, (apiResult, share) -> onDeleteResult(apiResult, share));
    }

    /**
     * Requires the launching intent to carry extras, because getExtras() is dereferenced directly.
     * Keys match those put by MyDeviceShareManagementFragment.onItemSelected.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        accountName = extras.getString("personal_share_account", "");
        deviceNick = extras.getString("personal_share_device_nick", "");
        userId = extras.getString("personal_share_user_id", "");
        userName = extras.getString("personal_share_user_name", "");
        deviceId = extras.getString("personal_share_device_id", "");
        permission = extras.getInt("personal_share_permission", -1);
        expiration = extras.getLong("personal_share_expiration ", -1);
        shareId = extras.getString("personal_share_share_id", "");
        deviceWrapper = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
        // This local shadows the field: it is the signed-in account, not the shared user.
        String userId = UserCache.getInstance().getUserId();
        remarkName = PrefsUtils.getString("share_device_remarks_" + this.userId + "#" + userId, userName);
        // Created in onCreate on the main thread, so the delayed finishes run there.
        handler = new Handler();
    }

    private void onDeleteResult(ApiResult apiResult, DMPSimpleResult result) {
        hideLoadingDialog();
        if (!apiResult.isDone()) {
            CustomToast.makeTextWithFlag(this, getString(R.string.preview_network_error), true).enqueue();
            return;
        }

        // The payload order [shared user id, device id] is what the list fragment's
        // onDeleteShareDevice reads.
        LiveDataBus.get().with("notify_delete_share_device", String[].class).postValue(new String[]{userId, deviceId});
        CustomToast.makeTextFromString(PermissionManagementActivity.this, "UnShare Successful").enqueue();
        handler.postDelayed(() -> PermissionManagementActivity.this.finishAfterDelete(), 1000);
    }

    private void finishAfterDelete() {
        finish();
    }

    private void onBackButtonClicked(View v) {
        handleBackPressed();
    }

    private void onCancelShareClicked(View v) {
        showCancelShareDialog();
    }

    private void onNameFieldClicked(View v) {
        showNameDialog();
    }

    private void onSaveClicked(View v) {
        saveChanges();
    }

    private void finishActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Unsaved edits bring up the keep-editing prompt instead of leaving.
        if (!hasUnsavedChanges()) {
            super.onBackPressed();
        } else {
            showKeepEditingDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPermissionManagementBinding.inflate(getLayoutInflater());
        // The title bar is an include inside the same root, so it is bound from that root rather
        // than inflated on its own.
        titleBinding = CommonIncludeTitleActivityBinding.bind(binding.getRoot());
        setContentView(binding.getRoot());
        // Order matters: initView reads the fields set here.
        readIntentExtras();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending delayed finishes so that none runs after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
