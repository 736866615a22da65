/*
 * Module contract that, besides ModuleInitializer setup, clears the gesture password, reports the
 * user name, logs out and supplies the personal center Fragment.
 */
package com.module.common.moduleManager;

import android.app.Application;

import androidx.fragment.app.Fragment;

import modules.ModuleInitializer;

public interface IPersonalModule extends ModuleInitializer {

    @Override
    void init(Application application, boolean isDebug);

    @Override
    void initSecondSteps(Application application);

    void clearGesturePassword();

    String getUserName();

    void logOut();

    Fragment getPersonalCenterFragment();
}
