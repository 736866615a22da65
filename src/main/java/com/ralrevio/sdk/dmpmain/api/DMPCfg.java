/*
 * Collects SDK settings through chained setters that each store one value and return the same
 * object. DMPSDK, in the same package, then reads the package-private fields directly during
 * preInit or init. Nothing is validated or defaulted here, so a field that is never set stays null
 * or false.
 */
package com.ralrevio.sdk.dmpmain.api;

import com.ralrevio.sdk.appapi.api.DMPAppManageCfg;

public class DMPCfg {

    //log
    boolean logEnabled;
    //hostname
    String hostName;
    //appBundle
    String appBundle;
    //appLanguage
    String appLanguage;
    //混淆串
    String confusionString;
    //设备接口域名
    String deviceConnectorDomain;

    // 告警服务域名
    String warningApiHost;

    /**
     * DMPSDK takes only its app-config listener, and only when this field is non-null.
     */
    DMPAppManageCfg appManageCfg;
    // 签名key
    String[] signKey;

    /**
     * 开关日志
     *
     * @param logEnabled true:打开日志
     * @return 配置
     */
    public DMPCfg enableLog(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    public DMPCfg setAppBundle(String appBundle) {
        this.appBundle = appBundle;
        return this;
    }

    public DMPCfg setAppLanguage(String appLanguage) {
        this.appLanguage = appLanguage;
        return this;
    }

    public DMPCfg setAppManageCfg(DMPAppManageCfg appManageCfg) {
        this.appManageCfg = appManageCfg;
        return this;
    }

    /**
     * 设置混淆串
     *
     * @param confusionString 混淆串
     * @return 配置
     */
    public DMPCfg setConfusionString(String confusionString) {
        this.confusionString = confusionString;
        return this;
    }

    public DMPCfg setCustomName(String customName) {
        this.customName = customName;
        return this;
    }

    public DMPCfg setDeviceConnectorDomain(String deviceConnectorDomain) {
        this.deviceConnectorDomain = deviceConnectorDomain;
        return this;
    }

    /**
     * 设置服务器地址
     *
     * @param hostName 服务器地址
     * @return 配置
     */
    public DMPCfg setHostName(String hostName) {
        this.hostName = hostName;
        return this;
    }

    /**
     * SDK签名key
     *
     * @param signKey 签名key
     * @return 配置
     */
    public DMPCfg setSignKey(String[] signKey) {
        // The array is stored as given, not copied, so changes made to it before preInit or init
        // reach the SDK.
        this.signKey = signKey;
        return this;
    }

    public DMPCfg setWarningApiHost(String warningApiHost) {
        this.warningApiHost = warningApiHost;
        return this;
    }


    /**
     * Passed to IpcTag.setTag during preInit and init. It is null if setCustomName was never
     * called.
     */
    String customName;
}
