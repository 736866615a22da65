/*
 * Holds one process-wide set of device-list plugins and the application context. Each plugin
 * getter builds its implementation on first call and returns that same object afterwards. init
 * stores the application context, initializes DeviceListAgent, sets device-list logging from the
 * environment, and creates and registers the device-list pipe. getContext returns null until init
 * has run.
 */
package app.devicelist;

import android.content.Context;

import com.ralrevio.sdk.base.pipe.DMPPipeManager;
import com.ralrevio.sdk.jdmpbase.pipe.DMPDevListPipe;
import com.ralrevio.sdk.jdmpdevlist.api.IDeviceDelegatePlugin;
import com.ralrevio.sdk.jdmpdevlist.api.IDevicePlugin;
import com.ralrevio.sdk.jdmpdevlist.api.IGroupPlugin;
import com.ralrevio.sdk.jdmpdevlist.api.IIpDevicePlugin;
import com.ralrevio.sdk.jdmpdevlist.api.ISharePlugin;
import com.ralrevio.sdk.jdmpdevlist.internal.support.DMPDevListPipeImpl;

import app.cache.DeviceListAgent;
import app.devlist.DeviceDelegate;
import app.devlist.DevGroupPlugin;
import app.devlist.DevicePluginImpl;
import app.devlist.DmpShareDevicePlugin;
import app.devlist.IpDevicePluginImpl;
import app.log2.DevListLog;
import app.log2.EnvUtils;

/**
 * 获取设备、分组、分享等功能插件
 */

public class DevListPluginManager {
    private Context context;
    private IDeviceDelegatePlugin deviceDelegatePlugin;
    private IDevicePlugin devicePlugin;
    private IGroupPlugin groupPlugin;
    private ISharePlugin sharePlugin;
    private DMPDevListPipe pipe;
    private IIpDevicePlugin ipDevicePlugin;

    /**
     * 单例获取,因为静态内部类保证了单例的线程安全
     */
    public static DevListPluginManager getInstance() {
        // Holder is initialized on first use, so the JVM's class initialization creates the
        // instance lazily.
        return DevListPluginManager.Holder.INSTANCE;
    }

    /**
     * 获取相关的上下文
     */
    public Context getContext() {
        return this.context;
    }

    /**
     * 获取设备代理相关插件
     */
    public IDeviceDelegatePlugin getDeviceDelegatePlugin() {
        if (deviceDelegatePlugin == null) {
            deviceDelegatePlugin = new DeviceDelegate();
        }
        return deviceDelegatePlugin;
    }

    /**
     * 获取设备信息相关插件
     */
    public IDevicePlugin getDevicePlugin() {
        if (devicePlugin == null) {
            devicePlugin = new DevicePluginImpl();
        }
        return devicePlugin;
    }


    /**
     * 获取分组相关插件
     */
    public IGroupPlugin getGroupPlugin() {
        if (groupPlugin == null) {
            groupPlugin = new DevGroupPlugin();
        }
        return groupPlugin;
    }


    public IIpDevicePlugin getIpDevicePlugin() {
        if (ipDevicePlugin == null) {
            ipDevicePlugin = new IpDevicePluginImpl();
        }
        return ipDevicePlugin;
    }

    /**
     * 获取分享相关插件
     */
    public ISharePlugin getSharePlugin() {
        if (sharePlugin == null) {
            sharePlugin = new DmpShareDevicePlugin();
        }
        return sharePlugin;
    }

    /**
     * 初始化，保存应用上下文并注册设备列表管道
     */
    public void init(Context context) {
        DevListLog.logTrace("begin init.");

        // The application context is kept rather than the caller's, so an activity passed in is
        // not held by this singleton.
        this.context = context.getApplicationContext();

        // DeviceListAgent is given the context exactly as passed in, not the application context.
        DeviceListAgent.getInstance().init(context);

        DevListLog.setEnabled(EnvUtils.isLogEnabled());


        // The pipe is created once, and later init calls skip this block. If a pipe is already
        // registered for DMPDevListPipe, the new one stays in the field but is not registered.
        if (null == pipe) {
            pipe = new DMPDevListPipeImpl();
            if (!DMPPipeManager.isRegister(DMPDevListPipe.class)) {
                DMPPipeManager.register(DMPDevListPipe.class, pipe);
            }
        }
    }

    /**
     * 静态内部类的单例模式
     */
    static class Holder {
        public static final DevListPluginManager INSTANCE = new DevListPluginManager();
    }
}
