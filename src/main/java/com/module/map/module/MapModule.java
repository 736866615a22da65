/*
 * Module hook that sets up the Places SDK during the second init step, only if no earlier call
 * initialized it; the first init step does nothing.
 */
package com.module.map.module;

import android.app.Application;

import com.google.android.libraries.places.api.Places;
import com.module.common.moduleManager.IMapModule;

public class MapModule implements IMapModule {
    @Override
    public void init(Application application, boolean isDebug) {
    }


    @Override
    public void initSecondSteps(Application application) {
        if (!Places.isInitialized()) {
            Places.initialize(application, "YOUR_PLACES_API_KEY");
        }
    }
}
