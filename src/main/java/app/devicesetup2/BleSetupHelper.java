/*
 * Finds nearby devices over BLE and starts Wi-Fi setup for the one the user checks. Each scan
 * result with a new device id becomes an item. When needed, a product lookup fills in its
 * supported Wi-Fi band, and the item is appended to foundDevices with the listener given the whole
 * list. generateQrCode asks the SDK for a session for the first checked device and starts setup
 * from inside that reply. The static instance and setup object are created together in getInstance
 * and replaced together by reset.
 */
package app.devicesetup2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.sdk.jdmpSetup.api.DMPBLESetup;
import com.ralrevio.sdk.jdmpSetup.api.callback.IDMPBLEScanCallback;
import com.ralrevio.sdk.jdmpSetup.api.callback.IDMPSetupCallback;
import com.ralrevio.sdk.jdmpSetup.api.cfg.DMPSetupBuilder;
import com.ralrevio.sdk.jdmpSetup.api.pojo.DMPBLEScanInfo;
import com.ralrevio.sdk.jdmpSetup.internal.pojo.DMPSetupInfo;
import com.ralrevio.sdk.objectModel.api.DMPProductAgent;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductInfo;
import com.module.device.add.R;
import com.module.device.add.pojo.SearchBleDeviceItem;

import java.util.ArrayList;
import java.util.List;

import app.response.ApiResult;

public class BleSetupHelper {

    private static BleSetupHelper instance;
    private static DMPBLESetup bleSetup;
    /**
     * Holds at most one item per device id. The listener is handed this same list, so a receiver
     * that keeps it also sees later additions.
     */
    private List<SearchBleDeviceItem> foundDevices = new ArrayList<>();
    private FoundDevicesListener listener;

    public static BleSetupHelper getInstance() {
        if (instance == null) {
            instance = new BleSetupHelper();
            bleSetup = new DMPBLESetup();
        }
        return instance;
    }

    public interface FoundDevicesListener {
        void onDevicesChanged(List<SearchBleDeviceItem> devices);
    }

    @Nullable
    public SearchBleDeviceItem getCheckedDevice() {
        // Returns the first item marked checked, or null when none is, so only one device is set
        // up even if several are checked.
        SearchBleDeviceItem checked = null;
        if (foundDevices != null && !foundDevices.isEmpty()) {
            for (SearchBleDeviceItem item : foundDevices) {
                if (item != null && item.isChecked()) {
                    checked = item;
                    break;
                }
            }
        }
        return checked;
    }

    public DMPSetupInfo getDeviceSetupInfo() {
        if (bleSetup != null) {
            return bleSetup.getDeviceSetupInfo();
        }
        return null;
    }

    /**
     * Stops scanning and setup, then replaces the static singleton and setup object. Afterwards
     * getInstance returns a new helper, while this object's own list is emptied.
     */
    public void reset() {
        stop();
        instance = new BleSetupHelper();
        bleSetup = new DMPBLESetup();
        foundDevices = new ArrayList<>();
    }

    private String password;
    private String ssid;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Uses the ssid and password from the setters, which must be called first. With no checked
     * device nothing happens and the callback never fires.
     */
    public void generateQrCode(IDMPSetupCallback callback) {
        SearchBleDeviceItem checkedDevice = getCheckedDevice();
        if (checkedDevice != null) {
            bleSetup.generateQrCode(ssid, password, checkedDevice.getDeviceId(), (sessionId, sessionIds) -> {
                onQrCodeGenerated(callback, sessionId, sessionIds);
            });
        }
    }

    private static void onQrCodeGenerated(IDMPSetupCallback callback, String sessionId, String[] sessionIds) {
        if (TextUtils.isEmpty(sessionId) || sessionIds == null) {
            if (callback != null) {
                callback.receivedErrMsg(0, 0, "QR Code Abnormal");
            }
            return;
        }

        // Setup starts only when the first entry of the id array is non-empty; otherwise nothing
        // further is reported.
        if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(sessionIds[0])) {
            bleSetup.config(new DMPSetupBuilder().setCallback(callback).build());
            bleSetup.startWithSessionID(sessionId, sessionIds);
        }

    }

    public void startScan(Context context, FoundDevicesListener listener) {
        if (bleSetup != null) {
            this.listener = listener;
            bleSetup.startScan(context, new IDMPBLEScanCallback() {
                @Override
                public void scanResult(DMPBLEScanInfo dmpbleScanInfo) {
                    // First duplicate check, which drops ids already in the list. addDevice checks
                    // again because the product lookup replies asynchronously, so a second result
                    // for the same id can pass here before the first is added.
                    for (SearchBleDeviceItem item : foundDevices) {
                        if (item.getDeviceId().equals(dmpbleScanInfo.getDeviceID())) {
                            return;
                        }
                    }

                    SearchBleDeviceItem newItem = new SearchBleDeviceItem();
                    newItem.setDeviceId(dmpbleScanInfo.getDeviceID());
                    // Every new item starts with the same generic name taken from the string
                    // resources.
                    newItem.setDeviceName(ResourceHelper.getStringById(R.string.add_network_camera));

                    fetchProductInfoIfNeeded(newItem);
                }

                @Override
                public void scanFailed(int i) {
                }
            });
        }
    }

    public void stop() {
        if (bleSetup != null) {
            bleSetup.stop();
        }
        // With the listener cleared, product-info replies that arrive after stop still add devices
        // to the list but notify no one.
        listener = null;
    }

    private void fetchProductInfoIfNeeded(@NonNull SearchBleDeviceItem item) {
        // Only a band value of -1 triggers a network lookup; any other value adds the item at
        // once.
        boolean needFetch = item.getDeviceSupportWiFiBand() == -1;
        if (needFetch) {
            DMPProductAgent.getProductInfo(item.getDeviceId(), (apiResult, dmpProductInfo) -> {
                onProductInfo(item, apiResult, dmpProductInfo);
            });
        } else {
            addDevice(item);
        }
    }

    private void onProductInfo(SearchBleDeviceItem item, ApiResult apiResult, DMPProductInfo dmpProductInfo) {
        // On a failed or empty reply the item is still added, with its band left as it was.
        if (apiResult.isDone() && dmpProductInfo != null) {
            item.setDeviceSupportWiFiBand(dmpProductInfo.getSupportedWifiBand());
        }

        addDevice(item);
    }

    private void addDevice(@NonNull SearchBleDeviceItem item) {
        if (foundDevices == null) {
            return;
        }
        for (SearchBleDeviceItem f : foundDevices) {
            if (TextUtils.equals(f.getDeviceId(), item.getDeviceId())) {
                return;
            }
        }

        foundDevices.add(item);
        if (listener != null) {
            listener.onDevicesChanged(foundDevices);
        }
    }
}
