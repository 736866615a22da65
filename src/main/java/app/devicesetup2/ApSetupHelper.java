/*
 * Runs setup through an access-point session. generateQrCode saves the Wi-Fi name and password and
 * asks the SDK tool for a session. onQrCodeResult keeps the session id and id array only when both
 * are non-empty, and reports true or false to the listener. start then configures the tool with
 * the caller's callback and begins setup with the kept session. Calls must come in that order,
 * since start does nothing until a valid session has been stored.
 */
package app.devicesetup2;

import android.text.TextUtils;

import com.ralrevio.sdk.jdmpSetup.api.DMPAPAddSetup;
import com.ralrevio.sdk.jdmpSetup.api.callback.IDMPSetupCallback;
import com.ralrevio.sdk.jdmpSetup.api.cfg.DMPSetupBuilder;
import com.ralrevio.sdk.jdmpSetup.internal.pojo.DMPSetupInfo;

public class ApSetupHelper {

    private static ApSetupHelper instance;
    /**
     * Created together with the singleton in getInstance, so it is non-null once getInstance has
     * run.
     */
    private static DMPAPAddSetup setupTool;

    public static ApSetupHelper getInstance() {
        if (instance == null) {
            instance = new ApSetupHelper();
            setupTool = new DMPAPAddSetup();
        }
        return instance;
    }

    private String ssid;
    private String password;
    private String sessionId;
    private String[] sessionIds;

    public void generateQrCode(String ssid, String password, QrSetupHelper.QrSetupListener listener) {
        this.ssid = ssid;
        this.password = password;
        setupTool.generateQrCode(ssid, password, (sessionId, sessionIds) -> {
            onQrCodeResult(listener, sessionId, sessionIds);
        });
    }

    private void onQrCodeResult(QrSetupHelper.QrSetupListener listener, String sessionId, String[] sessionIds) {
        // A failed result returns without clearing fields, so any earlier session stays in place
        // for a later start.
        if (TextUtils.isEmpty(sessionId) || sessionIds == null || sessionIds.length == 0) {
            if (listener != null) {
                listener.onQrCodeStatusChanged(false);
            }
            return;
        }
        this.sessionId = sessionId;
        this.sessionIds = sessionIds;
        if (listener != null) {
            listener.onQrCodeStatusChanged(true);
        }
    }

    public DMPSetupInfo getDeviceSetupInfo() {
        if (setupTool != null) {
            return setupTool.getDeviceSetupInfo();
        }
        return null;
    }

    public void start(IDMPSetupCallback callback) {
        if (!TextUtils.isEmpty(sessionId) && sessionIds != null && sessionIds.length != 0) {
            setupTool.config(new DMPSetupBuilder().setCallback(callback).build());
            setupTool.startWithSessionID(sessionId, sessionIds);
        }
    }

    public void stop() {
        if (setupTool != null) {
            setupTool.stop();
        }
    }
}
