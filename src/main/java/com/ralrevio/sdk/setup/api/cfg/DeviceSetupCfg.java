/*
 * Holds the setup callback, which DeviceSetupBuilder.build fills in through package access.
 */
package com.ralrevio.sdk.setup.api.cfg;

import com.ralrevio.sdk.setup.api.callback.DeviceSetupCallback;

public class DeviceSetupCfg {

    DeviceSetupCallback callback;

    public DeviceSetupCallback getCallback() {
        return callback;
    }
}
