package setup;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralrevio.sdk.encrypt.EncryptionUtil;
import com.ralrevio.sdk.setup.internal.pojo.DeviceSetupInfo;
import com.ralrevio.sdk.setup.internal.task.DeviceSetupType;

import app.devicesetup.CollectionUtils;
import device.setup.AbsTaskController;

/**
 * The local QR setup: the QR code a device reads from the phone's screen names the device (its
 * uuid) and the Wi-Fi to join, SSID and password in Base64. There are no cloud steps.
 */
public class QrCodeSetupController extends AbsTaskController {

    public QrCodeSetupController(String uuid) {
        deviceSetupInfo = new DeviceSetupInfo();
        deviceSetupInfo.setDeviceId(uuid);
        deviceSetupInfo.setType(DeviceSetupType.QR);
    }

    public void setWifiInfo(@NonNull String ssid, @NonNull String psw) {
        if (deviceSetupInfo != null) {
            deviceSetupInfo.getUserWifi().setSSID(ssid);
            deviceSetupInfo.getUserWifi().setPsw(psw);
        }
    }

    /** "I=uuid&E=b64(ssid)&P=b64(password)", or null after release. */
    public String getQrCode() {
        if (deviceSetupInfo == null) {
            return null;
        }
        String ssid = deviceSetupInfo.getUserWifi().getSSID();
        String psw = deviceSetupInfo.getUserWifi().getPsw();
        String code = "I=" + deviceSetupInfo.getDeviceId()
                + "&E=" + EncryptionUtil.encodeBase64(TextUtils.isEmpty(ssid) ? "" : ssid)
                + "&P=" + EncryptionUtil.encodeBase64(TextUtils.isEmpty(psw) ? "" : psw);
        deviceSetupInfo.setQrCode(code);
        return code;
    }

    @Override
    protected String getLogTag() {
        return "QrCodeSetupController";
    }

    @Override
    protected void prepareStep(int step, @NonNull CollectionUtils callback) {
    }

    @Override
    protected boolean isCancelled() {
        return false;
    }

    @Override
    protected int getNextStep(int currentProgress) {
        return currentProgress;
    }
}
