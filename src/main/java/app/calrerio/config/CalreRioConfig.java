/*
 * Holds process-wide cloud recording settings in a lazily created singleton: an enable flag, an
 * app name and three cache strategies. The strategy getters never return null, because unset
 * strategies fall back to shared static defaults. The same default STS instance serves both
 * getStsStrategy and getUserStsStrategy. Setters ignore null, so once a strategy is set it cannot
 * be reset to the default. init hands the context to CloudServiceAdapter and then
 * CalreRioDbRegistry, and nothing here checks that it was called.
 */
package app.calrerio.config;

import android.content.Context;

import calrerio.adapter.CloudServiceAdapter;
import app.calrerio.dbbridge.CalreRioDbRegistry;

import com.ralrevio.sdk.calrerio.api.strategy.IRecordCacheStrategy;
import com.ralrevio.sdk.calrerio.api.strategy.IStsCacheStrategy;

/**
 * 云录制配置类
 */
public class CalreRioConfig {
    // 默认策略（单例）
    private static final IStsCacheStrategy DEFAULT_STS_STRATEGY = new IStsCacheStrategy.DefaultStsProvider();
    /**
     * Returned by getRecordStrategy until a non-null strategy is set.
     */
    private static final IRecordCacheStrategy DEFAULT_RECORD_STRATEGY = new IRecordCacheStrategy.DefaultRecordCacheStrategy();

    private CalreRioConfig() {}

    /**
     * 获取单例
     *
     * @return CalreRioConfig 实例
     */
    public static CalreRioConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // 内部类实现延迟加载
    static class InstanceHolder {
        /**
         * Created on the first getInstance call, since the JVM initialises this holder class only
         * on first use, and class initialisation is thread-safe.
         */
        public static final CalreRioConfig INSTANCE = new CalreRioConfig();
    }

    // 基础配置
    private boolean enabled;
    private String appName;

    // 策略配置（可空，空时使用默认）
    private IStsCacheStrategy stsStrategy;
    private IRecordCacheStrategy recordStrategy;
    /**
     * Kept apart from stsStrategy so the two can differ, but both fall back to
     * DEFAULT_STS_STRATEGY.
     */
    private IStsCacheStrategy userStsStrategy;

    /**
     * 获取应用名称
     */
    public String getAppName() {
        return appName;
    }

    /**
     * 获取策略配置（非空策略）
     *
     * @return 配置的 STS 策略
     */
    public IStsCacheStrategy getStsStrategy() {
        // For example, before setStsStrategy is ever called, this returns DEFAULT_STS_STRATEGY.
        return stsStrategy == null ? DEFAULT_STS_STRATEGY : stsStrategy;
    }

    /**
     * 获取录制缓存策略（非空）
     */
    public IRecordCacheStrategy getRecordStrategy() {
        return recordStrategy == null ? DEFAULT_RECORD_STRATEGY : recordStrategy;
    }

    /**
     * 获取用户 STS 策略（非空）
     */
    public IStsCacheStrategy getUserStsStrategy() {
        return userStsStrategy == null ? DEFAULT_STS_STRATEGY : userStsStrategy;
    }

    /**
     * 初始化基础环境
     *
     * @param context 应用上下文
     */
    public void init(Context context) {
        CloudServiceAdapter.setContext(context);
        CalreRioDbRegistry.registerDbSession(context);
    }

    /**
     * 检查功能是否启用
     */
    public boolean isEnabled() {
        return enabled;
    }

    // ---------- 配置设置方法 ----------

    /**
     * 设置云录制功能开关
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 设置应用名称
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * 设置 STS 缓存策略（传入 null 时忽略）
     */
    public void setStsStrategy(IStsCacheStrategy strategy) {
        if (strategy != null) stsStrategy = strategy;
    }

    /**
     * 设置录制缓存策略（传入 null 时忽略）
     */
    public void setRecordStrategy(IRecordCacheStrategy strategy) {
        if (strategy != null) recordStrategy = strategy;
    }

    /**
     * 设置用户 STS 策略（传入 null 时忽略）
     */
    public void setUserStsStrategy(IStsCacheStrategy strategy) {
        if (strategy != null) userStsStrategy = strategy;
    }
}
