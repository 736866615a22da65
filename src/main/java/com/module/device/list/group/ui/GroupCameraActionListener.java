/*
 * Click callbacks that group row layouts call on their holder.
 */
package com.module.device.list.group.ui;

public interface GroupCameraActionListener {

    void onPlaybackClick();

    void onPreViewClick();

    void onSettingClick();
}
