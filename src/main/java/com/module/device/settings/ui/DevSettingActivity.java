/*
 * Device settings screen built on DevSettingBaseActivity, which supplies the view model, list
 * adapter, content binding and title helpers used here. With no setting_panel_item extra it acts
 * as the root page: it loads the device's full panel, connects channel 0 and syncs network status
 * each time the MQTT session reports connected. With an item it shows only that item's panel under
 * the item's name. Each time the view model reports the panel loaded, the header and footer are
 * rebuilt; the footer leads to cloud service, about, share, delete and restart. Reboot and delete
 * results, renames, image changes and share QR codes arrive through LiveData and LiveDataBus.
 */
package com.module.device.settings.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.route.Navigation;

import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPSimpleResult;
import com.ralrevio.sdk.objectModel.api.pojo.DMPSettingPanelItem;
import com.module.common.business.AppConfig;
import com.module.common.business.DeviceUtils;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.log.JaLog;
import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingBaseActivity;
import com.module.device.settings.bean.DevSettingHeaderInfo;
import com.module.device.settings.bean.DevShareBean;
import com.module.device.settings.databinding.DevSettingFooterLayoutBinding;
import com.module.device.settings.databinding.DevSettingHeaderLayoutBinding;
import com.module.device.settings.viewmodel.DevSettingVM;

import app.devicesettings.dialog.ShareDeviceDialog;

import com.module.common.business.ServiceUrlConfig;

import app.device.setting.TypeSpecGsonFactory;

import bus.LiveDataBus;

import app.core.GuestModeHelper;

import app.response.ApiResult;

public class DevSettingActivity extends DevSettingBaseActivity<DevSettingVM> {

    private boolean pendingInit;
    private DMPSettingPanelItem settingItem;
    /**
     * The observer currently attached to headerLiveData. addHeader keeps it so it can detach it
     * before attaching one for a new header view.
     */
    private Observer<DevSettingHeaderInfo> headerObserver;

    @Override
    protected void parseExtras(Bundle bundle) {
        super.parseExtras(bundle);
        String settingItemJson = bundle.getString("setting_panel_item");
        // Gson returns null for a missing (null) JSON string, so settingItem stays null without
        // the extra, and initObservers then takes the root-page path.
        settingItem = TypeSpecGsonFactory.createGson().fromJson(settingItemJson, DMPSettingPanelItem.class);
    }

    @Override
    protected DevSettingVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingVM.class);
    }

    @Override
    protected void initObservers() {
        super.initObservers();

        // Nothing below can run without a device, so the screen closes.
        if (viewModel.getDevice() == null) {
            finish();
            return;
        }

        // When the channel is offline, the MQTT connection is started here and each later
        // connected state is logged. traceLazy builds each message only through the lambda it is
        // given.
        if (!viewModel.getDevice().isChannelOnline()) {
            JaLog.traceLazy("DMP_DEVICE_SETTING", () -> mqttNotConnectedLog());

            viewModel.getDevice().getMqttConnected().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    JaLog.traceLazy("DMP_DEVICE_SETTING", () -> connectSuccessMessage());
                }

                private String connectSuccessMessage() {
                    return "mqtt connect success, deviceId = " + viewModel.getDevice().getDeviceId();
                }
            });

            viewModel.getDevice().connectMqtt();
        } else {
            JaLog.traceLazy("DMP_DEVICE_SETTING", () -> mqttConnectedLog());
        }

        if (settingItem == null) {
            // Asks the device about its SIM each time its session is up. A question sent while it
            // is still coming up (it may look connected before its replies are subscribed) is
            // never answered, and the LTE row would stay hidden.
            viewModel.getDevice().getMqttConnected().observe(this, connected -> {
                if (Boolean.TRUE.equals(connected)) {
                    viewModel.syncNetworkStat();
                }
            });
            // Root page: the loading dialog covers the full panel request and the channel 0
            // connection started below.
            showLoadingDialog();
            initDeviceConnection();
            pendingInit = true;
            viewModel.getDevice().connectChannel(0);
        } else {
            // Sub-page: the title comes from the item's name, and only that item's panel is
            // loaded.
            setTitleText(settingItem.getName());
            viewModel.loadPanelItem(settingItem);
        }

        // The pair carries the device id and the new name; only the name is applied, to this
        // screen's view model.
        LiveDataBus.get().with("notify_refresh_device_name", Pair.class).observe(this, pair -> onNameRefresh(pair));

        // This runs on every panel load, so the old header and footer are cleared first. Without
        // that, each reload would stack another header and footer.
        viewModel.panelLoaded.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (adapter.hasHeader()) {
                    adapter.clearHeader();
                }
                if (adapter.hasFooter()) {
                    adapter.clearFooter();
                }
                addHeader();
                addFooter();
            }
        });

        // Only a true result leaves the screen: HomeActivity is opened and this screen finishes. A
        // false result keeps it open.
        viewModel.rebootResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    navigateHome();
                    finish();
                }
            }
        });

        observeShareEvents();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(getString(R.string.settings));
    }

    private void addHeader() {
        // Inflated with contentList as parent for its layout parameters but not attached; the
        // adapter adds it as the header.
        DevSettingHeaderLayoutBinding headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dev_setting_header_layout, contentBinding.contentList, false);
        headerBinding.getRoot().setOnClickListener(this::onHeaderClick);
        // Detaching the previous observer means only the newest header binding gets updates.
        // Otherwise the header view from the last load would keep being bound as well.
        if (headerObserver != null) {
            viewModel.headerLiveData.removeObserver(headerObserver);
        }
        headerObserver = devSettingHeaderInfo -> bindHeader(headerBinding, devSettingHeaderInfo);
        viewModel.headerLiveData.observe(this, headerObserver);
        // Asks the view model to fill headerLiveData, which the observer above binds into the new
        // header.
        viewModel.initHeaderInfo();
        adapter.addHeaderView(headerBinding.getRoot());
    }

    private void addFooter() {
        DevSettingFooterLayoutBinding footerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dev_setting_footer_layout, contentBinding.contentList, false);
        // A device with a cloud URL gets neither the share entry nor the delete card.
        if (viewModel.getDevice().hasCloudUrl()) {
            footerBinding.rightContainer.setVisibility(View.GONE);
            footerBinding.topCard.setVisibility(View.GONE);
        }
        if (viewModel.getDevice().hasCameraDash()) {
            footerBinding.labelText.setText(getString(R.string.devicesetting_delete_and_reset_dash_camera));
            footerBinding.footerText.setText(getString(R.string.devicesetting_restart_dash_camera));
        }
        // The cloud entry appears only when cloud storage is on in AppConfig and the device has no
        // cloud URL.
        if (AppConfig.isCloudStorageEnabled() && !viewModel.getDevice().hasCloudUrl()) {
            footerBinding.leftContainer.setVisibility(View.VISIBLE);
            footerBinding.leftContainer.setOnClickListener(this::onCloudClick);
        }
        footerBinding.centerContainer.setOnClickListener(this::onAboutClick);
        footerBinding.rightContainer.setOnClickListener(this::onShareClick);
        footerBinding.topCard.setOnClickListener(this::onDeleteClick);
        footerBinding.bottomCard.setOnClickListener(this::onRestartClick);
        adapter.addFooterView(footerBinding.getRoot());
    }

    private void onRestartClick(View view) {
        showDeleteDialog(false);
    }

    private void onCloudClick(View view) {
        // Devices with an active service on the current channel go to the cloud service page,
        // which receives the device key under device_id. Others open the cloud store web page
        // built for that key, with its toolbar hidden.
        if (DeviceUtils.hasActiveService(viewModel.getDevice(), viewModel.getChannel())) {
            Bundle bundle = new Bundle();
            bundle.putString("device_id", viewModel.getDevice().getDeviceKey());
            bundle.putInt("channel", viewModel.getChannel());
            Navigation.navigate("com.module.device.display.activity.CloudServiceActivity", bundle);
        } else {
            String cloudStoreUrl = ServiceUrlConfig.getCloudStoreUrl(viewModel.getDevice().getDeviceKey());
            Bundle bundle = new Bundle();
            bundle.putString("key_url", cloudStoreUrl);
            bundle.putBoolean("key_show_tool_bar", false);
            bundle.putString("open_destination", "cloud_store");
            Navigation.navigate("com.module.common.h5.CommonH5Activity", bundle);
        }
    }

    private void onAboutClick(View view) {
        Intent intent = new Intent(context, DeviceAboutInfoActivity.class);
        // The about and device detail pages take the device id, not the device key used by the
        // cloud pages.
        intent.putExtra("device_id", viewModel.getDevice().getDeviceId());
        startActivity(intent);
    }

    private void onShareClick(View view) {
        // openShare is handed to GuestModeHelper's login requirement instead of being called
        // directly.
        GuestModeHelper.requireLoginDefault(getContext(), () -> openShare());
    }

    private void openShare() {
        Bundle bundle = new Bundle();
        bundle.putString("device_id", viewModel.getDevice().getDeviceId());
        Navigation.navigate("com.module.personal.share.DeviceShareActivity", bundle);
    }

    private void onDeleteClick(View view) {
        showDeleteDialog(true);
    }

    private void showDeleteDialog(boolean delete) {
        // The delete flag picks between the delete-and-reset strings and the restart strings, and
        // a dash camera swaps in its own wording for both. Confirming passes the same flag to
        // onDeleteConfirmed.
        String title = getString(delete ? R.string.devicesetting_delete_reset_camera : R.string.devicesetting_restart_camera);
        String prompt = getString(delete ? R.string.devicesetting_delete_reset_prompt : R.string.devicesetting_restart_camera_prompt);
        if (viewModel.getDevice().hasCameraDash()) {
            title = getString(delete ? R.string.devicesetting_delete_and_reset_dash_camera : R.string.devicesetting_restart_dash_camera);
            prompt = getString(delete ? R.string.devicesetting_delete_and_reset_dashcam_Prompt : R.string.devicesetting_restart_dashcam_Prompt);
        }
        new ConfirmDialog.MaterialTipDialogBuilder(this)
                .setIconRes(R.mipmap.popup_ic_warning)
                .setTitle(title)
                .setMessage(prompt)
                .setNegativeTextRes(R.string.cancel)
                .setPositiveTextRes(R.string.confirm)
                .setPositiveListener(v -> onDeleteConfirmed(delete, v))
                .createAndShow();

    }

    private void onHeaderClick(View view) {
        Intent intent = new Intent(context, DeviceDetailActivity.class);
        intent.putExtra("device_id", viewModel.getDevice().getDeviceId());
        startActivity(intent);
    }

    private static void bindHeader(DevSettingHeaderLayoutBinding headerBinding, DevSettingHeaderInfo headerInfo) {
        headerBinding.setInfo(headerInfo);
    }

    private String mqttNotConnectedLog() {
        return "mqtt not connected, deviceId = " + viewModel.getDevice().getDeviceId();
    }

    private String mqttConnectedLog() {
        return "mqtt already connected, deviceId = " + viewModel.getDevice().getDeviceId();
    }

    private void navigateHome() {
        Bundle bundle = new Bundle();
        // This extra asks the home list to refresh. The method is used after a reboot result and
        // after a successful delete.
        bundle.putBoolean("bundle_add_list_add_by_id_refresh", true);
        Navigation.navigate("com.module.device.list.devicelist.activity.HomeActivity", bundle);
    }

    private void onNameRefresh(Pair pair) {
        if (pair == null) {
            return;
        }
        // Both values are cast to String, so a pair carrying other types throws ClassCastException
        // here.
        String deviceId = (String) pair.first;
        String deviceName = (String) pair.second;
        viewModel.setDeviceName(deviceName);
    }

    private void observeShareEvents() {
        // Each key maps one event to one action: the image URL and the name go to the view model,
        // a share bean opens the QR dialog, and a TF manager event refreshes the TF card status.
        LiveDataBus.get().with("device_image", String.class).observe(this, imageUrl -> onImageChanged(imageUrl));
        LiveDataBus.get().with("device_name", String.class).observe(this, name -> onNameChanged(name));
        LiveDataBus.get().with("share_qrcode", DevShareBean.class).observe(this, devShareBean -> showShareQr(devShareBean));
        LiveDataBus.get().with("bundle_tf_manager", String.class).observe(this, str -> onTfManagerOpen(str));
    }

    private void onImageChanged(String imageUrl) {
        viewModel.setDeviceImgUrl(imageUrl);
    }

    private void onNameChanged(String name) {
        viewModel.setDeviceName(name);
    }

    private void showShareQr(DevShareBean devShareBean) {
        new ShareDeviceDialog(context, devShareBean).show();
    }

    private void onTfManagerOpen(String str) {
        viewModel.refreshTfCardStatus();
    }


    private void onDeleteResult(ApiResult result, DMPSimpleResult commandResult) {
        // Paired with showLoadingDialog() in onDeleteConfirmed and runs on every result. On failure the screen
        // stays open with a toast.
        hideLoadingDialog();
        if (result.isDone()) {
            navigateHome();
        } else {
            showLongToast(getString(R.string.devSetting_delete_toFail));
        }
    }

    private void onDeleteConfirmed(boolean delete, View v) {
        // Delete waits behind a loading dialog for its callback. Reboot returns at once, and its
        // outcome arrives through rebootResult.
        if (delete) {
            showLoadingDialog();
            viewModel.deleteDevice((result, commandResult) -> onDeleteResult(result, commandResult));
        } else {
            viewModel.rebootDevice();
        }
    }

    private void initDeviceConnection() {
        // Binds the device to this screen as its owner, then requests the full settings panel.
        viewModel.bindDeviceToOwner(this);
        viewModel.loadSettingPanel();
    }

}
