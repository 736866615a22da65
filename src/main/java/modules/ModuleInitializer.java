/*
 * Two-stage setup contract that ModuleManager calls on every registered module.
 */
package modules;

import android.app.Application;

public interface ModuleInitializer {
    void initSecondSteps(Application application);

    /**
     * 初始化方法
     */
    void init(Application application, boolean isInDebug);
}
