/*
 * Receives the result of a device command as a DMPMessageError.
 */
package com.ralrevio.sdk.jdmpbase.api.intf;

/**
 * 跟设备相关的命令执行结果的回调
 *
 */
public interface IDMPDeviceCallback {
    void onResult(DMPMessageError messageError);
}
