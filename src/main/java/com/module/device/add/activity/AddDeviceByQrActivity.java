/*
 * Drives a device-adding flow where each step is a fragment swapped into one container. initData
 * starts the model's guide load. On success, onStateChanged shows a guide fragment, or the Wi-Fi
 * entry fragment when no guide item comes back. Entered credentials lead to the QR fragment, and a
 * non-null QR result leads to the configure fragment, whose events end in exit, the success page
 * or the error fragment. The values parseIntent reads before the views exist steer every later
 * step: device id, Wi-Fi band, guide type and cached device type. Back presses inside a flow
 * fragment ask for confirmation first.
 */
package com.module.device.add.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cache.DeviceTypeCache;
import app.route.Navigation;
import app.devicesetup2.FragmentHelper;
import app.devicesetup2.QrSetupHelper;

import com.blankj.utilcode.util.ConvertUtils;
import com.module.common.base.CommonState;
import com.module.common.dialog.ConfirmDialog;
import com.module.device.add.R;
import com.module.device.add.databinding.ActivityAddDeviceByQrBinding;
import com.module.device.add.fragment.AddNetworkFragment;
import com.module.device.add.fragment.ConfigureDeviceFragment;
import com.module.device.add.fragment.ConfigureErrorFragment;
import com.module.device.add.fragment.ConfigureFinishFragment;
import com.module.device.add.fragment.DeviceScanQrFragment;
import com.module.device.add.fragment.QrGuideFragment;
import com.module.device.add.model.AddDeviceQrModel;
import com.module.device.add.pojo.AddDeviceByQrItem;
import com.module.device.add.pojo.DeviceTypeItem;
import com.module.device.add.vm.BaseAddDeviceVm;

import java.util.Arrays;
import java.util.List;

public class AddDeviceByQrActivity extends AddDeviceCommonActivity<BaseAddDeviceVm, ActivityAddDeviceByQrBinding> {

    /**
     * Stays empty unless the launching bundle carries device_id. It is forwarded to the error
     * fragment, and in the scan-code subclass it decides whether the scanner opens.
     */
    protected String deviceId = "";
    /**
     * Replaced in parseIntent by the enum mapped from the bundle_key_add_error_to_qr int when that
     * key is present. It is cleared in onDestroy.
     */
    private AddDeviceQrModel.GuideTypeEnum guideType = AddDeviceQrModel.GuideTypeEnum.DEVICE_SCAN_QR_CODE_GUIDE;
    private AddDeviceQrModel qrModel;
    /**
     * When true, onStateChanged ignores a successful guide load, so this class places no fragment
     * from it.
     */
    private boolean addFromApMode;
    /**
     * Stays 0 when the bundle has no band key. It selects the Wi-Fi config item and is passed to
     * the error fragment.
     */
    protected int supportWifiBand = 0;
    /**
     * Read from DeviceTypeCache only when the intent has extras, so it stays null for a launch
     * without any.
     */
    private DeviceTypeItem selectedDeviceType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device_by_qr;
    }

    @Override
    protected BaseAddDeviceVm createViewModel() {
        // This page uses no view model, so viewModel stays null. The guide data comes from qrModel
        // instead.
        return null;
    }

    @Override
    protected void initData() {
        // onCreate calls parseIntent before initData, so loadGuide already sees the guide type and
        // device type from the intent. Results reach onStateChanged while this activity's
        // lifecycle is active.
        qrModel = new AddDeviceQrModel();
        qrModel.loadGuide(guideType, selectedDeviceType).observe(this, this::onStateChanged);
    }

    @Override
    protected void parseIntent(Bundle bundle) {
        if (bundle != null) {
            readArguments(bundle);
            // A missing key counts as false.
            addFromApMode = bundle.containsKey("bundle_key_add_from_ap_mode") && bundle.getBoolean("bundle_key_add_from_ap_mode");
            guideType = bundle.containsKey("bundle_key_add_error_to_qr") ? AddDeviceQrModel.GuideTypeEnum.get(bundle.getInt("bundle_key_add_error_to_qr")) : AddDeviceQrModel.GuideTypeEnum.DEVICE_SCAN_QR_CODE_GUIDE;
            selectedDeviceType = DeviceTypeCache.get();
        }
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.add_device));
        updateMethodButton();
    }

    /**
     * Shows the extra-methods label only if the selected model lists one of the four network types
     * that AddDeviceMethodActivity turns into entries. Example: networkTypes ["x", "deviceIpAdd"]
     * stops at the second item and shows the label, while an empty or null list leaves the label
     * blank.
     */
    private void updateMethodButton() {
        boolean show = false;
        if (selectedDeviceType != null && selectedDeviceType.getSelected() != null) {
            List<String> list = selectedDeviceType.getSelected().getNetworkTypes();
            if (list != null && !list.isEmpty()) {
                for (String networkType : list) {
                    if ("wifiConfiguration".equals(networkType) || "localAreaNetworking".equals(networkType) || "deviceIdAdd".equals(networkType) || "deviceIpAdd".equals(networkType)) {
                        show = true;
                        break;
                    }
                }
            }
        }

        setBottomButton(show ? getString(R.string.add_more_method) : "");
    }

    /**
     * A null item means there is no further guide. The default step runs instead: Wi-Fi entry
     * here, or the scanner or configure step in the scan-code subclass.
     */
    protected void onGuideItemSelected(AddDeviceByQrItem guideItem) {
        if (guideItem != null) {
            showGuideFragment(guideItem);
            return;
        }

        showDefaultAddStep();
    }

    protected void showConfigureDeviceStep() {
        // The 2 is handed unchanged to ConfigureDeviceFragment.newInstance, and events return
        // through onConfigureEvent.
        showConfigureDeviceFragment(2);
    }

    protected void showErrorFragment() {
        setTitleById(R.string.add_device);
        Bundle bundle = new Bundle();
        bundle.putString("device_id", deviceId);
        bundle.putInt("bundle_key_support_wifi_band", supportWifiBand);

        // Adds the extra flag only for model codes starting with this prefix. A null selection or
        // an empty code skips it.
        if (selectedDeviceType != null && selectedDeviceType.getSelected() != null && !TextUtils.isEmpty(selectedDeviceType.getSelected().modeCode) && selectedDeviceType.getSelected().modeCode.startsWith("100210021001")) {
            bundle.putBoolean("bundle_key_is_4g_dash", true);
        }

        Fragment fragment = new ConfigureErrorFragment();
        fragment.setArguments(bundle);
        replaceFragment(fragment);
    }

    /**
     * Uses the id reported by the configure event, not the deviceId field.
     */
    protected void openSuccessPage(String deviceId) {
        startActivity(new Intent(this, AddDeviceSuccessActivity.class).putExtra("device_id", deviceId));
    }

    @Override
    public void openMethodPage() {
        // The method page ignores its intent and reads the device type from DeviceTypeCache
        // itself.
        startActivity(new Intent(this, AddDeviceMethodActivity.class).putExtras(new Bundle()));
    }

    @Override
    public void onBackPressed() {
        // Inside the flow, back only raises the confirm dialog. Cancelling closes the dialog, and
        // confirming goes through navigateHome.
        if (isInConfigFlow()) {
            showExitDialog();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        guideType = null;
        // loadNetworkFragment checks qrModel for null, so after this it shows nothing.
        qrModel = null;
    }

    protected void exitFlow() {
        setTitleById(R.string.add_device);
        // Runs when the configure fragment reports a back press, and tells the shared
        // QrSetupHelper instance to stop.
        QrSetupHelper.getInstance().stop();
    }

    protected void showScanQrFragment(@NonNull AddNetworkFragment.WifiCredential param) {
        DeviceScanQrFragment fragment = DeviceScanQrFragment.newInstance(param.getSsid(), param.getPassword());
        setTitleById(R.string.addDevice_device_scan_code);
        // The fragment reports back through onQrStateChanged, where null only resets the title.
        fragment.setResultCallback(this::onQrStateChanged);

        replaceFragment(fragment);
    }

    protected void showDefaultAddStep() {
        loadNetworkFragment();
    }

    /**
     * Used only when the container is still empty, for the first guide fragment. Every later step
     * calls replaceFragment on the same fl_container.
     */
    protected void addFragment(Fragment fragment) {
        FragmentHelper.addFragment(this, fragment, R.id.fl_container);
    }

    protected void replaceFragment(Fragment fragment) {
        FragmentHelper.replaceFragment(this, fragment, R.id.fl_container);
    }

    protected void setTitleById(int itemId) {
        // A resource id of 0 stands for no title. showAddNetworkFragment passes 0 to blank the
        // title.
        if (itemId != 0) {
            setTitle(getString(itemId));
        } else {
            setTitle("");
        }
    }

    /**
     * Converts total from dp to pixels and replaces only the top padding, keeping start, end and
     * bottom. A null view is ignored.
     */
    protected void setTopPadding(View view, float total) {
        if (view != null) {
            view.setPaddingRelative(view.getPaddingStart(), ConvertUtils.dp2px(total), view.getPaddingEnd(), view.getPaddingBottom());
        }
    }

    /**
     * Only keys present in the bundle overwrite the defaults, so deviceId stays empty and
     * supportWifiBand stays 0 when they are missing.
     */
    protected void readArguments(@NonNull Bundle bundle) {
        if (bundle.containsKey("bundle_key_support_wifi_band")) {
            supportWifiBand = bundle.getInt("bundle_key_support_wifi_band");
        }

        if (bundle.containsKey("device_id")) {
            deviceId = bundle.getString("device_id");
        }
    }

    private void onQrStateChanged(Object data) {
        // Null means the QR step has no result yet, so only the title changes. Any non-null value
        // moves on to configuration.
        if (data == null) {
            setTitleById(R.string.add_QR_code);
        } else {
            showConfigureDeviceStep();
        }
    }

    private void onAddNetworkResult(Object data) {
        // Anything that is not a WifiCredential, including null, is dropped.
        if (data instanceof AddNetworkFragment.WifiCredential) {
            onNetworkSelected((AddNetworkFragment.WifiCredential) data);
        }
    }

    /**
     * The Wi-Fi credentials the user entered. The QR flow shows them as a QR code; the AP and
     * Bluetooth flows hand them to their own next step.
     */
    protected void onNetworkSelected(@NonNull AddNetworkFragment.WifiCredential credential) {
        showScanQrFragment(credential);
    }

    private void onConfigureEvent(ConfigureDeviceFragment.SetupEvent e) {
        // Any other action string is ignored.
        if ("onBackPress".equals(e.getAction())) {
            exitFlow();
        } else if ("complete".equals(e.getAction())) {
            openSuccessPage(e.getDeviceId());
        } else if ("termination".equals(e.getAction())) {
            showErrorFragment();
        }
    }

    private boolean isInConfigFlow() {
        final Fragment fragment = FragmentHelper.findFragmentById(this, R.id.fl_container);
        // An empty container counts as in-flow, so back still shows the exit dialog before any
        // fragment appears.
        if (fragment == null) {
            return true;
        }

        // Matches exact classes only, so a subclass of one of these fragments would not count as
        // in-flow.
        return Arrays.asList(new Class[]{ConfigureErrorFragment.class, QrGuideFragment.class, ConfigureFinishFragment.class, ConfigureDeviceFragment.class, DeviceScanQrFragment.class, AddNetworkFragment.class}).contains(fragment.getClass());
    }

    /**
     * Blanks both the title and the extra-methods label while Wi-Fi details are entered. The
     * credentials return through onAddNetworkResult.
     */
    protected void showAddNetworkFragment(AddDeviceByQrItem guideItem) {
        AddNetworkFragment fragment = AddNetworkFragment.newInstance(guideItem);
        fragment.setResultCallback(this::onAddNetworkResult);
        setTitleById(0);
        setBottomButton("");
        replaceFragment(fragment);
    }

    private void loadNetworkFragment() {
        if (qrModel != null) {
            showAddNetworkFragment(qrModel.getWifiConfigItem(supportWifiBand));
        }
    }

    /**
     * The item is never read. The method is passed as the listener for guides other than the
     * scan-QR guide.
     */
    private static void navigateHome(AddDeviceByQrItem data) {
        Navigation.navigate("com.module.device.list.devicelist.activity.HomeActivity");
    }

    private void showExitDialog() {
        new ConfirmDialog.MaterialTipDialogBuilder(this)
                .setDismissOnClick(true)
                .setIconRes(R.mipmap.popup_ic_warning)
                .setMessage(getString(R.string.add_Network_configura_exit_process))
                .setNegativeText(getString(R.string.cancel))
                .setPositiveText(getString(R.string.confirm))
                .setTipCallback(new ConfirmDialog.TipButtonCallback() {
                    @Override
                    public void onNegativeClick(View view) {
                        super.onNegativeClick(view);
                    }

                    @Override
                    public void onPositiveClick(View view) {
                        // Confirming leaves the flow through navigateHome. The negative button
                        // does nothing beyond the dialog's default handling.
                        super.onPositiveClick(view);
                        navigateHome(null);

                    }
                }).create().show();
    }

    private void showGuideFragment(AddDeviceByQrItem guideItem) {
        final Fragment currentFragment = FragmentHelper.findFragmentById(this, R.id.fl_container);
        QrGuideFragment fragment = QrGuideFragment.newInstance(guideItem);
        // A scan-QR guide loops back into onGuideItemSelected, so its listener can show the next
        // guide or, on null, the default step. Any other guide type goes home when its listener
        // fires.
        if (AddDeviceQrModel.GuideTypeEnum.DEVICE_SCAN_QR_CODE_GUIDE.equals(guideItem.getGuideType())) {
            fragment.setListener(this::onGuideItemSelected);
        } else {
            fragment.setListener(AddDeviceByQrActivity::navigateHome);
        }

        if (currentFragment == null) {
            addFragment(fragment);
        } else {
            replaceFragment(fragment);
        }
    }

    protected void showConfigureDeviceFragment(int resId) {
        ConfigureDeviceFragment fragment = ConfigureDeviceFragment.newInstance(resId);
        fragment.setCallback(this::onConfigureEvent);
        setTitleById(R.string.add_device);
        setBottomButton("");
        replaceFragment(fragment);
    }

    private void onStateChanged(CommonState state) {
        // States other than success leave the page unchanged.
        if (CommonState.STATE.STATE_SUCCESS == state.getState()) {
            // In AP mode the guide is loaded but not shown.
            if (addFromApMode) {
                return;
            }

            onGuideItemSelected(qrModel.getGuideItem());
        }
    }
}
