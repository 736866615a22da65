package com.jalmedor.dmp;

import android.app.Application;

import app.core.AppContextProvider;

/**
 * The application: sets up what the rest of the code expects before the first screen starts.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextProvider.init(this);
    }
}
