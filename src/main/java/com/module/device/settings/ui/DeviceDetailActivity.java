/*
 * Shows a device's detail list, where tapping the first row opens a bottom sheet for picking a new
 * avatar image and any other row opens a rename dialog. For the avatar, the sheet opens the system
 * document picker. onActivityResult keeps read access to the chosen URI and navigates to a
 * clipping screen. Separately, uploadAvatar takes a File from actions posted on the
 * "modify_avatar" bus channel, compresses it and passes its path to the view model. For renaming,
 * the typed name is checked and a loading dialog is shown while the change is sent. On success the
 * view model is updated and the device id and new name are broadcast. Both dialogs are held in
 * fields and dismissed in onDestroy.
 */
package com.module.device.settings.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.device.setting.ImageCompressor;
import app.response.ApiResult;
import app.route.Navigation;
import app.toast.CustomToast;

import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPSimpleResult;
import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.OnItemClickListener;
import com.module.common.business.DeviceNameUtils;
import com.module.common.databinding.DialogBottomSetUserNameTipBinding;
import com.module.common.dialog.InputDialog;
import com.module.common.dialog.X35BottomSheetDialog;
import com.module.common.log.JaLog;
import com.module.common.pojo.PersonalSettingAction;
import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingBaseActivity;
import com.module.device.settings.viewmodel.DeviceDetailVM;

import devicemodel.DeviceInfo2;

import java.io.File;

import bus.LiveDataBus;

/**
 * DeviceDetailActivity
 * <p>
 * 设备详情页
 *
 */
public class DeviceDetailActivity extends DevSettingBaseActivity<DeviceDetailVM> {
    /**
     * Rebuilt on every showDeviceNameDialog call; the positive listener reads the typed text from
     * whichever instance is current.
     */
    private InputDialog nameDialog;
    private DialogBottomSetUserNameTipBinding nameTipBinding;
    /**
     * Built once on the first showAvatarSheet call and reused afterwards; nameTipBinding holds its
     * views.
     */
    private X35BottomSheetDialog bottomSheetDialog;
    /**
     * Passed to startActivityForResult by openImagePicker and compared in onActivityResult, so
     * both must see the same value.
     */
    private int requestCode = 100;

    @Override
    protected DeviceDetailVM createViewModel() {
        return new ViewModelProvider(this).get(DeviceDetailVM.class);
    }

    @Override
    protected void initObservers() {
        super.initObservers();
        // Each action posted on "modify_avatar" while this observer is registered goes to
        // uploadAvatar.
        LiveDataBus.get()
                .with("modify_avatar", PersonalSettingAction.class)
                .observe(this, action -> uploadAvatar(action));
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initView() {
        super.initView();
        setTitleText(getString(R.string.deviceSetting_information));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull DmpMultiItemOneAdapter adapter, @NonNull DmpItemViewHolder holder, int position) {
                // Row 0 is the avatar row; every other position, including any row added later,
                // opens the rename dialog.
                if (position == 0) {
                    showAvatarSheet();
                } else {
                    showDeviceNameDialog();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result other than RESULT_OK and is ignored, as is a result
        // with no data.
        if (resultCode == RESULT_OK && requestCode == this.requestCode && data != null) {
            Uri uri = data.getData();
            // Only the URI string is handed to the next screen, so read access is taken as
            // persistable rather than relying on the grant delivered to this activity.
            getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Bundle bundle = new Bundle();
            bundle.putString("personal_avatar_uri", String.valueOf(uri));
            // The target is named by a string, so renaming that class breaks this only at run
            // time.
            Navigation.navigate("com.module.personal.activity.settings.PersonalDataAvatarClippingActivity", bundle);
        }
    }

    /**
     * 打开系统相册
     */
    private void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    private static String getCompressErrorMessage() {
        return "compress image error";
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(PersonalSettingAction action) {
        // Posts that arrive after the activity is destroyed are dropped before any work starts.
        if (isDestroyed()) {
            return;
        }
        // The action's data must be a File or null; null returns without doing anything.
        File imagePath = (File) action.getData();
        if (imagePath == null) {
            return;
        }
        try {
            // Any failure in compression or in the view model call is caught below and only
            // logged: no toast is shown and the device image is left as it was.
            File compressImage = ImageCompressor.compressImage(context, imagePath, 10);
            viewModel.updateDeviceImage(compressImage.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            JaLog.debugLazy("DMP_DEVICE_SETTING", DeviceDetailActivity::getCompressErrorMessage);
        }

    }

    private void onCancelClick(View view) {
        bottomSheetDialog.dismiss();
    }

    private void onPickImageClick(View view) {
        bottomSheetDialog.dismiss();
        openImagePicker();
    }

    private void showDeviceNameDialog() {
        // Only devices whose info is a DeviceInfo2 get the dialog; for others the tap does
        // nothing.
        if (viewModel.getDevice().getDeviceInfo() instanceof DeviceInfo2) {
            DeviceInfo2 deviceInfo2 = (DeviceInfo2) viewModel.getDevice().getDeviceInfo();
            // The hint and the starting text are both the current device name, so confirming
            // without edits resubmits that name through the same check.
            nameDialog = new InputDialog.MaterialEditDialogBuilder(getContext())
                    .setTitle(getString(R.string.devicelist_device_name))
                    .setHint(deviceInfo2.getDeviceName())
                    .setContent(deviceInfo2.getDeviceName())
                    .setInputFilter(13, 26, 26)
                    .setNegativeTextRes(R.string.cancel)
                    .setPositiveTextRes(R.string.confirm)
                    .setPositiveListener(new InputDialog.ButtonClickListener() {
                        private void handleNameResult(String deviceName, ApiResult result, DMPSimpleResult data) {
                            // hideLoadingDialog() runs on both success and failure, pairing the showLoadingDialog() made
                            // before the request.
                            hideLoadingDialog();
                            // Success updates the view model and posts a (deviceId, name) Pair on
                            // "notify_refresh_device_name" for other screens. Failure only shows a
                            // toast and changes nothing.
                            if (result.isDone()) {
                                viewModel.updateDeviceName(deviceName);
                                LiveDataBus.get().with("notify_refresh_device_name", Pair.class)
                                        .postValue(new Pair<>(viewModel.getDevice().getDeviceId(), deviceName));
                            } else {
                                CustomToast.makeTextFromString(getContext(), getContext().getString(R.string.devicelist_failed_set_name))
                                        .enqueue();
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            String deviceName = nameDialog.getEditText().getText().toString();
                            deviceName = DeviceNameUtils.checkDeviceName(getContext(), deviceInfo2, deviceName);
                            // An empty result from checkDeviceName means the name was rejected.
                            // Returning before showLoadingDialog() sends no request and leaves no unpaired
                            // showLoadingDialog().
                            if (TextUtils.isEmpty(deviceName)) {
                                return;
                            }
                            showLoadingDialog();
                            // An effectively final copy is needed so the callback lambda can
                            // capture the checked name.
                            String finalDeviceName = deviceName;
                            DeviceNameUtils.modifyDeviceName((DeviceInfo2) viewModel.getDevice().getDeviceInfo(), deviceName, (result, data) -> {
                                handleNameResult(finalDeviceName, result, data);
                            });
                        }
                    })
                    .show();
        }
    }

    private void showAvatarSheet() {
        // The sheet and its click listeners are set up once; later calls only show the existing
        // sheet.
        if (bottomSheetDialog == null) {
            nameTipBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_bottom_set_user_name_tip, null, false);
            bottomSheetDialog = new X35BottomSheetDialog(this, nameTipBinding.getRoot());
            nameTipBinding.cancelText.setOnClickListener(this::onCancelClick);
            nameTipBinding.tipLayout.setOnClickListener(this::onPickImageClick);
        }
        bottomSheetDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before super.onDestroy() so none stays attached to the finished
        // activity's window, and the fields are cleared.
        if (nameDialog != null) {
            nameDialog.dismiss();
            nameDialog = null;
        }
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }
        super.onDestroy();
    }
}
