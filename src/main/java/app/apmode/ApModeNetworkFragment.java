/*
 * Keeps the bundle received on entry and, when a result arrives, builds a Wi-Fi config item from
 * the result's supported band. It stores the item in the kept bundle under
 * "ApModeNetworkFragmentFinish", posts it on the bus under the same key and completes.
 */
package app.apmode;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.module.device.add.business.Serializable.ObjectSerializable;
import com.module.device.add.pojo.AddDeviceByQrItem;
import com.module.device.add.pojo.AddNetworkWiFiConfig;

import app.base.BaseFragment;
import bus.LiveDataBus;

public class ApModeNetworkFragment extends BaseFragment {
    /**
     * Set by onEnter and used by onResult, so onEnter must run first.
     */
    private Bundle bundle;


    @Override
    public void onReset() {

    }

    @Override
    public void onEnter(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void onResult(Bundle bundle) {
        AddDeviceByQrItem item = createConfigItem(bundle);
        this.bundle.putSerializable("ApModeNetworkFragmentFinish", new ObjectSerializable<>(item));
        LiveDataBus
                .get()
                .with("ApModeNetworkFragmentFinish", AddDeviceByQrItem.class)
                .postValue(item);
        complete(this.bundle);
        // Drops the reference once the step has completed.
        this.bundle = null;
    }

    @NonNull
    protected AddDeviceByQrItem createConfigItem(@Nullable Bundle bundle) {
        // The band stays 0 when the result bundle is null or lacks "bundle_key_support_wifi_band".
        int band = 0;
        if (bundle != null && bundle.containsKey("bundle_key_support_wifi_band")) {
            band = bundle.getInt("bundle_key_support_wifi_band");
        }
        return AddNetworkWiFiConfig.create(band);
    }
}
