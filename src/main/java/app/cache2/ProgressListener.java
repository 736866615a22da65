package app.cache2;

/**
 * 事件回调
 */
public interface ProgressListener {

    /**
     * 回调任务进度
     * @param progress 当前进度
     * @param speed 当前速度
     * @param averageSpeed 平均速度
     * @param range 进度区间
     */
    void onProgress(float progress, float speed, long averageSpeed, long range);




}
