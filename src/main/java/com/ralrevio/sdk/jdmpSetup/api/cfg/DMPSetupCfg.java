/*
 * Read-only holder of the setup callback, filled in by the builder through its package-private
 * field.
 */
package com.ralrevio.sdk.jdmpSetup.api.cfg;

import com.ralrevio.sdk.jdmpSetup.api.callback.IDMPSetupCallback;

public class DMPSetupCfg {

    IDMPSetupCallback callback;

    public IDMPSetupCallback getCallback() {
        return callback;
    }
}
