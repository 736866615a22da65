/*
 * Module contract that adds only a visitor-mode query to the ModuleInitializer setup calls.
 */
package com.module.common.moduleManager;

import android.app.Application;

import modules.ModuleInitializer;

public interface IUserLoginModule extends ModuleInitializer {

    @Override
    void init(Application application, boolean isDebug);

    @Override
    void initSecondSteps(Application application);

    boolean isVisitorMode();
}
