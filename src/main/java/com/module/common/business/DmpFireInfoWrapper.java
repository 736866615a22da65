package com.module.common.business;

import com.ralrevio.sdk.jdmpbase.api.intf.fwupgrade.IDMPFirmwareUpgradeCallback;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPDeviceFirmwareInfo;

import app.firmware.FirmwareUpgrader;

/**
 * The newest firmware the cloud offers a device (asked for once, when its wrapper is made) and an
 * upgrade to it started from the device list. While an upgrade runs the device reports as
 * downloading, and the list blocks its actions.
 */
public class DmpFireInfoWrapper {

    private final DeviceWrapper device;
    private volatile DMPDeviceFirmwareInfo firmwareInfo;
    private volatile boolean downloading;

    public DmpFireInfoWrapper(DeviceWrapper device) {
        this.device = device;
    }

    /** Asks the cloud for the newest firmware of the version the device reports. */
    public void fetchLastUpgradeFirmware() {
        FirmwareUpgrader.queryFirmwareDefault(device.getDeviceId(), device.getProductId(), (result, info) -> {
            if (info != null) {
                firmwareInfo = info;
            }
        });
    }

    public boolean isUpgradeAvailable() {
        DMPDeviceFirmwareInfo info = firmwareInfo;
        return info != null && info.getNewFirmware() == 1;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public String getUpgradePlan() {
        DMPDeviceFirmwareInfo info = firmwareInfo;
        return info == null ? null : info.getUpgradePlan();
    }

    /** Upgrades the device to the offered version; on success there is nothing left to offer. */
    public void startUpgrade() {
        DMPDeviceFirmwareInfo info = firmwareInfo;
        if (info == null || downloading) {
            return;
        }
        downloading = true;
        FirmwareUpgrader.startUpgradeWithConfigs(device.getDeviceId(), device.getProductId(), info.getVersionNo(),
                null, info.getMinorVersionNo(), info.getVersionUpgradeUniqueId(), null,
                new IDMPFirmwareUpgradeCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        downloading = false;
                        if (success) {
                            firmwareInfo = null;
                        }
                    }

                    @Override
                    public void onProgress(int state, int currentPackageBytes, String currentPackageName, int totalPackageBytes) {
                    }
                });
    }
}
