package com.module.common.business;

import android.content.Context;

import com.module.common.R;

import app.core.AppContextProvider;

/**
 * The cloud environments the app can talk to. Each one's hosts come from the app's settings
 * (string resources), and the system properties dmp.hostName / dmp.warningApiHost override them,
 * so a test or the start command can point the app at a server of its own.
 */
public enum HostConfig {
    RELEASE("Release", R.string.host_release_name, R.string.host_release_warning_api),
    TEST("Test", R.string.host_test_name, R.string.host_test_warning_api);

    private final String name;
    private final int hostNameRes;
    private final int warningApiHostRes;

    HostConfig(String name, int hostNameRes, int warningApiHostRes) {
        this.name = name;
        this.hostNameRes = hostNameRes;
        this.warningApiHostRes = warningApiHostRes;
    }

    public String getName() {
        return name;
    }

    public String getHostName() {
        return setting("dmp.hostName", hostNameRes);
    }

    public String getWarningApiHost() {
        return setting("dmp.warningApiHost", warningApiHostRes);
    }

    private static String setting(String property, int res) {
        String value = System.getProperty(property);
        if (value != null && !value.isEmpty()) {
            return value;
        }
        Context context = AppContextProvider.getContext();
        return context.getString(res);
    }

    /** The environment with this name, or RELEASE when none has it. */
    public static HostConfig getHostConfigByName(String name) {
        for (HostConfig config : values()) {
            if (config.name.equals(name)) {
                return config;
            }
        }
        return RELEASE;
    }
}
