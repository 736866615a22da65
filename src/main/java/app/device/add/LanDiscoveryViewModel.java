/*
 * Finds cameras on the local network and publishes them as list items. startDiscovery creates a
 * LanDiscoverySession, and startScan registers its callback and starts a 60-second scan. Each
 * found device passes a duplicate check and an optional product-info lookup before it is added.
 * Each addition publishes success, and the timeout then sets the final state: success, or failure
 * when the list is empty.
 */
package app.device.add;

import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.NetworkUtils;
import com.ralrevio.sdk.jdmpSetup.api.callback.IDMPLANScanCallback;
import com.ralrevio.sdk.jdmpSetup.api.pojo.DMPLANScanInfo;
import com.ralrevio.sdk.objectModel.api.DMPProductAgent;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductInfo;
import com.module.common.base.CommonState;
import com.module.common.base.StateHolder;
import com.module.common.log.JaLog;
import com.module.device.add.R;
import com.module.device.add.fragment.LanSearchListFragment;
import com.module.device.add.pojo.AddDeviceCommonItem;
import com.module.device.add.vm.AddDeviceByAPVm;

import java.util.ArrayList;
import java.util.List;

import cache.DeviceTypeCache;
import app.devicesetup2.ResourceHelper;
import app.devicesetup2.TimeoutTimer;
import bus.LiveDataBus;
import app.response.ApiResult;
import app.wlan.WlanScanner;

public class LanDiscoveryViewModel extends StateHolder<LanDiscoveryViewModel.LanDiscoverySession> {

    private LanDiscoverySession session;

    /**
     * Updates the current state object in place. LiveData allows setValue only on the main thread,
     * so calls from scan or timer threads use postValue instead.
     */
    @Override
    protected void setFailure(int code, String message) {
        CommonState<LanDiscoverySession> failed = stateData.getValue();
        failed.setFail(code, message);

        if(Looper.myLooper() == Looper.getMainLooper()) {
            stateData.setValue(failed);
        }else {
            stateData.postValue(failed);
        }
    }

    /**
     * Unlike stopDiscovery, this also empties the device list and drops the session.
     */
    public void pauseDiscovery() {
        if (session != null) {
            session.destroy();
            session = null;
        }
    }

    /**
     * Only creates the session; no scan runs until startScan. Every session reports through the
     * same shared stateData.
     */
    public LiveData<CommonState<LanDiscoverySession>> startDiscovery() {
        session = new LanDiscoverySession();
        return this.stateData;
    }

    public void startScan() {
        if (session != null) {
            session.startScan();
        }
    }

    /**
     * Stops the scanner and the timer and drops the callback registration, so the session hears
     * no later scan (the next search is a new session); the found devices are kept.
     */
    public void stopDiscovery() {
        if (session != null) {
            session.stopScan();
            WlanScanner.removeCallback(session.scanCallback);
        }
    }

    public class LanDiscoverySession {

        List<AddDeviceCommonItem> devices;

        private WlanScanner scanner;
        private IDMPLANScanCallback scanCallback;
        private TimeoutTimer timer;

        public LanDiscoverySession() {
            this.devices = new ArrayList<>();
            this.scanner = new WlanScanner();
            this.timer = new TimeoutTimer();
            scanCallback = this::onDeviceFound;
        }

        private void checkProductAndAdd(String deviceId, AddDeviceCommonItem item) {
            // Starts as true, so if reading the SSID throws, the product lookup is skipped and the
            // device is added directly.
            boolean allowed = true;
            try {
                allowed = NetworkUtils.getSSID().startsWith(AddDeviceByAPVm.ssidPrefix);
            }catch (Exception e) {
            }

            // Product info is fetched only when none is cached and the current SSID does not start
            // with the AP prefix. With no cached info on any other network, the lookup runs; on an
            // SSID with that prefix, the device is added at once.
            if (DeviceTypeCache.getProductInfo(deviceId) == null && !allowed) {
                DMPProductAgent.getProductInfo(deviceId, (result, info) ->
                        onProductInfo(deviceId, item, result, info)
                );
            } else {
                addDevice(deviceId, item);
            }
        }

        private void destroy() {
            stopScan();
            WlanScanner.removeCallback(scanCallback);
            devices.clear();
            // A null list marks the session as dead. onDeviceFound and addDevice check for it and
            // ignore callbacks that arrive after destroy.
            devices = null;
            scanCallback = null;
            scanner = null;
            timer = null;
            JaLog.printError("discovery device", "destroy");
        }

        private void onProductInfo(String deviceId, AddDeviceCommonItem item, ApiResult result, DMPProductInfo info) {

            // A failed lookup is not cached, but the device is still added, so product info is not
            // required for listing.
            if (result.isDone() && info != null) {
                DeviceTypeCache.saveProductInfo(deviceId, info);
            }

            addDevice(deviceId, item);
        }

        private void onDeviceFound(DMPLANScanInfo scanInfo) {
            if (scanInfo == null) {
                return;
            }
            // Devices are identified by this "ID:" subtitle. Both duplicate checks compare against
            // it.
            String sub = "ID:" + scanInfo.getDeviceID();
            if (devices == null) {
                return;
            }

            for (AddDeviceCommonItem device : devices) {
                if (device != null && sub.equals(device.getSubTitle())) {
                    // 对比新设备是否已经存在 id
                    return;
                }
            }
            AddDeviceCommonItem item = new AddDeviceCommonItem("", ResourceHelper.getStringById(R.string.add_network_camera), sub, ResourceHelper.loadDrawableByName("add_device_list_device"));
            item.setViewType(102);
            item.setShowRightTile(true);
            item.setRightTitle(ResourceHelper.getStringById(R.string.add));
            item.setSrc(ResourceHelper.loadDrawableByName("add_lan_ic_device"));

            // The add may happen later, after an asynchronous product lookup, which is why
            // addDevice repeats the duplicate check.
            checkProductAndAdd(scanInfo.getDeviceID(), item);
            JaLog.printDebug("discovery device", sub);
        }

        private void onScanFinished() {
            // Unregistering first stops devices reported after the timeout from changing the state
            // once the final result is set.
            WlanScanner.removeCallback(scanCallback);
            stopScanner();
            JaLog.printDebug("discovery device", devices, devices.isEmpty());

            // Zero devices after the scan window becomes a failure with code 0. Otherwise the
            // session is published again as success.
            if (devices == null || devices.isEmpty()) {
                setFailure(0, "no devices discovery ..");
            } else {
                setSuccess(this);
            }
        }

        private void addDevice(String deviceId, AddDeviceCommonItem item) {

            if (devices == null) {
                return;
            }

            for (AddDeviceCommonItem device : devices) {
                if (device != null && TextUtils.equals("ID:" + deviceId, device.getSubTitle())) {
                    // 对比新设备是否已经存在 id
                    return;
                }
            }
            // Each new device publishes success at once and posts the single item on the bus key,
            // so listeners receive devices one by one before the scan ends.
            devices.add(item);
            setSuccess(this);
            LiveDataBus.get().with(LanSearchListFragment.searchResultKey, AddDeviceCommonItem.class).postValue(item);
        }


        private void startScan() {
            // Calls made while a scan is running do nothing, so the callback is not registered
            // twice and no second timer is scheduled.
            if (scanner.isSearching()) {
                return;
            }
            WlanScanner.addCallback(scanCallback);
            scanner.startScan();
            timer.scheduleWithTimeout(this::onScanFinished, 60000);
        }

        private void stopScan() {
            stopScanner();
            if (timer != null) {
                timer.cancel();
            }
        }

        private void stopScanner() {
            if (scanner != null && scanner.isSearching()) {
                scanner.stopScan();
            }
        }

        public List<AddDeviceCommonItem> getDevices() {
            return devices;
        }
    }

}
