package player.event;

/**
 * 播放时第一帧视频画面展示后回调接口
 */
public interface FirstFrameListener {
    /**
     * 第一帧渲染回调
     */
    void OnPlayedFirstFrame(int totalLen,int endPts);
}
