package device.setup;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.sdk.encrypt.EncryptionUtil;
import com.ralrevio.sdk.setup.internal.pojo.DeviceSetupInfo;

import app.devicesetup.CollectionUtils;
import logging.TaskLog;

/**
 * Base of the local setups that hand a device its Wi-Fi over a short-range channel: the device is
 * named by its serial, the text it reads carries the serial (in the "I" field, as the networking
 * QR code names a device) and the Wi-Fi (SSID and password in Base64). loopPhase tells the subclass whether it is sending (1) or paused (2). There are no cloud
 * steps.
 */
public abstract class BaseSetupController extends AbsTaskController {
    protected final DeviceSetupInfo deviceSetup;
    /**
     * 0 before start, 1 while the text is being sent, 2 paused.
     */
    protected int loopPhase;

    protected BaseSetupController(String passText) {
        deviceSetup = new DeviceSetupInfo();
        deviceSetup.setSerialId(passText);
        deviceSetupInfo = deviceSetup;
    }

    public void setWifiInfo(@NonNull String ssid, @NonNull String psw) {
        deviceSetup.getUserWifi().setSSID(ssid);
        deviceSetup.getUserWifi().setPsw(psw);
    }

    /** "I=serial&E=b64(ssid)&P=b64(password)". */
    protected String getQrText() {
        String ssid = deviceSetup.getUserWifi().getSSID();
        String psw = deviceSetup.getUserWifi().getPsw();
        String text = "I=" + deviceSetup.getSerialId()
                + "&E=" + EncryptionUtil.encodeBase64(TextUtils.isEmpty(ssid) ? "" : ssid)
                + "&P=" + EncryptionUtil.encodeBase64(TextUtils.isEmpty(psw) ? "" : psw);
        deviceSetup.setQrCode(text);
        return text;
    }

    /** An event of the setup (type, detail); the base only logs it. */
    public void onEvent(int type, @Nullable Object o) {
        TaskLog.debug(getLogTag(), "onEvent: " + type + " / " + o);
    }

    /** How long one sending round lasts, in milliseconds. */
    protected abstract long getTimeoutMillis();

    /** Whether the device's state is to be polled while sending. */
    protected abstract boolean shouldPollStatus();

    @Override
    public void onStart() {
        loopPhase = 1;
    }

    @Override
    public void onStop() {
        if (loopPhase == 1) {
            loopPhase = 2;
        }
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
