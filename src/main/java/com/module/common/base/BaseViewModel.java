/*
 * Lets view models read colors and strings from the application context supplied by
 * AppContextProvider, without holding an activity.
 */
package com.module.common.base;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import app.core.AppContextProvider;

public class BaseViewModel extends ViewModel {


    protected Context getAppContext() {
        return AppContextProvider.getContext();
    }

    protected int getColorValue(int colorId) {
        return getAppContext().getColor(colorId);
    }

    protected String getStringValue(int stringId) {
        return getAppContext().getString(stringId);
    }
}
