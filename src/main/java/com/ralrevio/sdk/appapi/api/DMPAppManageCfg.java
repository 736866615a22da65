/*
 * Holds the listener that receives app configuration results. The setter returns this so that
 * calls can be chained, and the getter returns whatever was set last, or null if nothing was set.
 */
package com.ralrevio.sdk.appapi.api;

import com.ralrevio.sdk.appapi.api.model.DMPAppConfigInfo;

import app.callback2.ResultDeliverer;

/**
 * APP管理相关配置
 *
 */
public class DMPAppManageCfg {

    private ResultDeliverer<DMPAppConfigInfo> mAppConfigListener;

    public DMPAppManageCfg setAppConfigListener(ResultDeliverer<DMPAppConfigInfo> appConfigListener) {
        mAppConfigListener = appConfigListener;
        return this;
    }

    public ResultDeliverer<DMPAppConfigInfo> getAppConfigListener() {
        return mAppConfigListener;
    }
}
