/*
 * Singleton that loads feature module classes by reflection from fixed class names. Objects
 * implementing ModuleInitializer are kept in a map keyed by an interface's simple name, and init
 * and initSecondSteps are passed on to each of them. Map getters cast the entry and, when it is
 * missing or of the wrong type, log through JaLog and return null. The device-setting and
 * notification modules are kept in final fields instead. Holder delays construction until the
 * first getInstance call, and JVM class initialization runs it once.
 */
package modules;

import android.app.Application;

import com.module.common.log.JaLog;
import com.module.common.moduleManager.IDeviceListModule;
import com.module.common.moduleManager.IDeviceSettingModule;
import com.module.common.moduleManager.IDisplayModule;
import com.module.common.moduleManager.IMapModule;
import com.module.common.moduleManager.INotificationModule;
import com.module.common.moduleManager.IPersonalModule;
import com.module.common.moduleManager.IUserLoginModule;

import java.util.HashMap;
import java.util.Map;

public class ModuleManager {
    /**
     * Set from instantiateModule's result, so it is null if loading failed. The constructor casts
     * the loaded object, so the named class must implement the interface or construction throws
     * ClassCastException.
     */
    private final INotificationModule notificationModule;
    private final IDeviceSettingModule deviceSettingModule;
    /**
     * HashMap iteration order is not defined, so the order in which modules are initialized is not
     * fixed. It is filled only while the constructor runs.
     */
    private HashMap<String, ModuleInitializer> modules = new HashMap<>();

    public static ModuleManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Tries seven classes. One that fails to load leaves its slot empty, and construction goes on
     * with the rest.
     */
    private ModuleManager() {
        instantiateModule(IUserLoginModule.class.getSimpleName(), "com.module.login.module.UserLoginModule");
        instantiateModule(IDeviceListModule.class.getSimpleName(), "com.module.device.list.module.DeviceListModule");
        instantiateModule(IPersonalModule.class.getSimpleName(), "com.module.personal.module.PersonalModule");

        instantiateModule(IMapModule.class.getSimpleName(), "com.module.map.module.MapModule");

        instantiateModule(IDisplayModule.class.getSimpleName(), "com.module.device.display.module.DisplayModule");

        deviceSettingModule = (IDeviceSettingModule) instantiateModule(IDeviceSettingModule.class.getSimpleName(), "com.module.device.settings.module.DeviceSettingModule");
        notificationModule = (INotificationModule) instantiateModule(INotificationModule.class.getSimpleName(), "com.module.device.notification.notification.NotificationModule");

    }

    /**
     * The first argument is used only as the map key, and a repeated key replaces the earlier
     * entry. Class.newInstance needs an accessible no-argument constructor. Any caught exception
     * is logged by its message and gives null. An object that is not a ModuleInitializer is still
     * returned for the caller to use, but it gets no init calls.
     */
    private Object instantiateModule(String className, String fullClassName) {
        try {
            Class<?> c = Class.forName(fullClassName);
            Object o = c.newInstance();
            if (o instanceof ModuleInitializer) {
                modules.put(className, (ModuleInitializer) o);
            } else {
                // The message is passed as a method reference rather than as a built string.
                JaLog.debugLazy("DMP_MODULE_MANAGER", ModuleManager::getNotBaseModuleMessage);
            }
            return o;
        } catch (Exception e) {
            JaLog.debugLazy("DMP_MODULE_MANAGER", () -> getExceptionMessage(e));
        }
        return null;
    }

    private static String getNotBaseModuleMessage() {
        return "is your module implements IBaseModule";
    }

    private static String getExceptionMessage(Exception e) {
        return e.getMessage();
    }

    /**
     * Returns null and logs when the key is absent or the stored module does not implement
     * IDeviceListModule. The personal, display and login getters follow the same pattern.
     */
    public IDeviceListModule getDeviceListModule() {
        ModuleInitializer iBaseModule = modules.get(IDeviceListModule.class.getSimpleName());
        if (iBaseModule instanceof IDeviceListModule) {
            return (IDeviceListModule) iBaseModule;
        }
        JaLog.debugLazy("DMP_MODULE_MANAGER", () -> getDeviceListNullMessage());
        return null;
    }

    private static String getDeviceListNullMessage() {
        return "getDeviceListModule is null ";
    }

    /**
     * Returns the field directly, with no map lookup and no log; it may be null.
     */
    public IDeviceSettingModule getDeviceSettingModule() {
        return deviceSettingModule;
    }

    public IDisplayModule getDisplayModule() {
        ModuleInitializer iBaseModule = modules.get(IDisplayModule.class.getSimpleName());
        if (iBaseModule instanceof IDisplayModule) {
            return (IDisplayModule) iBaseModule;
        }
        JaLog.debugLazy("DMP_MODULE_MANAGER", () -> getDisplayNullMessage());
        return null;
    }

    private static String getDisplayNullMessage() {
        return "getDisplayModule is null ";
    }

    public INotificationModule getNotificationModule() {
        return notificationModule;
    }

    public IPersonalModule getPersonalModule() {
        ModuleInitializer iBaseModule = modules.get(IPersonalModule.class.getSimpleName());
        if (iBaseModule instanceof IPersonalModule) {
            return (IPersonalModule) iBaseModule;
        }
        JaLog.debugLazy("DMP_MODULE_MANAGER", () -> getPersonalNullMessage());
        return null;
    }

    private static String getPersonalNullMessage() {
        return "getPersonalModule is null ";
    }

    public IUserLoginModule getUserLoginModule() {
        ModuleInitializer iBaseModule = modules.get(IUserLoginModule.class.getSimpleName());
        if (iBaseModule instanceof IUserLoginModule) {
            return (IUserLoginModule) iBaseModule;
        }
        JaLog.debugLazy("DMP_MODULE_MANAGER", () -> getUserLoginNullMessage());
        return null;
    }

    private static String getUserLoginNullMessage() {
        return "getUserLoginModule is null ";
    }

    /**
     * Calls every registered module in map order; an exception from one module stops the rest.
     * Nothing here enforces calling init before initSecondSteps.
     */
    public void initSecondSteps(Application application) {
        for (Map.Entry<String, ModuleInitializer> entry : modules.entrySet()) {
            entry.getValue().initSecondSteps(application);
        }
    }

    public void init(Application application, boolean isInDebug) {
        for (Map.Entry<String, ModuleInitializer> entry : modules.entrySet()) {
            entry.getValue().init(application, isInDebug);
        }
    }

    /**
     * Holding the instance in a nested class delays ModuleManager construction until getInstance
     * first reads INSTANCE.
     */
    private static class Holder {
        private static final ModuleManager INSTANCE = new ModuleManager();
    }
}
