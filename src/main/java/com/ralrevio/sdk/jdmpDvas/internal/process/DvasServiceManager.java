/*
 * Process-wide singleton that owns one DvasApi and shares it between the pipe implementation and
 * the cloud-service API. The cloud-service API is built on first request. init() applies the log
 * switch from EnvConfig and then registers the pipe with DMPPipeManager. If a DMPDvasPipe is
 * already registered, that registration is kept.
 */
package com.ralrevio.sdk.jdmpDvas.internal.process;

import com.ralrevio.sdk.base.pipe.DMPPipeManager;
import com.ralrevio.sdk.jdmpDvas.api.ICloudServiceApi;
import com.ralrevio.sdk.jdmpbase.pipe.DMPDvasPipe;

import app.device.operator.CloudServiceImpl;

import app.device.operator.DvasApi;

import app.dmp.util.DvasLog;

import app.dmp.util.EnvConfig;

public class DvasServiceManager {
    private final DvasApi api = new DvasApi();
    private final DMPDvasPipe pipe = new DMPDvasPipeImpl(api);
    private ICloudServiceApi cloudServiceApi;

    /**
     * The holder class is initialized on the first getInstance call, so the JVM creates the
     * instance once and only when needed.
     */
    private static class SingletonHolder {
        public static final DvasServiceManager INSTANCE = new DvasServiceManager();
    }

    public static DvasServiceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private DvasServiceManager() { }

    private void registerPipe() {
        if (!DMPPipeManager.isRegister(DMPDvasPipe.class)) {
            DMPPipeManager.register(DMPDvasPipe.class, pipe);
        }
    }

    public ICloudServiceApi getCloudServiceApi() {
        // Built on first use around the shared api and reused on every later call.
        if (cloudServiceApi == null) {
            cloudServiceApi = new CloudServiceImpl(api);
        }
        return cloudServiceApi;
    }

    public void init() {
        // Logging is configured before the first log call so that message follows the configured
        // switch.
        DvasLog.setEnabled(EnvConfig.isLogEnabled());
        DvasLog.logMessage("begin init.");
        registerPipe();
    }
}
