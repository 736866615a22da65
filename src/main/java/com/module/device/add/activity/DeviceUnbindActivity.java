/*
 * Shows which account a device is bound to and lets the user ask for unbinding through the help
 * and feedback screen. parseIntent stores the device id and account from the extras, defaulting
 * each to an empty string. initView renders the account after the bound-user label and wires the
 * apply button, and openHelpAndFeedback forwards the device id with an unbind flag.
 */
package com.module.device.add.activity;

import android.os.Bundle;
import android.view.View;

import app.route.Navigation;

import com.module.common.widget.ColoredTextBuilder;
import com.module.device.add.R;
import com.module.device.add.databinding.ActivityDeviceUnbindBinding;
import com.module.device.add.vm.BaseAddDeviceVm;

public class DeviceUnbindActivity extends AddDeviceCommonActivity<BaseAddDeviceVm, ActivityDeviceUnbindBinding> {


    private String deviceId = "";
    private String bindingAccount = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_unbind;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void parseIntent(Bundle bundle) {
        deviceId = bundle.getString("extra_device_id", "");
        bindingAccount = bundle.getString("extra_binding_account", "");
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.add_device_unbinding));


        // The account is appended to the label as bold text, so an empty account leaves only the
        // label.
        ColoredTextBuilder builder = new ColoredTextBuilder(
                getString(R.string.add_device_bound_user) + "："
        );

        builder.appendText(bindingAccount).setBold(true);
        builder.color(getColor(R.color.src_text_c80));

        contentBinding.bindingUserText.setText(builder);
        contentBinding.applyUnbindLayout.setOnClickListener(this::openHelpAndFeedback);
    }

    private void openHelpAndFeedback(View view) {
        // Opens the help and feedback route with is_unbind set to true; if the extra was missing,
        // device_id is sent as an empty string.
        Navigation.getPostcard("com.module.personal.activity.help.HelpAndFeedBackActivity")
                .withString("device_id", deviceId)
                .withBoolean("is_unbind", true)
                .navigate();
    }

    @Override
    protected BaseAddDeviceVm createViewModel() {
        return null;
    }
}
