/*
 * Process-wide singleton that keeps the registered environment callbacks and sets up
 * DMPHttpManager with its clients on the first buildCfg call. Request code such as NonceAbstract
 * reads the callbacks back through getEnvImpl.
 */
package com.ralrevio.sdk.http.api;

import android.content.Context;

import com.ralrevio.sdk.http.http.DMPHttpManager;

public class DMPOpenApiSDK {
    /**
     * The instance is created when getInstance first loads this holder class.
     */
    private static class SingletonHolder {
        private static DMPOpenApiSDK instance = new DMPOpenApiSDK();
    }

    public static DMPOpenApiSDK getInstance() {
        return SingletonHolder.instance;
    }

    static volatile boolean isInited = false;
    DMPOpenApiCfg.DMPOpenApiEnvIntf mJAOpenApiEnvImpl;

    public void buildCfg(DMPOpenApiCfg cfg, Context context) {
        // Only the first call takes effect, and later configurations are ignored.
        if (isInited) return;
        isInited = true;
        mJAOpenApiEnvImpl = cfg.mOpenApiEnvImpl;
        DMPHttpManager.getOrCreateInstance(context);
        // Every tag is built from the same certificate file, and only the three trailing numbers
        // differ.
        DMPHttpManager.getInstance().addClient(DMPHttpManager.ClientTag.DMP, "server_cert_new.pem", 15, 15, 15);
        DMPHttpManager.getInstance().addClient(DMPHttpManager.ClientTag.DMP_SHORT, "server_cert_new.pem", 3, 3, 3);
        DMPHttpManager.getInstance().addClient(DMPHttpManager.ClientTag.UPLOAD_3_MIN, "server_cert_new.pem", 15, 180, 180);
        DMPHttpManager.getInstance().addNoProxyClient();
    }

    public DMPOpenApiCfg.DMPOpenApiEnvIntf getEnvImpl() {
        // Returns null until buildCfg has run.
        return mJAOpenApiEnvImpl;
    }

    private DMPOpenApiSDK() {
    }
}
