/*
 * Maps, through Gson's SerializedName keys, the description of a firmware update for a device on
 * top of BaseInfo. It carries the newest version numbers, the package name and download URL, the
 * upgrade plan and type, and a unique id for the upgrade. The class only stores these values and
 * compares or checks none of them.
 */
package com.ralrevio.sdk.jdmpbase.api.model.devlist;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 设备新固件信息
 */
public class DMPDeviceFirmwareInfo extends BaseInfo {
    /**
     * A version string read separately from versionNo; the two are never combined here.
     */
    @SerializedName("minorVersionNo")
    private String minorVersionNo;
    /**
     * An int read from JSON, not a boolean, so callers compare it as a number.
     */
    @SerializedName("newFirmware")
    private int newFirmware; // 是否有新固件
    @SerializedName("upgradePackageName")
    private String upgradePackageName;
    /**
     * Stored as a plain string; this class never parses or checks the URL.
     */
    @SerializedName("upgradePackageUrl")
    private String upgradePackageUrl;
    @SerializedName("upgradePlan")
    private String upgradePlan; // 更新方案
    @SerializedName("upgradeType")
    private String upgradeType;
    @SerializedName("versionNo")
    private String versionNo; // 设备最新版本
    /**
     * Stored as given; nothing here checks that it is unique.
     */
    @SerializedName("versionUpgradeUniqueId")
    private String versionUpgradeUniqueId;

    public String getMinorVersionNo() {
        return minorVersionNo;
    }

    public int getNewFirmware() {
        return newFirmware;
    }

    public String getUpgradePackageName() {
        return upgradePackageName;
    }

    public String getUpgradePackageUrl() {
        return upgradePackageUrl;
    }

    public String getUpgradePlan() {
        return upgradePlan;
    }

    public String getUpgradeType() {
        return upgradeType;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public String getVersionUpgradeUniqueId() {
        return versionUpgradeUniqueId;
    }


    public void setMinorVersionNo(String minorVersionNo) {
        this.minorVersionNo = minorVersionNo;
    }

    public void setNewFirmware(int newFirmware) {
        this.newFirmware = newFirmware;
    }

    public void setUpgradePackageName(String upgradePackageName) {
        this.upgradePackageName = upgradePackageName;
    }

    public void setUpgradePackageUrl(String upgradePackageUrl) {
        this.upgradePackageUrl = upgradePackageUrl;
    }

    public void setUpgradePlan(String upgradePlan) {
        this.upgradePlan = upgradePlan;
    }

    public void setUpgradeType(String upgradeType) {
        this.upgradeType = upgradeType;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public void setVersionUpgradeUniqueId(String versionUpgradeUniqueId) {
        this.versionUpgradeUniqueId = versionUpgradeUniqueId;
    }
}
