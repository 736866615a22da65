/*
 * Keeps the visitor-login flag in memory, loading it from preferences at init and writing it back
 * on each change.
 */
package com.module.login.module;

import android.app.Application;

import com.module.common.moduleManager.IUserLoginModule;

import app.util.PrefsUtils;

public class UserLoginModule implements IUserLoginModule {
    //访客登录模式
    private boolean isVisitorMode = false;
    @Override
    public void init(Application application, boolean isDebug) {
       isVisitorMode = PrefsUtils.getBoolean("is_Visitor",false);
    }



    @Override
    public boolean isVisitorMode() {
        return isVisitorMode;
    }

    /**
     * Preferences are written before the field, so a later init reads the same value back.
     */
    public void setVisitorMode(boolean isVisitorMode) {
        PrefsUtils.putBoolean("is_Visitor",isVisitorMode);
        this.isVisitorMode = isVisitorMode;
    }

    @Override
    public void initSecondSteps(Application application) {

    }
}
