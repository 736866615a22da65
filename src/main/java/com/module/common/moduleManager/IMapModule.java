/*
 * Module contract with no members beyond the ModuleInitializer init and initSecondSteps calls.
 */
package com.module.common.moduleManager;

import android.app.Application;

import modules.ModuleInitializer;

public interface IMapModule extends ModuleInitializer {

    @Override
    void init(Application application, boolean isDebug);

    @Override
    void initSecondSteps(Application application);
}
