package tabs;

import android.os.Bundle;

import app.config.BusinessConfig;

/**
 * 页面生命周期
 */
public interface PageLifecycle {
    /**
     * 生命周期生成
     */
    void onCreate();

    /**
     * 生命周期激活
     */
    void onResume();

    /**
     * 生命周期挂起
     */
    void onPause();

    /**
     * 生命周期销毁
     */
    void onDestroy();

    /**
     * The business was terminated; a module's failure comes here too, with a null page.
     */
    void onTerminated(BusinessConfig page, Bundle bundle);

    /**
     * The business completed.
     */
    void onCompleted(BusinessConfig page, Bundle bundle);

    /**
     * A module completed, with its output bundle.
     */
    void onModuleCompleted(Bundle bundle);
}
