/*
 * Reads a Wi-Fi credential from the result bundle and asks ApSetupHelper to generate a QR code
 * from its SSID and password. Each QR status change is written into the bundle kept from onEnter
 * and posted on the bus. The step completes only on success.
 */
package app.apmode;

import android.os.Bundle;

import com.module.device.add.business.Serializable.ObjectSerializable;
import com.module.device.add.fragment.AddNetworkFragment;
import com.module.device.add.pojo.AddDeviceByQrItem;

import java.lang.ref.SoftReference;

import app.base.BaseFragment;
import bus.LiveDataBus;
import app.devicesetup2.ApSetupHelper;
import app.devicesetup2.QrSetupHelper;

public class ApModeSessionFragment extends BaseFragment {
    /**
     * A soft reference, so the entry bundle can be reclaimed under memory pressure; if that
     * happens, status results are dropped.
     */
    private SoftReference<Bundle> bundleRef;

    @Override
    public void onReset() {

    }

    @Override
    public void onEnter(Bundle bundle) {
        bundleRef = new SoftReference<>(bundle);
    }

    @Override
    public void onResult(Bundle data) {
        AddNetworkFragment.WifiCredential credential = (AddNetworkFragment.WifiCredential) ObjectSerializable
                .getSerializable(data, "ApModeNetworkFragmentFinish");
        // Without a credential under "ApModeNetworkFragmentFinish", no QR code is requested and
        // the step does not complete.
        if (credential != null) {
            ApSetupHelper
                    .getInstance()
                    .generateQrCode(credential.getSsid(), credential.getPassword(), new QrSetupHelper.QrSetupListener() {
                        // The ready callback is ignored; only status changes drive this step.
                        @Override
                        public void onSetupReady(AddDeviceByQrItem item) {

                        }

                        @Override
                        public void onQrCodeStatusChanged(boolean success) {
                            onSessionResult(success);
                        }
                    });
        }
    }

    /**
     * The status is stored under "ApModeSessionFragmentFinish" but posted on the bus under
     * "ApModeSessionFragmentSession". A failure is recorded and posted, but only success calls
     * complete.
     */
    private void onSessionResult(boolean success) {
        if (bundleRef != null && bundleRef.get() != null) {
            bundleRef.get().putBoolean("ApModeSessionFragmentFinish", success);
            LiveDataBus
                    .get()
                    .with("ApModeSessionFragmentSession", Boolean.class)
                    .postValue(success);
            if (success) {
                complete(bundleRef.get());
            }
        }
    }
}
