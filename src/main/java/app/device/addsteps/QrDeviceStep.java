/*
 * Turns a result bundle into a Wi-Fi config item and passes it on. onResult reads the supported
 * band, stores the built item in the bundle and completes. Entry and reset do nothing.
 */
package app.device.addsteps;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.BaseFragment;
import com.module.device.add.business.Serializable.ObjectSerializable;
import com.module.device.add.pojo.AddDeviceByQrItem;
import com.module.device.add.pojo.AddNetworkWiFiConfig;

public class QrDeviceStep  extends BaseFragment {
    @Override
    public void onEnter(Bundle data) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onResult(Bundle result) {
        // Read before the null check below; getAddItemFromBundle accepts null and then falls back
        // to band 0.
        AddDeviceByQrItem wifiNetwork = getAddItemFromBundle(result);
        // A null result is replaced so the item can still be stored and passed to complete.
        if (result == null) {
            result = new Bundle();
        }
        // BleFinishStep reads this key in onEnter. The value is wrapped in ObjectSerializable.
        result.putSerializable("BleNetworkFragmentFinish", new ObjectSerializable<>(wifiNetwork));
        complete(result);
    }

    /**
     * 获取 wifi 配网源
     * @param bundle bundle
     * @return 配网源
     */
    @NonNull
    protected AddDeviceByQrItem getAddItemFromBundle(@Nullable Bundle bundle) {
        // Stays 0 when the bundle is null or lacks the key, so for example an empty Bundle yields
        // AddNetworkWiFiConfig.create(0).
        int bandType = 0; // 当前配网支持的Wi-Fi频段
        if (bundle != null && bundle.containsKey("bundle_key_support_wifi_band")) {
            bandType = bundle.getInt("bundle_key_support_wifi_band");
        }
        return AddNetworkWiFiConfig.create(bandType);
    }
}
