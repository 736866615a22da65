/*
 * Drives Bluetooth LE device setup: it scans for devices and runs a setup controller that takes a
 * QR session and code, and passes the controller's progress to the callbacks held by AbsDMPSetup.
 * startScan and startWithSessionID run the same four checks in the same order: Bluetooth advertise
 * permission, adapter on, coarse location, GPS. Each stops at the first failure with an error code
 * from DMPDeviceSetupConstants. initController creates the controller lazily and registers a
 * listener; its onFinish delivers the result, detaches the listener and calls stop(). stop() also
 * stops and releases the BleScanController if it is still scanning.
 */
package com.ralrevio.sdk.jdmpSetup.api;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import status.SystemStatusUtils;
import logging.TaskLog;
import app.setup2.BleScanController;
import app.setup2.DmpBleSetupController;
import app.setup2.VisitorBleSetupController;
import app.thread.pool.ThreadUtils2;
import com.ralrevio.sdk.http.api.DMPOpenApiSDK;
import com.ralrevio.sdk.jdmpSetup.api.callback.IDMPBLEScanCallback;
import com.ralrevio.sdk.jdmpSetup.api.pojo.DMPSetupResult;
import com.ralrevio.sdk.setup.api.callback.GenerateQrCodeCallback;
import net.ixrino.ConnectivityMonitor;
import progress.ProgressListener;
import setup.qrcode.QrCodeGenerator;
import devicemodel.DeviceInfo2;

public class DMPBLESetup extends AbsDMPSetup {

    private static final String TAG = "DMPBLESetup";

    /**
     * Search device on BLE by service.
     */
    public final static int DMP_BLE_TASK_FIND_DEVICE_FOR_SERVICE = 1;

    /**
     * Check device allow add or not.
     */
    public final static int DMP_BLE_TASK_CHECK_ALLOW_ADD = 2;

    /**
     * Request server to add device.
     */
    public final static int DMP_BLE_TASK_ADD_DEVICE = 3;

    private String mDeviceNick;
    /**
     * Static, so it reports the scanner returned by BleScanController.getInstance for this
     * context, whichever setup object started the scan.
     */
    public static boolean isScanning(Context context) {
        BleScanController scanController = BleScanController.getInstance(context);
        return scanController.isScanning();
    }

    /**
     * Only stops the scan; unlike startScan and stop(), it does not also call release().
     */
    public static void stopScan(Context context) {
        BleScanController scanController = BleScanController.getInstance(context);
        scanController.stopScan();
    }

    /**
     * Below Android 12 (API 31) this passes without checking. From API 31 only
     * ACCESS_COARSE_LOCATION is tested, using the context held by ConnectivityMonitor rather than
     * the caller's context.
     */
    private boolean checkLocationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(
                ConnectivityMonitor.getInstance().getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only BLUETOOTH_ADVERTISE is tested, and only from API 31; earlier versions pass
     * unconditionally.
     */
    private boolean checkNearByPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(
                ConnectivityMonitor.getInstance().getContext(), Manifest.permission.BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private boolean checkBLEStatus() {
        BluetoothManager bluetoothManager = (BluetoothManager) ConnectivityMonitor.getInstance().getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        // Fails on any of three conditions: no BluetoothManager service, no default adapter, or an
        // adapter that is switched off.
        if (bluetoothManager == null || bluetoothManager.getAdapter() == null || (!bluetoothManager.getAdapter().isEnabled())) {
            return false;
        }
        return true;
    }

    private static boolean checkGpsStatus() {
        return SystemStatusUtils.isGpsEnabled(ConnectivityMonitor.getInstance().getContext());
    }

    private boolean isVisitorMode() {
        return DMPOpenApiSDK.getInstance().getEnvImpl().isVisitor();
    }

    /**
     * The casts to DmpBleSetupController in generateQrCode and startWithSessionID rely on this
     * hook returning that type, which VisitorBleSetupController satisfies in visitor mode.
     */
    protected DmpBleSetupController genBLEController() {
        return isVisitorMode() ? new VisitorBleSetupController() : new DmpBleSetupController();
    }

    public boolean generateQrCode(String ssid, String pwd, String pwdKey, GenerateQrCodeCallback cb) {
        boolean ret = false;
        if (mController == null) {
            ret = initController();
        }else {
            ret = true;
        }

        if (mController != null) {
            DmpBleSetupController bleController = (DmpBleSetupController)mController;
            // The credentials are stored on the controller before the QR code is generated, so the
            // controller that startWithSessionID later starts already holds them.
            bleController.setUserWifi(ssid, pwd);
            generateQrCodeInternal(ssid, pwd, pwdKey, cb);
        } else {
            TaskLog.log(TAG,"You should call start() before.");
        }
        return ret;
    }

    protected void generateQrCodeInternal(String ssid, String pwd, String pwdKey, GenerateQrCodeCallback cb) {
        // The key and the true flag go straight to QrCodeGenerator.generateQrCodeWithKey;
        // subclasses may override this method to produce the code differently.
        QrCodeGenerator.generateQrCodeWithKey(ssid, pwd, pwdKey,cb, true);
    }

    /**
     * Returns true only when this call creates the controller. A repeat call logs and returns
     * false without adding a second listener, so each controller gets one listener from here.
     */
    protected boolean initController() {
        boolean ret = false;
        if (mController == null) {
            ret = true;
            mController = genBLEController();
            mController.addListener(new ProgressListener() {
                @Override
                public void onFinish(boolean success, Object result) {
                    // The callback, the listener removal and stop() share one posted task, and
                    // stop() runs last. The result must be a DeviceInfo2 or null, or the cast
                    // throws inside that task.
                    ThreadUtils2.post(() -> {
                        if (mCallback != null) {
                            DMPSetupResult dmpSetupResult = new DMPSetupResult((DeviceInfo2) result);
                            mCallback.onFinish(success, dmpSetupResult);
                        }
                        // Released already when the caller stopped the setup on its error.
                        if (mController != null) {
                            mController.removeListener(this);
                        }
                        stop();
                    });
                }

                public void onStepComplete(int step, String result) {

                }

                @Override
                public void onStepChange(int step, String result) {
                    // Negative steps from the controller are dropped. The -1 step used by
                    // startWithSessionID's checks is sent through callReceivedErrMsg directly, so
                    // this filter never sees it.
                    if (step >= 0) {
                        callOnStepChange(step, result);
                    }
                }

                @Override
                public void receivedErrMsg(int step, int errCode, String msg) {
                    if (step >= 0) {
                        callReceivedErrMsg(step, errCode, msg);
                    }
                }

                @Override
                public void progressValueChange(int value) {
                    callProgressValueChange(value);
                }
            });
        }else {
            TaskLog.log(TAG,"Already start.");
        }
        return ret;
    }

    /**
     * The nick reaches the controller only inside startWithSessionID, so it must be set before
     * that call.
     */
    public DMPBLESetup setDeviceNick(String name) {
        mDeviceNick = name;
        return this;
    }

    public void startScan(Context context, IDMPBLEScanCallback scanCallback) {
        Context appContext = context.getApplicationContext();
        // The first failed check wins: with Bluetooth off and GPS off, only
        // DMP_ERROR_BLUETOOTH_NOT_OPEN (12001) is reported. Failures are posted through
        // ThreadUtils2, not called inline, and scanCallback must be non-null or the posted task
        // throws.
        if (!checkNearByPermission()) {
            ThreadUtils2.post(() -> scanCallback.scanFailed(DMPDeviceSetupConstants.DMP_ERROR_BLUETOOTH_ADVERTISE_PERMISSION));
            return;
        }
        if (!checkBLEStatus()) {
            ThreadUtils2.post(() -> scanCallback.scanFailed(DMPDeviceSetupConstants.DMP_ERROR_BLUETOOTH_NOT_OPEN));
            return;
        }

        if (!checkLocationPermission()) {
            ThreadUtils2.post(() -> scanCallback.scanFailed(DMPDeviceSetupConstants.DMP_ERROR_LOCATION_PERMISSION_REQUEST));
            return;
        }


        if (!checkGpsStatus()) {
            ThreadUtils2.post(() -> scanCallback.scanFailed(DMPDeviceSetupConstants.DMP_ERROR_GPS_DISABLE));
            return;
        }

        // A scan already running is stopped and released first, so startScan always begins from
        // an idle scanner.
        BleScanController scanController = BleScanController.getInstance(appContext);
        if (scanController.isScanning()) {
            BleScanController.getInstance(appContext).stopScan();
            BleScanController.getInstance(appContext).release();
        }
        BleScanController.getInstance(appContext).startScan(scanCallback);
    }

    public boolean startWithSessionID(String sessionId, String[] qrCodes) {
        // A failed check returns false before any controller is created.
        if (!checkNearByPermission()) {
            callReceivedErrMsg(-1, DMPDeviceSetupConstants.DMP_ERROR_BLUETOOTH_ADVERTISE_PERMISSION, "Please turn on GPS toggle.");
            return false;
        }
        if (!checkBLEStatus()) {
            callReceivedErrMsg(-1, DMPDeviceSetupConstants.DMP_ERROR_BLUETOOTH_NOT_OPEN, "Please turn on BLE toggle.");
            return false;
        }

        if (!checkLocationPermission()) {
            callReceivedErrMsg(-1, DMPDeviceSetupConstants.DMP_ERROR_LOCATION_PERMISSION_REQUEST, "Request [android.permission.ACCESS_COARSE_LOCATION] and [android.permission.ACCESS_FINE_LOCATION] permission before.");
            return false;
        }


        if (!checkGpsStatus()) {
            callReceivedErrMsg(-1, DMPDeviceSetupConstants.DMP_ERROR_GPS_DISABLE, "Please turn on GPS toggle.");
            return false;
        }

        boolean ret = false;
        if (mController == null) {
            ret = initController();
        }else {
            ret = true;
        }

        if (mController != null) {
            DmpBleSetupController bleController = (DmpBleSetupController)mController;
            // qrCodes must hold at least one element; only the first is used, and an empty array
            // throws here.
            bleController.setQrCode(qrCodes[0]);
            bleController.setQrSession(sessionId);
            bleController.setDeviceNick(mDeviceNick);
        }

        // Every call reaching here calls onStart, even when the controller already existed, so a
        // repeat call starts the same controller again with the new session, code and nick.
        if (ret && mController != null) {
            mController.onStart();
        }

        return ret;
    }

    @Override
    public void stop() {
        super.stop();
        Context context = ConnectivityMonitor.getInstance().getContext();
        BleScanController scanController = BleScanController.getInstance(context);
        // The scanner is stopped and released only while it is scanning; an idle scanner is left
        // untouched.
        if (scanController.isScanning()) {
            scanController.stopScan();
            scanController.release();
        }
    }
}
