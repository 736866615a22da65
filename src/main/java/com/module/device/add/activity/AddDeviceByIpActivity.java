/*
 * Collects the IP or DDNS host, port, channel count, name and password for a device and submits
 * them through AddDeviceByIpVm.addIpDevice. The channel field is not editable: tapping it opens
 * SelectChannelNumberDialog, and the selected value is copied back when the dialog is dismissed.
 * Submission first checks the host and port, then shows a loading dialog. The view model's result
 * LiveData either navigates to HomeActivity with a refresh flag or toasts the error message. The
 * bottom button's openMethodPage goes back.
 */
package com.module.device.add.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import app.route.Navigation;

import com.blankj.utilcode.util.RegexUtils;
import com.module.common.base.CommonState;
import com.module.device.add.R;
import com.module.device.add.databinding.ActivityAddDeviceByIpBinding;
import com.module.device.add.vm.AddDeviceByIpVm;

import app.toast.CustomToast;

import java.lang.ref.SoftReference;

import device.add.ui.SelectChannelNumberDialog;

/**
 * Add by ip activity
 *
 */
public class AddDeviceByIpActivity extends AddDeviceCommonActivity<AddDeviceByIpVm, ActivityAddDeviceByIpBinding> {
    private SelectChannelNumberDialog ipInputDialog;
    private SoftReference<Bundle> savedArguments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device_by_ip;
    }

    @Override
    protected void initData() {
        viewModel.getResultLiveData().observe(this, this::handleAddResult);
    }

    @Override
    protected void parseIntent(Bundle arguments) {
        savedArguments = new SoftReference<>(arguments);
    }

    @Override
    protected void initView() {
        setTitle("");
        setBottomButton(getString(R.string.add_by_cloud_ID));
        // The password starts as plain text. The togglePasswordVisibility call in
        // bindClickListeners then flips it to masked with the invisible icon.
        contentBinding.devicePasswordInput.getEdittext().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        // "4" matches the fallback used in onSubmitClick when parsing fails.
        contentBinding.channelNumberInput.setText("4");
        contentBinding.channelNumberInput.setEditable(false);
        // A numeric keyboard for the port means the submit check only has to reject an empty
        // value.
        contentBinding.portInput.getEdittext().setInputType(InputType.TYPE_CLASS_NUMBER);
        bindClickListeners();
    }

    @Override
    protected void openMethodPage() {
        onBackPressed();
    }


    @Override
    protected AddDeviceByIpVm createViewModel() {
        return new ViewModelProvider(this).get(AddDeviceByIpVm.class);
    }

    private void bindClickListeners() {
        contentBinding.ipDdnsInput.setRightIconClickListener(AddDeviceByIpActivity::onHeaderIconClick);
        // Runs once at setup, masking the password as noted in initView.
        togglePasswordVisibility();
        contentBinding.devicePasswordInput.setRightIconClickListener(this::onPasswordIconClick);
        contentBinding.channelNumberInput.setOnClickListener(this::onIpFieldClick);
        contentBinding.completeLayout.setOnClickListener(this::onSubmitClick);
    }

    private static void onHeaderIconClick(View View) {
    }

    private void onPasswordIconClick(View View) {
        togglePasswordVisibility();
    }

    private void onIpFieldClick(View v) {
        showIpInputDialog();
    }

    private void onSubmitClick(View v) {
        String ipVal = contentBinding.ipDdnsInput.getText();
        String portVal = contentBinding.portInput.getText();
        // A literal IP address or a DDNS host name passes this check.
        if (!RegexUtils.isIP(ipVal) && !Patterns.DOMAIN_NAME.matcher(ipVal).matches()) {
            showLongToast(getString(R.string.addDevice_IP_formatFail));
            return;
        }

        // The port is required; its characters are already limited by the numeric input type.
        if (TextUtils.isEmpty(portVal)) {
            showLongToast(getString(R.string.addDevice_port_format));
            return;
        }

        // Falls back to 4 when parsing fails. For example, empty channel text throws
        // NumberFormatException, the exception is swallowed, and 4 is sent.
        int channel = 4;
        try {
            channel = Integer.parseInt(contentBinding.channelNumberInput.getText());
        } catch (Exception e) {
        }
        // Host and port are read from the bindings again. The fifth argument is always an empty
        // string.
        viewModel.addIpDevice(contentBinding.ipDdnsInput.getText(), contentBinding.portInput.getText(), channel, contentBinding.deviceNameInput.getText(), "", contentBinding.devicePasswordInput.getText());
        // Hidden in handleAddResult on success or failure; other states leave it showing.
        showLoadingDialog();
    }

    private void handleAddResult(CommonState state) {
        if (CommonState.STATE.STATE_SUCCESS.equals(state.getState())) {
            hideLoadingDialog();
            Bundle bundle = new Bundle();
            // HomeActivity receives "bundle_add_list_add_by_id_refresh" set to true. This activity
            // is not finished here.
            bundle.putBoolean("bundle_add_list_add_by_id_refresh", true);
            Navigation.navigate("com.module.device.list.devicelist.activity.HomeActivity", bundle);
        } else if (CommonState.STATE.STATE_FAIL.equals(state.getState())) {
            hideLoadingDialog();
            CustomToast.makeTextFromString(this, state.getMessage()).enqueue();
        }
    }

    private void showIpInputDialog() {
        // Created lazily once and reused for later taps, with the dismiss listener attached only
        // at creation.
        if (ipInputDialog == null) {
            ipInputDialog = new SelectChannelNumberDialog(getContext());
            ipInputDialog.setOnDismissListener(this::onIpDialogDismissed);
        }
        // Avoids calling show on a dialog that is already visible.
        if (!ipInputDialog.isShowing())
            ipInputDialog.show();
    }

    private void onIpDialogDismissed(DialogInterface dialog) {
        // Guards against the reference having been cleared in onDestroy.
        if (ipInputDialog == null) {
            return;
        }
        // Any dismissal copies the current selection, even if the user changed nothing.
        String channel = ipInputDialog.getSelectedChannel();
        contentBinding.channelNumberInput.setText(channel);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed before the reference is dropped so the dialog window does not outlive the
        // activity.
        if (ipInputDialog != null) {
            ipInputDialog.dismiss();
            ipInputDialog = null;
        }
    }

    private void togglePasswordVisibility() {
        EditText editText = contentBinding.devicePasswordInput.getEdittext();
        // Identity comparison with the singleton: any other transformation is treated as masked
        // and switched to visible.
        if (editText.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            contentBinding.devicePasswordInput.setRightIcon(R.mipmap.add_device_input_ic_invisible);
        } else {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            contentBinding.devicePasswordInput.setRightIcon(R.mipmap.add_device_input_ic_visible);
        }
        // Keeps the cursor at the end of the text after the transformation change.
        editText.setSelection(editText.getText().length());
    }

}
