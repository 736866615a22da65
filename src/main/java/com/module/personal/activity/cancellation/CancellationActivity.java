/*
 * First step of account cancellation. On create it shows a loading dialog and fetches the device
 * list, recording whether the account still owns devices. The cancel button either shows a tip
 * dialog that cancellation failed, or opens PswCancellationActivity for password confirmation.
 * Both the device check and the title bar are wired in onCreate after the base class has inflated
 * the binding.
 */
package com.module.personal.activity.cancellation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralrevio.sdk.jdmpdevlist.api.DMPDeviceListSDK;
import com.module.common.databinding.CommonIncludeTitleActivityBinding;
import com.module.common.dialog.ConfirmDialog;
import com.module.personal.R;
import com.module.personal.databinding.ActivityCancellationBinding;

import app.callback2.ResultDeliverer;

import app.response.ApiResult;

import app.toast.CustomToast;

import devicemodel.DeviceListResult;

public class CancellationActivity extends BaseCancellationConfirmActivity<ActivityCancellationBinding> {

    /**
     * Starts true, so a tap before the list arrives, or after the fetch failed, shows the failure
     * tip instead of moving on.
     */
    private boolean hasDevices = true;

    private void showCancelFailedTips() {
        new ConfirmDialog.MaterialTipDialogBuilder(this)
                .setMessage(getString(R.string.person_Cancellation_failed_tips))
                .setPositiveText(getString(R.string.ok))
                .setIconRes(R.mipmap.me_ic_circle_remind)
                .createAndShow();
    }

    @Override
    protected ActivityCancellationBinding createBinding() {
        return ActivityCancellationBinding.inflate(getLayoutInflater());
    }

    /**
     * Only an account with an empty device list reaches the password screen.
     */
    void onCancelClick(View view) {
        if (hasDevices) {
            showCancelFailedTips();
            return;
        }
        // An empty Bundle is attached; no extras are passed to the next screen.
        Intent intent = new Intent(this, PswCancellationActivity.class)
                .putExtras(new Bundle());
        startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared title bar is bound from this screen's root, so the layout is expected to
        // include the common title views.
        titleBinding = CommonIncludeTitleActivityBinding.bind(binding.getRoot());
        titleBinding.titleBackFl.setOnClickListener(this::onTitleBackClick);
        titleBinding.titleTv.setText(getString(R.string.person_Cancellation_account));
        titleBinding.titleTv.setTextColor(getColor(R.color.src_text_c1));
        binding.cancellationButton.setOnClickListener(this::onCancelClick);

        showLoadingDialog();
        DMPDeviceListSDK.getDeviceDelegatePlugin()
                .obtainDeviceList(true,
                        new ResultDeliverer<DeviceListResult>() {
                            @Override
                            public void deliver(ApiResult apiResult, DeviceListResult result) {
                                hideLoadingDialog();
                                if (apiResult.isDone()) {
                                    // The flag only changes on a successful reply; e.g. zero
                                    // devices sets it false and unlocks the next step, while a
                                    // network error leaves it true.
                                    hasDevices = !result.getDeviceList().isEmpty();
                                } else {
                                    CustomToast.makeTextFromString(getApplicationContext(), getString(R.string.preview_network_error)).enqueue();
                                }
                            }

                        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
