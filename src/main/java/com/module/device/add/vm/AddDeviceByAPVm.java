/*
 * Checks whether the phone's current Wi-Fi name shows it is joined to a device hotspot, which is
 * recognised by a name prefix from the flavor config. The outcome is reported through the shared
 * result LiveData.
 */
package com.module.device.add.vm;

import android.text.TextUtils;

import com.module.common.business.AppFlavorConfig;
import com.module.device.add.R;

public class AddDeviceByAPVm extends BaseAddDeviceVm {

    public static final String ssidPrefix = AppFlavorConfig.getTagPrefix();

    public void validateHotspot(String wifi, String password) {
        // Already on the device hotspot: nothing to report
        if (!TextUtils.isEmpty(wifi) && wifi.startsWith(ssidPrefix)) {
            return;
        }
        postError(0, getStringValue(R.string.adddevice_connect_hostpot));
    }

    /**
     * Unlike validateHotspot, this method also posts a success state carrying the current items
     * when the prefix matches.
     */
    public void validateHotspotSsid(String wifi) {
        if (!TextUtils.isEmpty(wifi) && wifi.startsWith(ssidPrefix)) {
            postSuccess();
            return;
        }
        postError(0, getStringValue(R.string.adddevice_connect_hostpot));
    }

    @Override
    protected void onInit() {
    }


    private void postError(int code, String msg) {
        state.setFail(code, msg);
        liveData.setValue(state);
    }

    private void postSuccess() {
        state.setSuccess(items);
        liveData.setValue(state);
    }
}
