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
     * 页面进入
     */
    void onPageEnter(BusinessConfig page, Bundle bundle);

    /**
     * 页面退出
     */
    void onPageExit(BusinessConfig page, Bundle bundle);

    /**
     * 保存模块数据
     */
    void onSaveState(Bundle outState);
}
