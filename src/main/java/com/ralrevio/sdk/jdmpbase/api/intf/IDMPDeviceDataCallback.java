/*
 * Receives a device command's DMPMessageError together with its result of type T.
 */
package com.ralrevio.sdk.jdmpbase.api.intf;

/**
 * 跟设备相关的命令执行结果携带数据的回调
 *
 */
public interface IDMPDeviceDataCallback<T> {
    void onResult(DMPMessageError messageError, T data);
}
