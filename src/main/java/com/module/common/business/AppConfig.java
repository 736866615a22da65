package com.module.common.business;

import app.util.PrefsUtils;

/**
 * The app's build settings: its bundle id towards the cloud, the optional services it offers, and
 * the cloud environment in use.
 */
public class AppConfig {

    /** The app's bundle id, sent to the cloud as appBound. */
    public static String appBundle = "com.jalmedor.dmp";

    /** The optional services as the cloud's app config last named them; all on until it answered. */
    public static boolean isCloudStorageEnabled() {
        return PrefsUtils.getBoolean("app_config_cloud_storage", true);
    }

    public static boolean isAlexaEnabled() {
        return PrefsUtils.getBoolean("app_config_alexa", true);
    }

    public static boolean isGoogleHomeEnabled() {
        return PrefsUtils.getBoolean("app_config_google_home", true);
    }

    public static void saveServiceFlags(boolean cloudStorage, boolean alexa, boolean googleHome) {
        PrefsUtils.putBoolean("app_config_cloud_storage", cloudStorage);
        PrefsUtils.putBoolean("app_config_alexa", alexa);
        PrefsUtils.putBoolean("app_config_google_home", googleHome);
    }

    /** The environment picked on the debug screen, RELEASE until one is picked. */
    public static HostConfig getHostConfig() {
        return HostConfig.getHostConfigByName(
                PrefsUtils.getString("user_last_select_env_config", HostConfig.RELEASE.getName()));
    }
}
