/*
 * Runs a LAN device search through DMPConnectorV2 and passes each found device to every callback
 * in a static list shared by all instances. startScan checks the Wi-Fi state permission and that
 * WLAN is on, then starts the native search and registers the listener. Results with a MAC are
 * posted to the main thread and delivered as DMPLANScanInfo objects. stopScan ends the search and
 * drops the handler, so later results are ignored.
 */
package app.wlan;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ralrevio.sdk.core.connect.DMPConnectorV2;
import com.ralrevio.sdk.jdmpSetup.api.callback.IDMPLANScanCallback;
import com.ralrevio.sdk.jdmpSetup.api.pojo.DMPLANScanInfo;

import logging.TaskLog;

import status.SystemStatusUtils;

import player.event.EventReporter;

import java.util.concurrent.CopyOnWriteArrayList;

import net.ixrino.ConnectivityMonitor;

/**
 * 无线设备搜索
 */
public class WlanScanner {

    private static final CopyOnWriteArrayList<IDMPLANScanCallback> callbacks = new CopyOnWriteArrayList<>();

    public static void addCallback(@NonNull IDMPLANScanCallback callback) {
        callbacks.add(callback);
    }

    public static void removeCallback(@NonNull IDMPLANScanCallback callback) {
        callbacks.remove(callback);
    }

    private volatile boolean searching;

    public boolean isSearching() {
        return searching;
    }

    private Handler handler;

    public WlanScanner() {

    }

    // 返回 11002：无WiFi状态权限；11001：WLAN不可用；0：已开始或正在搜索
    public int startScan() {
        // searching is set only once the permission and WLAN checks pass; only stopScan clears it.
        if (!isSearching()) {
            // Created before the checks, so a failed start still leaves a handler set while
            // searching stays false.
            handler = new Handler(Looper.getMainLooper());
            if (!hasWifiPermission()) {
                return 11002;
            }
            if (!isWifiEnabled()) {
                return 11001;
            }
            searching = true;
            DMPConnectorV2.nativeSearchDeviceStart();
            DMPConnectorV2.addOnSearchDeviceListener(listener);
        } else {
            TaskLog.log("DMPLANScan", "WlanStep is searching ...");
        }
        return 0;
    }

    public void stopScan() {
        searching = false;
        handler = null;
        DMPConnectorV2.nativeSearchDeviceStop();
    }

    /**
     * One listener instance per scanner, made at construction, so the same object is passed each
     * time a search starts.
     */
    EventReporter listener = this::onDeviceFound;

    /**
     * Entries without a MAC are dropped; addrSource is not forwarded.
     */
    private void onDeviceFound(String ip, String mac, String name, int type, int staMode, String addrSource) {
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        // Read once into a local because stopScan may set the field to null on another thread
        // between the check and the post.
        Handler current = handler;
        if (current != null) {
            current.post(() -> notifyDevice(ip, mac, name, type, staMode));
        }
    }

    private static boolean hasWifiPermission() {
        return ContextCompat.checkSelfPermission(ConnectivityMonitor.getInstance().getContext(), Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A device without Wi-Fi support counts as disabled, which makes startScan return 11001.
     */
    private static boolean isWifiEnabled() {
        if (SystemStatusUtils.isWifiSupported(ConnectivityMonitor.getInstance().getContext())) {
            return SystemStatusUtils.isWifiEnabled(ConnectivityMonitor.getInstance().getContext());
        } else {
            return false;
        }
    }

    private static void notifyDevice(String ip, String mac, String name, int type, int staMode) {
        // The copy-on-write list is iterated over a snapshot, so callbacks added or removed during
        // delivery affect only later deliveries. Each callback gets its own info object.
        for (IDMPLANScanCallback callback : callbacks) {
            callback.receivedDevice(new DMPLANScanInfo(ip, mac, name, type, staMode));
        }
    }
}
