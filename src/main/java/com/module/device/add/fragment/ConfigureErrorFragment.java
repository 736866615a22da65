/*
 * Shows why adding a device failed and offers the next action, choosing one of three layouts in
 * initData. initView wires the defaults: help opens the help screen with no page, try-again
 * returns to the add-method choice with wifiBand and deviceId, and back-to-main opens the home
 * screen. initData then checks the cached bound-account pair, the 4G dash flag and the product
 * type, and adjusts texts, visibility and listeners to match.
 */
package com.module.device.add.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.route.Navigation;

import com.module.common.base.BaseDataBindingFragment;
import com.module.common.widget.ColoredTextBuilder;
import com.module.device.add.R;
import com.module.device.add.activity.AddDeviceViewHelpActivity;
import com.module.device.add.activity.DeviceUnbindActivity;
import com.module.device.add.databinding.FragmentAddDeviceConfigureErrorBinding;
import com.module.device.add.pojo.InnerProductInfo;
import com.module.device.add.vm.BaseAddDeviceVm;
import com.module.device.add.vm.SelectDeviceTypeVm;

import java.util.Arrays;
import java.util.List;

import cache.DeviceTypeCache;

import app.devicesetup2.MaskedAccountCache;

public class ConfigureErrorFragment extends BaseDataBindingFragment<BaseAddDeviceVm, FragmentAddDeviceConfigureErrorBinding> {
    /**
     * These are set from arguments only when their keys are present; otherwise they keep their
     * defaults of 0, "" and false.
     */
    protected int wifiBand;
    protected String deviceId = "";
    protected boolean is4gDash;
    /**
     * Filled in initData from MaskedAccountCache: boundDeviceId from its account and boundAccount
     * from its masked account. Both are passed to the unbind screen.
     */
    protected String boundAccount;
    protected String boundDeviceId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_device_configure_error;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initData() {
        boundDeviceId = MaskedAccountCache.getInstance().getAccount();
        boundAccount = MaskedAccountCache.getInstance().getMaskedAccount();
        // The cache is cleared right after reading, so the bound state is shown once and a later
        // read finds it empty unless it is filled again.
        MaskedAccountCache.getInstance().clear();
        // The bound-device layout needs both values; if either is empty, the screen falls through
        // to the 4G dash or default layout.
        if (!TextUtils.isEmpty(boundDeviceId) && !TextUtils.isEmpty(boundAccount)) {
            binding.txtErrorTitle.setText(getString(R.string.adddevice_be_bound));
            // The masked account is appended on its own line after the label and highlighted in
            // src_text_c39.
            ColoredTextBuilder builder = new ColoredTextBuilder(getString(R.string.add_device_bound_user) + "\n" + boundAccount);
            builder.highlight(boundAccount);
            builder.color(getResources().getColor(R.color.src_text_c39));
            binding.txtErrorTxt.setText(builder);
            binding.txtErrorHelp.setVisibility(View.GONE);
            binding.txtTryAgain.setText(getString(R.string.add_device_unbinding));
            binding.txtTryAgain.setOnClickListener(view -> unbindDevice(view));
        } else if (is4gDash) {
            binding.txtErrorTxt.setVisibility(View.GONE);
            binding.txtErrorTxt2.setVisibility(View.VISIBLE);
            // Three checklist items are joined by blank lines and shown in the second text view in
            // place of the primary error text.
            String txtErrorTxt2 = getString(R.string.adddevice_fail_confirm_wiring_correct) + "\n\n" +
                    getString(R.string.adddevice_fail_confirm_device_power_on) + "\n\n" +
                    getString(R.string.adddevice_fail_confirm_SIM_card_internet);
            binding.txtErrorTxt2.setText(txtErrorTxt2);
            binding.txtErrorHelp.setVisibility(View.GONE);
            binding.txtBackMainLabel.setText(getString(R.string.exit));
        } else {
            // 引导按钮文字末尾追加">"
            List<TextView> tvs = Arrays.asList(binding.txtTryConfigureNetworkFirst, binding.txtTryConfigureNetworkSecond, binding.txtTryConfigureNetworkThird);
            for (TextView item : tvs) {
                if (item != null && !TextUtils.isEmpty(item.getText())) {
                    item.setText(item.getText() + ">");
                }
            }

            // Only 4G-network products show the country/operator section and get the three guide
            // links, which open help pages 0, 1 and 2.
            InnerProductInfo productType = new InnerProductInfo(deviceId, DeviceTypeCache.getProductInfo(deviceId));
            if (productType != null && productType.isUse4GNetworkType()) {
                binding.countryOperatorLayout.setVisibility(View.VISIBLE);
                binding.txtTryConfigureNetworkFirst.setOnClickListener(this::openHelpFirst);
                binding.txtTryConfigureNetworkSecond.setOnClickListener(this::openHelpSecond);
                binding.txtTryConfigureNetworkThird.setOnClickListener(this::openHelpThird);
            }
        }
    }

    private void unbindDevice(View view) {
        Intent intent = new Intent(getContext(), DeviceUnbindActivity.class);
        // The extras carry the values read from MaskedAccountCache before it was cleared.
        intent.putExtra("extra_device_id", boundDeviceId);
        intent.putExtra("extra_binding_account", boundAccount);
        startActivity(intent);
    }

    private void openHelpFirst(View view) {
        Bundle extras = new Bundle();
        extras.putInt("live_key_page_from", 0);
        startActivity(new Intent(getContext(), AddDeviceViewHelpActivity.class).putExtras(extras));
    }

    private void openHelpSecond(View view) {
        Bundle extras = new Bundle();
        extras.putInt("live_key_page_from", 1);
        startActivity(new Intent(getContext(), AddDeviceViewHelpActivity.class).putExtras(extras));
    }

    private void openHelpThird(View view) {
        Bundle extras = new Bundle();
        extras.putInt("live_key_page_from", 2);
        startActivity(new Intent(getContext(), AddDeviceViewHelpActivity.class).putExtras(extras));
    }

    /**
     * Opens help without a live_key_page_from extra, unlike the three numbered guide handlers.
     */
    private void openHelpDefault(View view) {
        Bundle extras = new Bundle();
        startActivity(new Intent(getContext(), AddDeviceViewHelpActivity.class).putExtras(extras));
    }

    private void openDeviceTypeSelect(View view) {
        Bundle extras = new Bundle();
        extras.putInt("bundle_key_support_wifi_band", wifiBand);
        extras.putString("device_id", deviceId);
        // A fresh SelectDeviceTypeVm is used only for navigation, passing back the band and device
        // id this screen was opened with.
        new SelectDeviceTypeVm().navigateToAddMethod(extras);
    }

    private static void openHomeActivity(View view) {
        Navigation.navigate("com.module.device.list.devicelist.activity.HomeActivity");
    }

    @Override
    protected BaseAddDeviceVm createViewModel() {
        // This screen uses no view model, and nothing in it reads viewModel.
        return null;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        if (arguments != null) {
            if (arguments.containsKey("bundle_key_support_wifi_band")) {
                wifiBand = arguments.getInt("bundle_key_support_wifi_band");
            }
            if (arguments.containsKey("device_id")) {
                deviceId = arguments.getString("device_id");
            }
            if (arguments.containsKey("bundle_key_is_4g_dash")) {
                is4gDash = arguments.getBoolean("bundle_key_is_4g_dash");
            }
        }
    }

    @Override
    protected void initView() {
        binding.txtErrorHelp.setOnClickListener(this::openHelpDefault);
        binding.txtTryAgain.setOnClickListener(this::openDeviceTypeSelect);
        binding.txtBackMain.setOnClickListener(ConfigureErrorFragment::openHomeActivity);
    }
}
