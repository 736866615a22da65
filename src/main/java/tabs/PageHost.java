package tabs;

import android.os.Bundle;

import java.util.List;

import app.config.BusinessConfig;

/**
 * 宿主定义
 */
public interface PageHost<T extends BusinessConfig> {
    /**
     * 添加子页面
     */
    void onAttachChild(BusinessConfig page, Bundle bundle);

    /**
     * 移除子页面
     */
    void onDetachChild(BusinessConfig page, Bundle bundle);

    /**
     * 宿主数据
     */
    void saveState(Bundle outState);

    /**
     * UI层子页面列表
     */
    List<T> getChildren();
}
