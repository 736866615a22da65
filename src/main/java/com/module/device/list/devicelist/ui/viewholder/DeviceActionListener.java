/*
 * Declares the row tap callbacks a device-list holder answers; BaseDeviceViewHolder implements
 * each one by gating on permission, visitor mode or upgrade state.
 */
package com.module.device.list.devicelist.ui.viewholder;

public interface DeviceActionListener {
    /**
     * 设置按钮点击事件
     */
    void onSettingClick();

    /**
     * 预览按钮点击事件
     */
    void onPreViewClick();

    /*
     * 回放按钮点击
     * */
    void onPlaybackClick();

    /*
     * 消息事件按钮点击
     * */
    void onAlarmEventClick();

    /*
     * 分享按钮点击
     * */
    void onShareClick();
    /*
     * 故障排除
     * */
    void onTroubleShootCLick();
}
