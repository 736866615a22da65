/*
 * Forwards SDK setup and plugin lookups to the DevListPluginManager singleton. init hands the
 * Context on, and each getter returns whatever plugin the manager holds. No state is kept here;
 * every call asks the singleton again.
 */
package com.ralrevio.sdk.jdmpdevlist.api;

import android.content.Context;

import app.devicelist.DevListPluginManager;

public class DMPDeviceListSDK {

    /**
     * Only the Context reaches the manager; this class keeps no reference to it.
     */
    public static void init(Context context) {
        DevListPluginManager.getInstance().init(context);
    }

    public static IGroupPlugin getGroupPlugin() {
        return DevListPluginManager.getInstance().getGroupPlugin();
    }

    public static IDevicePlugin getDevicePlugin() {
        return DevListPluginManager.getInstance().getDevicePlugin();
    }

    public static IIpDevicePlugin getIpDevicePlugin() {
        return DevListPluginManager.getInstance().getIpDevicePlugin();
    }

    public static ISharePlugin getSharePlugin() {
        return DevListPluginManager.getInstance().getSharePlugin();
    }

    public static IDeviceDelegatePlugin getDeviceDelegatePlugin() {
        return DevListPluginManager.getInstance().getDeviceDelegatePlugin();
    }
}
