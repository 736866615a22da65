/*
 * Row holder shared by every camera-group layout in the group list: it carries the group's
 * preview, playback and settings actions. Settings opens a DeviceSettingMoreDialog whose first
 * action leads to a delete confirmation and whose second leads to a rename dialog. Both call the
 * group plugin of DMPDeviceListSDK, and both use mData.getDeviceId() as the group id. A successful
 * delete is broadcast on the "remove_group" bus key, which GroupDeviceListFragment observes so it
 * can reload the list. Preview and playback open the same display screen by route name and differ
 * only in the "from" extra.
 */
package com.module.device.list.group.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPSimpleResult;
import com.ralrevio.sdk.jdmpdevlist.api.DMPDeviceListSDK;
import com.module.common.adapter.BaseDataBindingViewHolder;
import com.module.common.base.CommonState;
import com.module.common.business.DeviceListManager;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.dialog.EditDialog;
import com.module.common.log.JaLog;
import com.module.device.list.R;
import com.module.device.list.devicelist.ui.DeviceSettingMoreDialog;
import com.module.device.list.group.viewmodel.GroupDeviceListViewModel;

import app.callback2.ResultDeliverer;
import app.cameragroup.CameraGroupUiData;
import bus.LiveDataBus;
import app.response.ApiResult;
import app.route.Navigation;
import app.thread.pool.ThreadUtils2;

public class BaseGroupCameraViewHolder<DB extends ViewDataBinding> extends
        BaseDataBindingViewHolder<DB, CameraGroupUiData> implements GroupCameraActionListener {


    private GroupDeviceListViewModel mViewModel;

    public BaseGroupCameraViewHolder(@NonNull View itemView,GroupDeviceListViewModel viewModel) {
        super(itemView);
        this.mViewModel=viewModel;
    }

    @Override
    public void onViewAttachedToWindow() {
    }

    @Override
    public void onViewDetachedFromWindow() {
    }

    @Override
    public void onUnBind() {
    }

    private EditDialog mEditCommonDialog;

    /**
     * Builds a confirmation dialog. The delete request is sent only from the positive button's
     * listener.
     */
    protected void onMoreDeleteClick(){
        ConfirmDialog deleteDialog = new ConfirmDialog.MaterialTipDialogBuilder(metaData.context)
                .setPositiveText(getString(R.string.delete))
                .setIconRes(R.mipmap.me_ic_circle_remind)
                .setNegativeText(getString(R.string.cancel))
                .setMessage(getString(R.string.devicelist_sure_delete_device))
                .setMessageColor(getColor(R.color.src_text_c1))
                .setPositiveListener(new ConfirmDialog.TipClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The loading indicator stays up until the SDK delivers a result, and it
                        // is dismissed first on either outcome.
                        showLoading();
                        DMPDeviceListSDK.getGroupPlugin().deleteUserGroup(mData.getDeviceId(), new ResultDeliverer<DMPSimpleResult>() {
                            @Override
                            public void deliver(ApiResult apiResult, DMPSimpleResult data) {
                                dismissLoading();
                                if (apiResult.isDone()) {
                                    JaLog.infoLazy("DMP_Group", () -> "delete group success");
                                    // Success is not shown here. The fragment observing
                                    // "remove_group" reloads the group list in response.
                                    LiveDataBus.get().with("remove_group", CommonState.class).postValue(CommonState.createSuccess());
                                } else {
                                    JaLog.infoLazy("DMP_Group", () -> "delete group failed");
                                    // A failure also goes out on the bus, with code -1 and a
                                    // message. The fragment reloads only on success, so the toast
                                    // below is what the user sees.
                                    LiveDataBus.get().with("remove_group", CommonState.class)
                                            .postValue(CommonState.createFailure(-1, getString(R.string.devSetting_delete_toFail)));
                                    showErrorToast(getString(R.string.devSetting_delete_toFail));
                                }
                            }
                        });
                    }

                }).create();
        deleteDialog.show();
    }

    protected void onMoreEditClick(){
        // Only one rename dialog is kept: an open one is dismissed before the field is replaced.
        if (mEditCommonDialog != null && mEditCommonDialog.isShowing()) {
            mEditCommonDialog.dismiss();
        }

        mEditCommonDialog = new EditDialog(metaData.context);
        mEditCommonDialog.setCanceledOnTouchOutside(false);
        // The dialog is prefilled with the group's current title, and input is capped at 32
        // characters.
        EditDialog.EditConfig cfg = new EditDialog.EditConfig(getString(R.string.devicelist_group_name),mData.getShowTitle());
        cfg.maxLength=32;
        mEditCommonDialog.setConfig(cfg);
        mEditCommonDialog.setListener(new EditDialog.EditListener() {
            @Override
            public void onConfirm(String inputName) {

                // validateGroupName returns an error message for a bad name and an empty value for
                // a good one. On error the dialog stays open and no request is sent.
                String validName = DeviceListManager.getInstance().validateGroupName(inputName);
                if (!TextUtils.isEmpty(validName)) {
                    showErrorToast(validName);
                    return;
                }

                showLoading();
                DMPDeviceListSDK.getGroupPlugin().modifyUserGroupInfoWithInfo(mData.getDeviceId(), inputName,
                        mData.getCameraInfos(), new ResultDeliverer<DMPSimpleResult>() {
                            @Override
                            public void deliver(ApiResult apiResult, DMPSimpleResult data) {
                                // The SDK result is handed to ThreadUtils2.post before the dialog
                                // or the loading view is touched.
                                ThreadUtils2.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mEditCommonDialog != null) {
                                            dismissLoading();
                                            // On success the dialog closes. On failure it stays
                                            // open with the typed name, so the user can try again.
                                            if (apiResult.isDone()) {
                                                mEditCommonDialog.dismiss();
                                            } else {
                                                JaLog.infoLazy("DMP_Group", () -> "modify group failed");
                                                showErrorToast(getString(R.string.setting_save_failed));
                                            }
                                        }
                                    }
                                });

                            }
                        });
            }
        });

        mEditCommonDialog.show();
    }

    @Override
    public void onPlaybackClick() {
        // Opens the display screen for channel 0 of this group. Preview uses the same route and
        // extras, except that "from" is 2 there and 3 here.
        Bundle bundle = new Bundle();
        bundle.putString("device_id", mData.getDeviceId());
        bundle.putInt("channel", 0);
        bundle.putInt("from",3);
        // FLAG_ACTIVITY_SINGLE_TOP reuses the display activity if it is already on top, instead of
        // stacking another copy.
        Navigation.getPostcard("com.module.device.display.activity.CommonDisplayActivity").withExtras(bundle).withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).navigate(metaData.context);

    }

    @Override
    public void onPreViewClick() {
        Bundle bundle = new Bundle();
        bundle.putString("device_id", mData.getDeviceId());
        bundle.putInt("channel", 0);
        bundle.putInt("from",2);
        Navigation.getPostcard("com.module.device.display.activity.CommonDisplayActivity").withExtras(bundle).withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).navigate(metaData.context);

    }

    @Override
    public void onSettingClick() {
        // In mode 2 the first action deletes and the second renames. The third action and the
        // settings callback do nothing.
        DeviceSettingMoreDialog dialog = new DeviceSettingMoreDialog();
        dialog.setMode(2);
        dialog.setListener(new DeviceSettingMoreDialog.SettingActionListener() {
            @Override
            public void onFirstAction() {
                onMoreDeleteClick();
                dialog.dismiss();

            }

            @Override
            public void onSecondAction() {
                onMoreEditClick();
                dialog.dismiss();
            }

            @Override
            public void onThirdAction() {
            }

            @Override
            public void onSettingClick() {
            }
        });
        // Showing the dialog needs a FragmentManager, so with any other kind of context the tap
        // does nothing.
        if (metaData.context instanceof FragmentActivity) {
            dialog.show(((FragmentActivity) metaData.context).getSupportFragmentManager(), "group_edit_dialog");
        }
    }
}
