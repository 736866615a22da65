/*
 * Module contract that adds, to the ModuleInitializer setup calls, clearing and counting a
 * device's cached presets by device ID.
 */
package com.module.common.moduleManager;

import android.app.Application;

import modules.ModuleInitializer;

public interface IDisplayModule extends ModuleInitializer {
    @Override
    void init(Application application, boolean isDebug);
    @Override
    void initSecondSteps(Application application);
    void cleanPresetCache(String deviceId);
    int getPresetCount(String deviceId);
}
