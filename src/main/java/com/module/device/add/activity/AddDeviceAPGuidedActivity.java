/*
 * Guides the user to the system Wi-Fi settings and, on return, reads the connected SSID and asks
 * AddDeviceByAPVm to validate it as the device hotspot. Tapping the complete layout sets
 * awaitingWifiSettings and opens the settings screen. onResume starts validation only when that
 * flag is set and an SSID was read, then clears the flag. Results arrive on the view model's
 * result LiveData, observed in initData. handleAddState either posts on the
 * "ApModeSessionFragmentFinish" bus channel and finishes, when launched with that action, or shows
 * a success or error toast.
 */
package com.module.device.add.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.module.common.R;
import com.module.common.base.CommonState;
import com.module.device.add.databinding.ActivityAddDeviceApGuidedBinding;
import com.module.device.add.vm.AddDeviceByAPVm;

import app.toast.CustomToast;

import app.util.NetworkUtils2;

import bus.LiveDataBus;

public class AddDeviceAPGuidedActivity extends AddDeviceCommonActivity<AddDeviceByAPVm, ActivityAddDeviceApGuidedBinding> {
    private String wifiSsid = "";
    /**
     * Set only by the button click and cleared at the end of every onResume. Validation therefore
     * runs once per trip to Wi-Fi settings, not on first launch or when returning from some other
     * screen.
     */
    private boolean awaitingWifiSettings = false;
    /**
     * Holds "ApModeSessionFragmentFinish" when the launch bundle carries it, and chooses both the
     * validation call and whether success finishes the activity. It stays null when no bundle
     * arrives, and that fails both equality checks.
     */
    private String finishAction;

    @Override
    protected int getLayoutId() {
        return com.module.device.add.R.layout.activity_add_device_ap_guided;
    }

    @Override
    protected void initData() {
        viewModel.getResultLiveData().observe(this, this::handleAddState);
    }

    @Override
    protected void parseIntent(Bundle bundle) {
        if (bundle != null) {
            // The "" default means a bundle without the key still yields a non-null value that
            // selects the plain validation path.
            finishAction = bundle.getString("ApModeSessionFragmentFinish", "");
        }
    }

    @Override
    protected void initView() {
        setTitle("");
        bindWifiSettingsButton();
    }

    private void bindWifiSettingsButton() {
        contentBinding.completeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                awaitingWifiSettings = true;
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });
    }

    @Override
    protected AddDeviceByAPVm createViewModel() {
        return new ViewModelProvider(this).get(AddDeviceByAPVm.class);
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadCurrentSsid();
        // An empty SSID means no connection or an unreadable name, so there is nothing to
        // validate.
        if (!TextUtils.isEmpty(wifiSsid) && awaitingWifiSettings) {
            showLoadingDialog();
            // In the session-finish case only the SSID is validated; otherwise validateHotspot is
            // called with an empty second argument.
            if ("ApModeSessionFragmentFinish".equals(finishAction)) {
                viewModel.validateHotspotSsid(wifiSsid);
            } else {
                viewModel.validateHotspot(wifiSsid, "");
            }
        }
        // Cleared unconditionally, so a trip that yields no SSID does not leave the flag set; the
        // user must tap again.
        awaitingWifiSettings = false;
    }

    private void loadCurrentSsid() {
        Object[] ssidInfo = NetworkUtils2.getWifiInfo(this);
        // The first element of getWifiInfo is taken as the SSID. A null array, or a name
        // containing the "unknown ssid" placeholder Android reports when the SSID is unavailable,
        // counts as not connected.
        if (ssidInfo == null || ((String) ssidInfo[0]).contains("unknown ssid")) {
            wifiSsid = "";
        } else {
            wifiSsid = "" + ssidInfo[0];
        }
    }

    /**
     * Only success and failure are handled; any other state leaves the loading dialog shown.
     */
    private void handleAddState(CommonState state) {
        if (CommonState.STATE.STATE_SUCCESS.equals(state.getState())) {
            hideLoadingDialog();
            if (TextUtils.equals(finishAction, "ApModeSessionFragmentFinish")) {
                // AddDeviceByApActivity observes this channel and dispatches the next AP-mode step
                // when it fires.
                LiveDataBus.get().with("ApModeSessionFragmentFinish", Boolean.class).postValue(true);
                finish();
                return;
            }
            showSuccessToast();
        } else if (CommonState.STATE.STATE_FAIL.equals(state.getState())) {
            hideLoadingDialog();
            showErrorToast(state.getMessage());
        }
    }

    protected void showErrorToast(String msg) {
        // Skips the toast once the activity is finishing, for example after a success finish().
        if (isFinishing()) {
            return;
        }
        CustomToast.makeTextWithDuration(this, msg, Toast.LENGTH_SHORT).enqueue();
    }

    private void showSuccessToast() {
        if (isFinishing()) {
            return;
        }
        CustomToast.makeIconToast(this, R.mipmap.yt_success_icon, getString(com.module.device.add.R.string.addDevice_success), Toast.LENGTH_SHORT).enqueue();
    }
}
