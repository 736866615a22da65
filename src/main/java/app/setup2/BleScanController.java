/*
 * Scans for nearby Bluetooth LE devices through one shared instance and hands matching devices to
 * a single IDMPBLEScanCallback. startScan fetches the adapter and builds the scan settings and
 * system ScanCallback on first use or after release. Each raw result then passes through
 * handleScanResult, which keeps only names made of the IPC tag prefix and an uppercase
 * alphanumeric ID. Results and failures reach the caller through tasks posted with ThreadUtils2.
 * The scanning flag is shared by startScan, stopScan and the failure callback, and decides whether
 * a new start begins a scan or only swaps the callback.
 */
package app.setup2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.text.TextUtils;

import com.ralrevio.sdk.jdmpSetup.api.callback.IDMPBLEScanCallback;
import com.ralrevio.sdk.jdmpSetup.api.pojo.DMPBLEScanInfo;

import logging.TaskLog;
import app.thread.pool.ThreadUtils2;
import ipc.IpcTag;

public class BleScanController {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a half-built object.
     */
    public static volatile BleScanController instance;
    private BluetoothAdapter bluetoothAdapter;
    private IDMPBLEScanCallback resultCallback;
    private ScanSettings scanSettings;
    private ScanCallback scanCallback;
    private boolean scanning;

    private Context context;

    private BleScanController(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The context argument matters only on the very first call; later calls return the existing
     * instance and ignore it.
     */
    public static BleScanController getInstance(Context context) {
        if (instance == null) {
            synchronized (BleScanController.class) {
                if (instance == null) {
                    instance = new BleScanController(context);
                }
            }
        }
        return instance;
    }

    /**
     * Without an LE scanner, scanCallback stays null, and startScan then reports 12004.
     */
    private void initScanner() {
        if (this.bluetoothAdapter != null && this.bluetoothAdapter.getBluetoothLeScanner() != null) {
            ScanSettings.Builder builder = new ScanSettings.Builder();
            builder.setScanMode(2);
            builder.setCallbackType(1);
            builder.setMatchMode(2);
            if (this.bluetoothAdapter.isOffloadedScanBatchingSupported()) {
                builder.setReportDelay(0L);
            }

            this.scanSettings = builder.build();
            this.scanCallback = new ScanCallback() {
                private void notifyFailed(int errorCode) {
                    BleScanController.this.resultCallback.scanFailed(errorCode);
                }

                @Override
                public void onScanFailed(int errorCode) {
                    super.onScanFailed(errorCode);
                    // Cleared here so the next startScan requests a new system scan rather than
                    // treating the failed one as still running.
                    BleScanController.this.scanning = false;
                    if (BleScanController.this.resultCallback != null && ThreadUtils2.getMainHandler() != null) {
                        ThreadUtils2.post(() -> notifyFailed(errorCode));
                    }

                    TaskLog.error("DMPBLEScanController", "onScanFailed: " + errorCode);
                }

                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    super.onScanResult(callbackType, result);
                    BleScanController.this.handleScanResult(result);
                    TaskLog.debug("DMPBLEScanController", "onScanResult: " + callbackType + " / " + result + " --> " + (result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null));
                }
            };
        }
    }

    private void notifyScanResult(ScanRecord record, ScanResult result, BluetoothDevice device, String deviceID) {
        DMPBLEScanInfo info = new DMPBLEScanInfo();
        info.setDeviceName(record.getDeviceName());
        info.setRssi(result.getRssi());
        info.setDevice(device);
        info.setDeviceID(deviceID);
        this.resultCallback.scanResult(info);
    }

    /**
     * Reports 12003, used when the adapter exists but is switched off; a null callback is ignored.
     */
    private static void notifyBluetoothOff(IDMPBLEScanCallback scanCallback) {
        if (scanCallback != null) {
            scanCallback.scanFailed(12003);
        }

    }

    /**
     * Reports 12004, used when no system ScanCallback could be built; a null callback is ignored.
     */
    private static void notifyScannerBusy(IDMPBLEScanCallback scanCallback) {
        if (scanCallback != null) {
            scanCallback.scanFailed(12004);
        }

    }

    /**
     * Drops results with no device, record or name, and any result that arrives while there is no
     * callback or main handler. Example with a tag of ABC: the prefix ABC_ has 4 characters, so a
     * name must be longer than 5. ABC_X7F2 yields the ID 7F2 from index 5, while ABC_X is too
     * short and ABC_x7f2 fails the pattern.
     */
    private void handleScanResult(ScanResult result) {
        if (result != null && result.getDevice() != null && result.getScanRecord() != null) {
            if (this.resultCallback != null && ThreadUtils2.getMainHandler() != null) {
                BluetoothDevice device = result.getDevice();
                ScanRecord record = result.getScanRecord();
                String deviceName = record.getDeviceName();
                if (TextUtils.isEmpty(deviceName)) {
                    return;
                }
                String bleTagName = IpcTag.getTag() + "_";
                // The device ID starts one character after the tag prefix
                if (deviceName.startsWith(bleTagName) && deviceName.length() > bleTagName.length() + 1) {
                    String deviceID = deviceName.substring(bleTagName.length() + 1);
                    // Only uppercase letters and digits are accepted; an ID with lowercase
                    // letters, spaces or punctuation is dropped without any report.
                    if (!deviceID.matches("^[0-9A-Z]+$")) {
                        return;
                    }
                    BleScanController info = this;
                    ThreadUtils2.post(() -> info.notifyScanResult(record, result, device, deviceID));
                }
            }
        }

    }

    public boolean isScanning() {
        return this.scanning;
    }

    /**
     * After release, the next startScan fetches the adapter and builds the scanner again.
     */
    public void release() {
        this.stopScan();
        this.scanCallback = null;
        this.bluetoothAdapter = null;
        this.scanSettings = null;
    }

    public void startScan(IDMPBLEScanCallback scanCallback) {
        // The adapter and scanner are fetched again on the first call, after release, or while an
        // earlier attempt found no LE scanner. A missing BluetoothManager leaves the adapter null,
        // and the call then returns with no callback at all.
        if (this.context != null && (this.bluetoothAdapter == null || this.scanCallback == null)) {
            BluetoothManager bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager != null) {
                this.bluetoothAdapter = bluetoothManager.getAdapter();
                this.initScanner();
            }
        }

        if (this.bluetoothAdapter != null) {
            // A second start while scanning does not restart the scan; it only redirects later
            // results and failures to the new callback.
            if (this.scanning) {
                this.resultCallback = scanCallback;
                return;
            }

            // A disabled adapter gets 12003 posted and leaves scanning false, so a later call
            // tries again.
            if (!this.bluetoothAdapter.isEnabled()) {
                ThreadUtils2.post(() -> BleScanController.notifyBluetoothOff(scanCallback));
                return;
            }

            if (this.scanCallback == null) {
                ThreadUtils2.post(() -> BleScanController.notifyScannerBusy(scanCallback));
                return;
            }

            this.resultCallback = scanCallback;
            this.scanning = true;
            // A null filter list scans for every device, so the name check in handleScanResult
            // does all the filtering.
            this.bluetoothAdapter.getBluetoothLeScanner().startScan(null, this.scanSettings, this.scanCallback);
        }
    }

    public void stopScan() {
        // Does nothing unless a scan is running; if the adapter no longer returns a scanner, the
        // flag is still cleared so a later start can begin again.
        if (this.bluetoothAdapter != null && this.scanCallback != null && this.scanning) {
            BluetoothLeScanner bluetoothLeScanner = this.bluetoothAdapter.getBluetoothLeScanner();
            if (bluetoothLeScanner != null) {
                bluetoothLeScanner.stopScan(this.scanCallback);
            }
            this.scanning = false;
        }
    }
}
