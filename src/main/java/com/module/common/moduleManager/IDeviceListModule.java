/*
 * Module contract, set up through ModuleInitializer's init and initSecondSteps, for listing all
 * device nicknames and for storing, reading or building a thumbnail path per zNumber.
 */
package com.module.common.moduleManager;

import android.app.Application;

import java.util.List;

import modules.ModuleInitializer;

public interface IDeviceListModule extends ModuleInitializer {

    @Override
    void init(Application application, boolean isDebug);

    @Override
    void initSecondSteps(Application application);

    List<String> getDeviceListAllNickName();

    void putThumb(long zNumber, String thumbPath);

    String getThumbPath(long zNumber);

    String generateThumbPath(long zNumber);
}
