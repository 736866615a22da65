/*
 * Shows one QR setup guide step, passed in as a Parcelable argument, and passes its follow-up item
 * to the caller's listener when the user goes on. For the scan-QR guide the user must tick the
 * checkbox first; otherwise the help text shakes. Each onResume checks location permission and
 * GPS, then Bluetooth permission and adapter state, showing a dialog for the first thing missing.
 * If all are on and the selected model lists "bluetooth", a BLE scan starts and its results fill a
 * popup. onPause stops the scan.
 */
package com.module.device.add.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cache.DeviceTypeCache;
import listener.ResultCallback;
import app.devicesetup2.BleSetupHelper;
import app.devicesetup2.PermissionHelper;
import app.devicesetup2.ResourceHelper;
import app.devicesetup2.ViewShakeAnimator;
import app.route.Navigation;
import status.SystemStatusUtils;
import device.add.ui.SearchBleDeviceDialog;

import com.module.common.base.BaseDataBindingFragment;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.utils.PermissionUtils2;
import com.module.device.add.R;
import com.module.device.add.databinding.FragmentAddDeviceQrGuideBinding;
import com.module.device.add.model.AddDeviceQrModel;
import com.module.device.add.pojo.AddDeviceByQrItem;
import com.module.device.add.pojo.DeviceTypeItem;
import com.module.device.add.vm.BaseAddDeviceVm;

import java.util.List;

/**
 * <pre>
 *     desc   : 二维码配网引导页
 * </pre>
 */
public class QrGuideFragment extends BaseDataBindingFragment<BaseAddDeviceVm, FragmentAddDeviceQrGuideBinding> {

    /**
     * Key shared by newInstance, which writes the item, and readArguments, which reads it back.
     */
    private static String ARG_ITEM_KEY = "add_by_qr_item";

    /**
     * Stays null when no arguments bundle arrives. Its checked flag is flipped by the container
     * click and read by proceedNext.
     */
    private AddDeviceByQrItem qrItem;
    private ConfirmDialog bluetoothDialog;
    private SearchBleDeviceDialog listPopup;
    private ConfirmDialog permissionDialog;
    /**
     * Set by the host. It receives the next guide item from proceedNext, or null from
     * openBluetoothAdd. When unset, neither path reports anything.
     */
    private ResultCallback<AddDeviceByQrItem> listener;

    @Override
    protected BaseAddDeviceVm createViewModel() {
        return null;
    }

    public void setListener(ResultCallback<AddDeviceByQrItem> listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_device_qr_guide;
    }

    @Override
    protected void initData() {
        binding.setItem(qrItem);
    }

    @Override
    protected void readArguments(Bundle arguments) {
        if (arguments != null) {
            qrItem = arguments.getParcelable(ARG_ITEM_KEY);
        }
    }

    @Override
    protected void initView() {
        // Drawables are resolved by resource name. The bottom one is swapped during the shake
        // animation and set back to this same name when it ends.
        binding.setTopDrawable(ResourceHelper.loadDrawableByName("add_checkbox_select"));
        binding.setBottomDrawable(ResourceHelper.loadDrawableByName("add_checkbox_normal"));

        initListener();
    }

    private void initListener() {
        binding.llContainer.setOnClickListener(v -> toogleChecked(v));
        binding.titleTv.setOnClickListener(v -> showNoLightPopup(v));
        binding.shadowLayout.setOnClickListener(v -> onNextClick(v));

        // Runs after the click handlers are attached. For an NVR selection it pre-ticks the item,
        // so proceedNext never shakes for that type.
        setChecked();
    }

    private void toogleChecked(View v) {
        // Only the checked flag changes here. proceedNext reads it when the guide type is the
        // scan-QR guide.
        qrItem.setChecked(!qrItem.isChecked());
    }

    /**
     * 指示灯弹窗-下一步
     */
    private void onLightPopupNext(View v) {
        // The popup's positive button goes through the same checkbox test as the main button, so
        // an unticked scan guide still shakes instead of moving on.
        proceedNext();
    }

    /**
     * 显示 指示灯弹窗
     */
    private void showNoLightPopup(View v) {
        String noLightDescribe = getString(R.string.add_No_indicator_light_popup_describe);

        if (qrItem != null) {
            // Dash cam items (the flag is set while the guide is built) get their own explanation
            // text in place of the default one.
            if (qrItem.isDashCam()) {
                noLightDescribe = getString(R.string.adddevice_4g_dashcam_no_light);
            }
        }

        ConfirmDialog.MaterialTipDialogBuilder b = new ConfirmDialog.MaterialTipDialogBuilder(requireContext())
                .setDismissOnClick(true)
                .setTitle(getString(R.string.add_No_indicator_light))
                .setMessage(noLightDescribe)
                .setIconRes(R.mipmap.popup_ic_light)
                .setNegativeText(getString(R.string.cancel))
                .setPositiveText(getString(R.string.next))
                .setPositiveListener(this::onLightPopupNext);
        // A new dialog is built on every tap. Unlike the permission dialogs, it is not cached.
        b.create().show();
    }

    private void onNextClick(View v) {
        proceedNext();
    }

    /**
     * 请求蓝牙权限，已有权限时请求开启蓝牙
     */
    private void requestBluetoothEnable(View v) {
        // Does one step per tap: without permission it only requests it. Otherwise it fires the
        // system enable-Bluetooth request. If Bluetooth is still off on the next onResume,
        // checkEnvironment shows this dialog again.
        if (!PermissionHelper.hasBluetoothPermissions()) {
            PermissionHelper.requestBluetoothPermissions(null);
        } else {
            startActivity(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"));
        }
    }

    private void showDiscoveredDevices(List devices) {
        // The popup is built on the first scan result and then reused. Later results only replace
        // its items.
        if (listPopup == null) {
            ConfirmDialog.MaterialTipDialogBuilder b = new ConfirmDialog.MaterialTipDialogBuilder(getActivity())
                    .setIconRes(R.mipmap.popup_ic_search)
                    .setTips(getString(R.string.add_device_discoverNew))
                    .setMessageRes(R.string.add_click_add_button)
                    .setNegativeTextRes(R.string.cancel)
                    .setNegativeListener(this::onDiscoverDismiss)
                    .setPositiveTextRes(R.string.add)
                    .setPositiveListener(this::openBluetoothAdd);

            listPopup = new SearchBleDeviceDialog(getActivity(), b);
        }
        if (!listPopup.isShowing()) {
            listPopup.show();
        }
        // Items are set after the show check, so an already open popup also refreshes its list.
        listPopup.setItems(devices);
    }

    /**
     * 取消发现蓝牙设备
     */
    private void onDiscoverDismiss(View v) {
        // startBluetoothScan returns early while the cache reports scanning. Setting the flag
        // before stopping is what keeps later resumes from reopening the scan.
        DeviceTypeCache.setScanning(true);
        stopScan();
    }

    /**
     * 蓝牙直接配网
     */
    private void openBluetoothAdd(View v) {
        if (listener != null) {
            // The listener gets null rather than a guide item. The Bluetooth add screen is then
            // opened by route name.
            listener.onResult(null);
        }
        Navigation.navigate("com.module.device.add.activity.AddDeviceByBluetoothActivity");
    }

    private static void openHomeActivity() {
        Navigation.navigate("com.module.device.list.devicelist.activity.HomeActivity");
    }

    private static void delayOpenHome(View v) {
        // The Handler binds to the calling thread's looper, here the click thread. Home is opened
        // 80 ms after the cancel tap rather than at once.
        new Handler().postDelayed(() -> openHomeActivity(), 80);
    }

    private void requestLocationSettings(View v) {
        // Same pattern as the Bluetooth dialog: first request the permission, and only once it is
        // granted open the system location settings.
        if (!PermissionUtils2.hasLocationPermission(requireContext())) {
            PermissionHelper.requestLocationPermissions(null);
        } else {
            startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Callers should use this factory so the item travels in the arguments bundle and survives
     * fragment re-creation.
     */
    public static QrGuideFragment newInstance(AddDeviceByQrItem qrItem) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_ITEM_KEY, qrItem);
        QrGuideFragment fragment = new QrGuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * NVR 设备默认勾选并清空下一步提示
     */
    private void setChecked() {
        DeviceTypeItem resultItem = DeviceTypeCache.getSelectedDeviceType();
        // Both the selection and its selected model must be non-null, even though only the device
        // type code decides the outcome.
        if (resultItem != null && resultItem.getSelected() != null) {
            if (DeviceTypeItem.DeviceTypeCode.NVR.equals(resultItem.getDeviceType())) {
                if (qrItem != null) {
                    qrItem.setChecked(true);
                    // An empty next tip removes the hint shown for the checkbox step.
                    qrItem.setNextTip("");
                }
            }
        }
    }

    /**
     * 二维码扫包引导-下一步
     */
    private void proceedNext() {
        // Only the scan-QR guide needs the tick. For example, an unticked CAMERA_IS_BOUND item
        // goes straight to the listener with its next item.
        if (AddDeviceQrModel.GuideTypeEnum.DEVICE_SCAN_QR_CODE_GUIDE.equals(qrItem.getGuideType())) {
            if (!qrItem.isChecked()) {
                playShakeAnimation();
                return;
            }
        }
        if (listener != null) {
            listener.onResult(qrItem.getNextItem());
        }
    }

    private void playShakeAnimation() {
        // The start callback swaps the bottom drawable, recolours helpTv and disables it. The end
        // callback restores all three, so the text stays disabled until the animation ends.
        ViewShakeAnimator.shake(binding.helpTv, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                binding.setBottomDrawable(ResourceHelper.loadDrawableByName("add_qr_code_shake_start"));
                binding.helpTv.setTextColor(getResources().getColor(R.color.src_text_c67));
                binding.helpTv.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                binding.setBottomDrawable(ResourceHelper.loadDrawableByName("add_checkbox_normal"));
                binding.helpTv.setTextColor(getResources().getColor(R.color.src_c83));
                binding.helpTv.setEnabled(true);
            }
        });
    }

    /**
     * =============================权限管理==================================================
     */

    private void showBluetoothPermissionDialog() {
        // Built once and reused. The isShowing check stops repeated onResume calls from stacking
        // copies.
        if (bluetoothDialog == null) {
            bluetoothDialog = new ConfirmDialog.MaterialTipDialogBuilder(requireContext())
                    .setDismissOnClick(true)
                    .setTitle(getString(R.string.addDevice_turn_on_bluetooth_permission))
                    .setMessage(getString(R.string.addDevice_turn_on_bluetooth_permission_content))
                    .setIconRes(R.mipmap.me_ic_circle_bluetooth)
                    .setMessageColor(getResources().getColor(R.color.src_text_c1))
                    .setNegativeText(getString(R.string.cancel))
                    .setPositiveText(getString(R.string.login_enable))
                    .setPositiveListener(this::requestBluetoothEnable)
                    .create();
        }
        if (!bluetoothDialog.isShowing()) {
            bluetoothDialog.show();
        }
    }

    private void stopScan() {
        BleSetupHelper.getInstance().stop();
    }

    private void startBluetoothScan() {
        // Scan results open a dialog bound to the activity, so no scan starts while the fragment
        // is detached.
        if (getActivity() == null) {
            return;
        }
        if (DeviceTypeCache.isScanning()) {
            return;
        }
        //开始扫描
        BleSetupHelper.getInstance().reset();
        BleSetupHelper.getInstance().startScan(requireContext(), device -> showDiscoveredDevices(device));
    }

    /**
     * 检查定位与蓝牙状态，满足条件时开始蓝牙扫描
     */
    private void checkEnvironment() {
        // Location is checked first and returns early, so with GPS off the Bluetooth dialog is not
        // shown even when Bluetooth is also off.
        if (!PermissionUtils2.hasLocationPermission(requireContext()) || !SystemStatusUtils.isGpsEnabled(requireContext())) {
            showLocationPermissionDialog();
            return;
        }
        boolean hasBluetooth = PermissionUtils2.hasBluetoothPermission(requireContext());
        boolean bluetooth = BluetoothAdapter.getDefaultAdapter().isEnabled();
        if (!hasBluetooth || !bluetooth) {
            showBluetoothPermissionDialog();
        } else {
            // Even with every permission and switch on, scanning only starts when the selected
            // model supports Bluetooth setup.
            if (hasBluetoothNetwork()) {
                startBluetoothScan();
            }
        }
    }

    /**
     * Walks the cached selection down to its network type list; any null or empty link gives
     * false. For example, ["wifi", "bluetooth"] returns true, while "Bluetooth" would not match
     * because equals is case-sensitive.
     */
    private boolean hasBluetoothNetwork() {
        if (DeviceTypeCache.getSelectedDeviceType() != null) {
            if (DeviceTypeCache.getSelectedDeviceType().getSelected() != null) {
                if (DeviceTypeCache.getSelectedDeviceType().getSelected().getNetworkTypes() != null
                        && !DeviceTypeCache.getSelectedDeviceType().getSelected().getNetworkTypes().isEmpty()) {
                    List<String> networkTypes = DeviceTypeCache.getSelectedDeviceType().getSelected().getNetworkTypes();
                    for (String network : networkTypes) {
                        if ("bluetooth".equals(network)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 位置权限或定位服务未开启
     */
    private void showLocationPermissionDialog() {
        // Built once. Its cancel button sends the user to the home screen after a short delay, and
        // its positive button requests location permission or opens settings.
        if (permissionDialog == null) {
            permissionDialog = new ConfirmDialog.MaterialTipDialogBuilder(requireContext())
                    .setDismissOnClick(true)
                    .setTitle(getString(R.string.devicelist_turn_on_permission))
                    .setMessage(getString(R.string.addDevice_turn_on_location_permission_content))
                    .setMessageColor(getResources().getColor(R.color.src_text_c1))
                    .setIconRes(R.mipmap.me_ic_circle_location)
                    .setNegativeText(getString(R.string.cancel))
                    .setPositiveText(getString(R.string.login_enable))
                    .setNegativeListener(QrGuideFragment::delayOpenHome)
                    .setPositiveListener(this::requestLocationSettings)
                    .create();
        }
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a permission prompt or a settings screen
        // re-checks everything and may start the scan.
        checkEnvironment();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume: the scan stops whenever the fragment leaves the foreground and
        // restarts, if conditions still hold, on the next resume.
        stopScan();
    }

}
