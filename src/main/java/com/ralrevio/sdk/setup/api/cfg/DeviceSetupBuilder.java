/*
 * Collects a setup callback through the chainable setCallback, and build copies it into a new
 * DeviceSetupCfg.
 */
package com.ralrevio.sdk.setup.api.cfg;

import com.ralrevio.sdk.setup.api.callback.DeviceSetupCallback;

public class DeviceSetupBuilder {

    DeviceSetupCallback callback;

    public DeviceSetupCfg build() {

        DeviceSetupCfg cfg = new DeviceSetupCfg();
        cfg.callback = callback;

        return cfg;
    }

    public DeviceSetupBuilder setCallback(DeviceSetupCallback callback) {

        this.callback = callback;
        return this;
    }
}
