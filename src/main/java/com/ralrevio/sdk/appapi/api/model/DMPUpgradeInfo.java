/*
 * Result of the app upgrade check. It adds to BaseInfo whether an upgrade is needed, whether it is
 * forced, the package URL, the version number, title and remark, and the notification method. The
 * flags and the method are raw ints, so callers must read their values themselves.
 */
package com.ralrevio.sdk.appapi.api.model;

import com.ralrevio.sdk.base.model.base.BaseInfo;

/**
 * Extending BaseInfo means the base response fields come along with the upgrade fields.
 */
public class DMPUpgradeInfo extends BaseInfo {

    /**
     * 是否需要升级
     */
    private int upgrade;
    /**
     * 是否强制升级
     */
    private int forceUpgrade;
    /**
     * 升级包地址
     */
    private String upgradePackageUrl;
    /**
     * 版本号
     */
    private String versionNo;
    /**
     * 版本名称
     */
    private String versionTitle;
    /**
     * 版本描述
     */
    private String versionRemark;
    /**
     * app版本更新提醒方式
     */
    private int notifyMethod;

    /**
     * Returns the raw int flag unchanged, with no conversion to a boolean.
     */
    public int getForceUpgrade() {
        return forceUpgrade;
    }

    public int getNotifyMethod() {
        return notifyMethod;
    }

    public int getUpgrade() {
        return upgrade;
    }

    public String getUpgradePackageUrl() {
        return upgradePackageUrl;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public String getVersionRemark() {
        return versionRemark;
    }

    public String getVersionTitle() {
        return versionTitle;
    }

    public void setForceUpgrade(int forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public void setNotifyMethod(int notifyMethod) {
        this.notifyMethod = notifyMethod;
    }

    public void setUpgrade(int upgrade) {
        this.upgrade = upgrade;
    }

    public void setUpgradePackageUrl(String upgradePackageUrl) {
        this.upgradePackageUrl = upgradePackageUrl;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public void setVersionRemark(String versionRemark) {
        this.versionRemark = versionRemark;
    }

    public void setVersionTitle(String versionTitle) {
        this.versionTitle = versionTitle;
    }
}
