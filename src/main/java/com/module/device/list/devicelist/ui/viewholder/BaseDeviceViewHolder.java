/*
 * Binds one device-list row to its DeviceWrapper and turns the row's taps into navigation, dialogs
 * and device requests. onBindItemData looks up the wrapper by device id and subscribes
 * connectStateObserver, built once in onCreate, to the item's connect state; that observer
 * dispatches to four abstract view-state setters, and onUnBind removes it along with any pending
 * push-status observer. Every click handler except troubleshooting first runs
 * checkDeviceIsForceUpgrade, and alarm and share also run checkVisitorMode; each returns early
 * when a prompt was shown. The settings flow may wait for the push status before opening
 * DeviceSettingMoreDialog, whose actions come back through MoreDialogListener and
 * ToggleResultCallback.
 */
package com.module.device.list.devicelist.ui.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.callback2.Task2;

import com.module.common.adapter.BaseDataBindingViewHolder;
import com.module.common.business.DeviceFlagChecker;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;
import com.module.common.business.DmpFireInfoWrapper;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.log.JaLog;
import com.module.device.list.devicelist.ui.DeviceSettingMoreDialog;
import com.module.device.list.devicelist.viewmodel.DeviceListViewModel;
import com.module.display.R;

import app.dialog.PlayErrorHelpDialog;

import item.DeviceItem;

import modules.ModuleManager;

import app.playback.PlaybackLauncher;

import app.util.PrefsUtils;

import app.response.ApiResult;

import app.route.Navigation;

import app.thread.pool.ThreadUtils2;

import app.toast.CustomToast;

/**
 * <p>
 * 刷新数据 1  onBindItemData 触发
 * <p>
 * 状态改变 2 connectStateObserver 触发
 * 3 通知 notificationObserver 触发
 */
public abstract class BaseDeviceViewHolder<DB extends ViewDataBinding, D extends DeviceItem>
        extends BaseDataBindingViewHolder<DB, D> implements DeviceActionListener {


    /**
     * Reassigned on every bind from DeviceListManager and null when the manager has no wrapper for
     * the id; onSettingClick returns early in that case.
     */
    DeviceWrapper deviceWrapper;

    /**
     * Created once in onCreate and reused across binds, so onUnBind can remove exactly the
     * instance that onBindItemData registered.
     */
    private Observer<DeviceWrapper.DeviceConnectState> connectStateObserver;


    /**
     * Non-null only while a push-status lookup started by onSettingClick is waiting for its first
     * value; removeNotificationObserver resets it to null.
     */
    protected Observer<Boolean> notificationObserver;

    private DeviceListViewModel mViewModel;

    public BaseDeviceViewHolder(@NonNull View itemView, DeviceListViewModel viewModel) {
        super(itemView);
        this.mViewModel = viewModel;
    }

    /**
     * Returns true after showing a login prompt when the user is in visitor mode, and callers then
     * abort the action; the login button calls logOut on the personal module. Returns false to let
     * the action proceed.
     */
    private boolean checkVisitorMode() {
        if (ModuleManager.getInstance().getUserLoginModule().isVisitorMode()) {
            //游客模式登录后使用
            new ConfirmDialog.MaterialTipDialogBuilder(metaData.context)
                    .setTitle(getString(R.string.devicelist_guest_mode))
                    .setMessage(getString(R.string.devicelist_feature_login_use))
                    .setNegativeText(getString(R.string.cancel))
                    .setPositiveText(getString(R.string.login))
                    .setPositiveListener(view -> {
                        ModuleManager.getInstance().getPersonalModule().logOut();
                    })
                    .setIconRes(R.mipmap.popup_ic_info)
                    .createAndShow();
            return true;
        }
        return false;
    }

    /**
     * Builds a one-shot observer: on the first push-status value it hides the loading indicator,
     * opens the settings dialog with the notification toggle shown and set to that value, then
     * unregisters itself, so later status changes do not reopen the dialog.
     */
    private void initNotificationObserver() {
        if (notificationObserver == null) {
            notificationObserver = new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isOpen) {
                    dismissLoading();
                    //显示消息通知对话框
                    showSettingDialog(isOpen, true);
                    //移除通知状态监听
                    removeNotificationObserver();
                }
            };
        }
    }

    /**
     * 升级优先弹出设备升级对话框
     *
     * @return true 需要升级 当前操作无效
     */
    protected boolean checkDeviceIsForceUpgrade() {
        // A device whose connection failed skips the upgrade gate entirely, so its actions are
        // never blocked by firmware state.
        if (mData.getConnectState().getValue() == DeviceWrapper.DeviceConnectState.CONNECT_FAILED) {
            return false;
        }
        DmpFireInfoWrapper dmpFireInfoWrapper = deviceWrapper == null ? null : deviceWrapper.getFireInfoWrapper();
        if (dmpFireInfoWrapper != null) {
            // A running download shows a toast, and an available upgrade shows the upgrade dialog;
            // both return true so the tapped action is dropped.
            if (dmpFireInfoWrapper.isDownloading()) {
                showToast(getString(com.module.device.list.R.string.devicelist_firmware_update_prompt));
                return true;
            } else if (dmpFireInfoWrapper.isUpgradeAvailable()) {
                showFireForeUpdateDialog(dmpFireInfoWrapper);
                return true;
            }
        }
        return false;
    }

    public void handlePlayDev(boolean backPlay) {

        // Preview is gated by isNotAllowPreView and playback by isNotAllowPlayBack; a refused mode
        // shows the no-permission toast and nothing opens.
        if (isNotAllowPreView() && !backPlay) {
            CustomToast.makeTextFromString(metaData.context,
                    getString(com.module.device.list.R.string.devicelist_no_permission_perform)).enqueue();
            return;
        }
        if (isNotAllowPlayBack() && backPlay) {
            CustomToast.makeTextFromString(metaData.context,
                    getString(com.module.device.list.R.string.devicelist_no_permission_perform)).enqueue();
            return;
        }
        // The from extra tags the entry point: 3 for playback, 2 for preview, and 9 for preview
        // when the wrapper reports a camera dash, e.g. backPlay false with hasCameraDash true
        // gives 9. Channel is always 0.
        int from = backPlay ? 3 : 2;
        if (!backPlay && deviceWrapper != null && deviceWrapper.hasCameraDash()) {
            from = 9;
        }

        Bundle bundle = new Bundle();
        bundle.putString("device_id", mData.getDeviceId());
        bundle.putInt("channel", 0);
        bundle.putInt("from", from);
        if (backPlay) {
            // Playback goes through PlaybackLauncher with the wrapper itself; preview routes to
            // the display activity with FLAG_ACTIVITY_SINGLE_TOP, so an instance already on top
            // receives the extras instead of a new one being stacked.
            PlaybackLauncher.launchPlayback(metaData.context, deviceWrapper, bundle);
        } else {
            Navigation.getPostcard("com.module.device.display.activity.CommonDisplayActivity")
                    .withExtras(bundle).withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).navigate(metaData.context);
        }
    }

    /**
     * Subclass permission predicates; true means the mode is refused.
     */
    protected abstract boolean isNotAllowPlayBack();

    protected abstract boolean isNotAllowPreView();

    @Override
    public void onPlaybackClick() {
        if (checkDeviceIsForceUpgrade()) {
            return;
        }
        // 回放标签
        handlePlayDev(true);
    }

    @Override
    public void onPreViewClick() {
        // 预览标签
        if (checkDeviceIsForceUpgrade()) {
            return;
        }
        handlePlayDev(false);
    }

    @Override
    public void onSettingClick() {

        // Visitor mode, cloud-URL devices and camera-dash devices get the settings dialog without
        // the notification toggle; only the remaining devices need the push status first.
        if (deviceWrapper == null) {
            return;
        }
        if (checkDeviceIsForceUpgrade()) {
            return;
        }
        if (ModuleManager.getInstance().getUserLoginModule().isVisitorMode()) {
            //游客模式下
            showSettingDialog(false, false);
            return;
        }
        if (deviceWrapper.hasCloudUrl()) {
            showSettingDialog(false, false);
            return;
        }
        if (deviceWrapper.hasCameraDash()) {
            showSettingDialog(false, false);
            return;
        }

        // 判断当前是否已有通知值
        if (deviceWrapper.getPushStatus().getValue() != null) {
            // A cached push status is used at once; otherwise the loading indicator stays up until
            // notificationObserver receives the status requested from the wrapper, observed under
            // the row's lifecycle owner.
            boolean isOpenNotification = deviceWrapper.isPushEnabled();
            //显示消息通知对话框
            showSettingDialog(isOpenNotification, true);
        } else {
            showLoading();
            initNotificationObserver();
            deviceWrapper.requestPushStatus();
            // 观察值变化
            deviceWrapper.getPushStatus().observe(metaData.lifecycleOwner, notificationObserver);
        }
    }

    @Override
    public void onAlarmEventClick() {
        if (checkVisitorMode()) {
            return;
        }
        // 消息标签
        if (checkDeviceIsForceUpgrade()) {
            return;
        }
        // Alarm messages need permission flag 16 in the device info; without it the no-permission
        // toast is shown instead of navigating.
        if (DeviceFlagChecker.hasRequiredFlags(mData.getData().getDeviceInfo().getPermissionFlags(), 16)) {
            Bundle bundle = new Bundle();
            bundle.putString("device_id", mData.getDeviceId());
            Navigation.navigate("com.module.device.notification.alarm.newui.AlarmMessageActivityV2", bundle);
        } else {
            CustomToast.makeTextFromString(metaData.context,
                    getString(com.module.device.list.R.string.devicelist_no_permission_perform)).enqueue();
        }
    }

    @Override
    public void onShareClick() {
        if (checkVisitorMode()) {
            return;
        }
        if (checkDeviceIsForceUpgrade()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("device_id", mData.getDeviceId());
        // 跳转到分享界面
        Navigation.navigate("com.module.personal.share.DeviceShareActivity", bundle);
    }

    @Override
    public void onTroubleShootCLick() {
        // 故障排除
        PlayErrorHelpDialog dialog = new PlayErrorHelpDialog(getContext());
        // Troubleshooting runs no visitor or upgrade check, and the dialog receives whatever
        // wrapper the last bind found, which may be null.
        dialog.setDevice(deviceWrapper);
        dialog.show();
    }

    @Override
    protected void onCreate(View itemView) {
        super.onCreate(itemView);
        // Maps each connect state to a view-state setter. CONNECTING reads the last state stored
        // in prefs under "last_device_connect_state" plus the device id, defaulting to
        // CONNECT_FAILED: during auto-reconnect a stored failure shows connecting and a stored
        // success keeps the row online; without auto-reconnect the row is left as it is.
        connectStateObserver = integer -> {
            JaLog.infoLazy("DMP_DEVICE_LIST", () -> "deviceId:" + mData.getDeviceId() + "   connectStateObserver change " + integer.getDesc());
            switch (integer) {
                case CONNECTING:
                    String key = "last_device_connect_state" + deviceWrapper.getDeviceId();
                    int preConnectState = PrefsUtils.getInt(key, DeviceWrapper.DeviceConnectState.CONNECT_FAILED.getState());
                    // 记录为连接失败 且当前为自动重连
                    if (preConnectState == DeviceWrapper.DeviceConnectState.CONNECT_FAILED.getState() && deviceWrapper.isAutoReconnect()) {
                        setViewStateIsConnecting();//正在连接中状态
                    }
                    // 记录连接成功 且当前为自动重连
                    if (preConnectState == DeviceWrapper.DeviceConnectState.CONNECT_SUCCESS.getState() && deviceWrapper.isAutoReconnect()) {
                        setViewStateIsOnLine();//在线状态
                    }
                    break;
                case CONNECT_SUCCESS:
                    setViewStateIsOnLine();//在线状态
                    break;
                case CONNECT_FAILED:
                    setViewStateIsOffline();//离线状态
                    break;
                case IDLE:
                    setViewStateIsIdle();//空闲状态
                    break;
            }
        };
    }

    @Override
    public void onViewAttachedToWindow() {
    }

    @Override
    public void onViewDetachedFromWindow() {
    }

    /**
     * messageState preselects the notification toggle and showMessage controls the top actions;
     * shared devices hide the bottom actions. The dialog is shown only when the context is a
     * FragmentActivity, otherwise the call does nothing.
     */
    protected void showSettingDialog(boolean messageState, boolean showMessage) {
        DeviceSettingMoreDialog dialog = new DeviceSettingMoreDialog();
        dialog.setSelected(messageState);
        dialog.setTopActionsVisible(showMessage);
        // 是否分享设备
        if (mData.isShared()) {
            dialog.setBottomActionsVisible(false);
        } else {
            dialog.setBottomActionsVisible(true);
        }
        dialog.setListener(new MoreDialogListener(this, dialog));

        if (metaData.context instanceof FragmentActivity) {
            dialog.show(((FragmentActivity) metaData.context).getSupportFragmentManager(), "settingMoreDialg");
        }
    }

    /**
     * Asks for confirmation, then deletes through DeviceListManager. On success the view model
     * drops the device; on failure a toast is shown. The id is captured before the async call, so
     * removal targets the deleted device even if the row is rebound meanwhile.
     */
    protected void onMoreDeleteClick() {
        new ConfirmDialog.MaterialTipDialogBuilder(metaData.context)
                .setPositiveText(getString(com.module.device.list.R.string.delete))
                .setIconRes(com.module.device.list.R.mipmap.me_ic_circle_remind)
                .setNegativeText(getString(com.module.device.list.R.string.cancel))
                .setMessage(getString(com.module.device.list.R.string.devicelist_sure_delete_device))
                .setMessageColor(getColor(com.module.device.list.R.color.src_text_c1))
                .setPositiveListener(new ConfirmDialog.TipClickListener() {
                    @Override
                    public void onClick(View view) {
                        showLoading();
                        final String deviceId = mData.getDeviceId();
                        DeviceListManager.getInstance().deleteDevice(deviceId, (result, data) -> {
                            dismissLoading();
                            if (result.isDone()) {
                                mViewModel.removeDeviceById(deviceId);
                            } else {
                                CustomToast.makeTextFromString(metaData.context,
                                        getString(com.module.device.list.R.string.devicelist_delete_failure)).enqueue();
                            }
                        });
                    }
                })
                .create()
                .show();
    }

    protected abstract void onMoreEditClick();

    @Override
    public void onBindItemData(D itemData) {
        super.onBindItemData(itemData);
        // With no wrapper the bind stops early and no connect-state observer is registered, so the
        // view-state setters are not called for this item.
        deviceWrapper = DeviceListManager.getInstance().getDeviceWrapper(itemData.getDeviceId());
        if (deviceWrapper == null) {

            return;
        }
        if (itemData.getConnectState() != null) {
            itemData.getConnectState().observe(metaData.lifecycleOwner, connectStateObserver);
        }
    }

    @Override
    public void onUnBind() {
        if (mData.getConnectState() != null) {
            mData.getConnectState().removeObserver(connectStateObserver);
        }
        removeNotificationObserver();
    }

    /**
     * Resetting the field to null makes repeated calls no-ops and lets initNotificationObserver
     * build a fresh observer for the next settings tap.
     */
    protected void removeNotificationObserver() {
        if (notificationObserver != null) {
            deviceWrapper.getPushStatus().removeObserver(notificationObserver);
            notificationObserver = null;
        }
    }

    //设置中 对话框显示 更多内容
    class MoreDialogListener implements DeviceSettingMoreDialog.SettingActionListener {
        /**
         * Routes the settings dialog's actions back to the holder that opened it; delete, edit and
         * settings close the dialog, while the notification toggle keeps it open.
         */
        final BaseDeviceViewHolder<?, ?> holder;
        final DeviceSettingMoreDialog dialog;

        MoreDialogListener(BaseDeviceViewHolder<?, ?> holder, DeviceSettingMoreDialog dialog) {
            this.holder = holder;
            this.dialog = dialog;
        }

        @Override
        public void onFirstAction() {
            //删除操作
            holder.onMoreDeleteClick();
            dialog.dismiss();
        }

        @Override
        public void onSecondAction() {
            //编辑操作
            holder.onMoreEditClick();
            dialog.dismiss();
        }

        /**
         * Optimistic toggle: the switch flips to the inverse of the current push state before the
         * request is sent. Example: push enabled shows the switch off and requests false; if that
         * fails, RevertToggleRunnable resets the switch from the wrapper.
         */
        @Override
        public void onThirdAction() {
            //消息通知
            dialog.setSelected(!holder.deviceWrapper.isPushEnabled());
            holder.showLoading();
            // 重新获取结果将 切换按钮状态

            holder.deviceWrapper.setDevicePushStatus(!holder.deviceWrapper.isPushEnabled(), new ToggleResultCallback(this));
        }

        @Override
        public void onSettingClick() {
            //设置操作
            if (DeviceFlagChecker.hasRequiredFlags(holder.mData.getData().getDeviceInfo().getPermissionFlags(), 8)) {
                Bundle bundle = new Bundle();
                bundle.putString("device_id", holder.mData.getDeviceId());
                Navigation.navigate("com.module.device.settings.ui.DevSettingActivity", bundle);
            } else {
                CustomToast.makeTextFromString(holder.metaData.context,
                        holder.getString(com.module.device.list.R.string.devicelist_no_permission_perform)).enqueue();
            }
            dialog.dismiss();
        }

    }

    /**
     * Receives the push-toggle result and hands it to RevertToggleRunnable through ThreadUtils2,
     * so the loading indicator and the dialog switch are updated on the main thread.
     */
    class ToggleResultCallback implements Task2 {
        final MoreDialogListener listener;

        ToggleResultCallback(MoreDialogListener listener) {
            this.listener = listener;
        }

        @Override
        public void execute(ApiResult apiResult) {
            // dialog.setSelected 需在主线程执行
            ThreadUtils2.post(new RevertToggleRunnable(this, apiResult));
        }

        class RevertToggleRunnable implements Runnable {
            final ToggleResultCallback toggleCallback;
            final ApiResult apiResult;

            RevertToggleRunnable(ToggleResultCallback toggleCallback, ApiResult apiResult) {
                this.toggleCallback = toggleCallback;
                this.apiResult = apiResult;
            }

            @Override
            public void run() {
                // 更新按钮状态
                toggleCallback.listener.holder.dismissLoading();
                // On success the optimistic switch position stands; on failure it is reset from
                // isPushEnabled, the state the wrapper still reports.
                if (!apiResult.isDone()) {
                    //重置菜单按钮
                    listener.dialog.setSelected(listener.holder.deviceWrapper.isPushEnabled());
                }
            }
        }
    }


    /**
     * These four setters are called only from connectStateObserver, one per connect state.
     */
    protected abstract void setViewStateIsConnecting();

    protected abstract void setViewStateIsIdle();

    protected abstract void setViewStateIsOffline();

    protected abstract void setViewStateIsOnLine();

    //显示升级对话框
    protected void showFireForeUpdateDialog(DmpFireInfoWrapper fireInfoWrapper) {
        // Shows the upgrade plan as the dialog message when it is non-empty, otherwise a default
        // firmware message; both confirm buttons show a progress toast and start the upgrade on
        // the wrapper's firmware info.
        String upgradePlan = fireInfoWrapper.getUpgradePlan();
        if (!TextUtils.isEmpty(upgradePlan)) {
            new ConfirmDialog.MaterialTipDialogBuilder(metaData.context)
                    .setCancelable(true)
                    .setTitleRes(com.module.device.list.R.string.devSettings_deviceUpdate)
                    .setIconRes(com.module.device.list.R.mipmap.popup_ic_info)
                    .setMessage(upgradePlan)
                    .setGravity(Gravity.START)
                    .setPositiveText(getString(com.module.device.list.R.string.devicelist_update)).setPositiveListener(new ConfirmDialog.TipClickListener() {
                @Override
                public void onClick(View view) {
                    // 提示不能正常使用 点击确定按钮，开始升级固件
                    BaseDeviceViewHolder.this.showToast(getString(com.module.device.list.R.string.devicelist_upgrade_progress));
                    deviceWrapper.getFireInfoWrapper().startUpgrade();
                }
            }).createAndShow();
        } else {
            //如果升级方案为空 显示默认
            new ConfirmDialog.MaterialTipDialogBuilder(metaData.context)
                    .setCancelable(true)
                    .setTitleRes(com.module.device.list.R.string.devSettings_deviceUpdate)
                    .setIconRes(com.module.device.list.R.mipmap.popup_ic_info)
                    .setMessage(getString(com.module.device.list.R.string.devicelist_new_firmware_update))
                    .setGravity(Gravity.START)
                    .setPositiveText(getString(com.module.device.list.R.string.devicelist_update)).setPositiveListener(new ConfirmDialog.TipClickListener() {
                @Override
                public void onClick(View view) {
                    // 提示不能正常使用 点击确定按钮，开始升级固件
                    BaseDeviceViewHolder.this.showToast(getString(com.module.device.list.R.string.devicelist_upgrade_progress));
                    deviceWrapper.getFireInfoWrapper().startUpgrade();
                }
            }).createAndShow();
        }
    }
}
