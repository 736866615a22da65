package com.module.common.business;

import app.util.PrefsUtils;

/**
 * The app's build settings: its bundle id towards the cloud, the optional services it offers, and
 * the cloud environment in use.
 */
public class AppConfig {

    /** The app's bundle id, sent to the cloud as appBound. */
    public static String appBundle = "com.jalmedor.dmp";

    public static boolean isCloudStorageEnabled() {
        return true;
    }

    public static boolean isAlexaEnabled() {
        return true;
    }

    public static boolean isGoogleHomeEnabled() {
        return true;
    }

    /** The environment picked on the debug screen, RELEASE until one is picked. */
    public static HostConfig getHostConfig() {
        return HostConfig.getHostConfigByName(
                PrefsUtils.getString("user_last_select_env_config", HostConfig.RELEASE.getName()));
    }
}
