/*
 * Base for the setup controllers; it turns the shared setup info into the device record handed to
 * listeners on success.
 */
package app.setup2;

import androidx.annotation.Nullable;

import com.ralrevio.sdk.jdmpSetup.internal.pojo.DMPSetupInfo;

import devicemodel.DeviceInfo2;
import devicemodel.DeviceSecretInfo;

import device.setup.AbsTaskController;

public abstract class DeviceSetupTask extends AbsTaskController {

    @Override
    @Nullable
    protected Object getDeviceInfo() {
        DeviceInfo2 deviceUiBean = new DeviceInfo2();
        deviceUiBean.setDeviceId(deviceSetupInfo.getDeviceId());
        if (deviceSetupInfo instanceof DMPSetupInfo){
            DMPSetupInfo dmpSetupInfo = (DMPSetupInfo) deviceSetupInfo;
            DeviceSecretInfo secretInfo = new DeviceSecretInfo();
            secretInfo.setDeviceSecret(dmpSetupInfo.getDeviceSecret());
            secretInfo.setDeviceId(dmpSetupInfo.getDeviceId());
            secretInfo.setProductId(dmpSetupInfo.getProductID());
            deviceUiBean.setSecretInfo(secretInfo);
            deviceUiBean.setDeviceNick(dmpSetupInfo.getDeviceNick());
            deviceUiBean.setNgwDomain(dmpSetupInfo.getNgwDomain());
        }
        return deviceUiBean;
    }

    public DMPSetupInfo getSetupInfo() {
        // Throws ClassCastException if the setup info is some other type; a null value passes
        // through as null.
        return (DMPSetupInfo) deviceSetupInfo;
    }
}
