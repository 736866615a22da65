/*
 * Mutable pair of integers, a reference play time and a play duration, filled in while the
 * playback record event works out how long to play.
 */
package com.ralrevio.sdk.base.device.event.base;

public class PlayDurationHolder {
    /**
     * 用于保存参考时间值
     */
    private int playTime;
    /**
     * 用于本轮查询中，有连续报警后，需要播放的时间长度
     */
    private int playDuration;

    public int getPlayDuration() {
        return playDuration;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public void setPlayDuration(int playDuration) {
        this.playDuration = playDuration;
    }
}
