/*
 * Fluent builder holding a setup callback; build copies it into a fresh config object.
 */
package com.ralrevio.sdk.jdmpSetup.api.cfg;

import com.ralrevio.sdk.jdmpSetup.api.callback.IDMPSetupCallback;

public class DMPSetupBuilder {

    IDMPSetupCallback callback;

    public DMPSetupCfg build() {
        DMPSetupCfg cfg = new DMPSetupCfg();
        // Writes the config's package-private field directly, so a callback never set stays null.
        cfg.callback = callback;
        return cfg;
    }

    public DMPSetupBuilder setCallback(IDMPSetupCallback callback) {
        this.callback = callback;
        return this;
    }
}
