/*
 * Static facade that forwards init() and getCloudServiceApi() to the DvasServiceManager singleton,
 * with no state or checks of its own.
 */
package com.ralrevio.sdk.jdmpDvas.api;

import com.ralrevio.sdk.jdmpDvas.internal.process.DvasServiceManager;

public class DMPDvasAgent {

    public static ICloudServiceApi getCloudServiceApi() {
        return DvasServiceManager.getInstance().getCloudServiceApi();
    }


    public static void init() {
        DvasServiceManager.getInstance().init();
    }

}
