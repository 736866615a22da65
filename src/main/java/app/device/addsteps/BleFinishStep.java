package app.device.addsteps;

import android.os.Bundle;

import app.base.BaseFragment;
import com.module.device.add.business.Serializable.ObjectSerializable;
import com.module.device.add.fragment.AddNetworkFragment;

import app.devicesetup2.BleSetupHelper;

public class BleFinishStep extends BaseFragment {

    @Override
    public void onEnter(Bundle data) {
        // The step proceeds only when the key holds a WifiCredential. Otherwise it stays put with
        // nothing stored. The SSID and password are copied to BleSetupHelper before complete is
        // called.
        if (data != null) {
            Object object = ObjectSerializable.getSerializable(data, "BleNetworkFragmentFinish");
            if (object instanceof AddNetworkFragment.WifiCredential) {
                BleSetupHelper.getInstance().setSsid(((AddNetworkFragment.WifiCredential) object).getSsid());
                BleSetupHelper.getInstance().setPassword(((AddNetworkFragment.WifiCredential) object).getPassword());
                complete(data);
            }
        }
    }

    @Override
    public void onReset() {

    }

    /**
     * This does nothing, so the step only advances from onEnter.
     */
    @Override
    public void onResult(Bundle result) {
    }
}
