package com.ralrevio.sdk.jdmpdevlist.api;

import com.ralrevio.sdk.http.api.model.DMPFileUploadBean;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPDeviceFirmwareInfo;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPDeviceStatusList;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPSimpleResult;
import com.ralrevio.sdk.jdmpbase.api.support.DMPDevListEnums;

import devicemodel.DeviceInfo2;
import devicemodel.DeviceListResult;

import java.util.List;

import app.callback2.ResultDeliverer;

/**
 * 设备列表相关
 */
public interface IDeviceDelegatePlugin {

    /**
     * 获取用户设备列表
     *
     * @param forceRefresh  true:重新请求远端
     * @param deliverer:    设备列表
     */
    void obtainDeviceList(boolean forceRefresh, ResultDeliverer<DeviceListResult> deliverer);

    /**
     * 获取用户ipc设备列表
     *
     * @param forceRefresh  true:重新请求远端
     * @param deliverer:    设备列表
     */
    void obtainIpDeviceList(boolean forceRefresh, ResultDeliverer<DeviceListResult> deliverer);

    /**
     * @param deviceId:   设备id
     * @param deviceName: 设备名称
     * @param username:   设备用户名
     * @param password:   设备密码
     * @param channelNum: 通道数
     */
    void modifyIpDeviceInfo(String deviceId,
                            String deviceName,
                            String ip,
                            String port,
                            String username,
                            String password,
                            Integer channelNum,
                            ResultDeliverer<DMPSimpleResult> deliverer);

    /**
     * @param deviceId: 设备id
     * @param deviceName:设备名称
     */
    void modifyDeviceInfo(String deviceId,
                          String deviceName,
                          String alias,
                          String account,
                          int status,
                          ResultDeliverer<DMPSimpleResult> deliverer);

    /**
     * 删除设备
     */
    void deleteDevice(String deviceId, ResultDeliverer<DMPSimpleResult> deliverer);

    /**
     * 删除IPC设备
     */
    void deleteIpDevice(String deviceId, ResultDeliverer<DMPSimpleResult> deliverer);

    /**
     * 查询缓存的临时ipc设备列表
     *
     * @param deliverer:设备列表
     */
    void queryCacheTmpIpDevice(ResultDeliverer<DeviceListResult> deliverer);


    /**
     * 直接从服务端获取设备固件信息
     *
     * @param moduleId  当前模块ID
     * @param version   当前版本号
     * @param channelNo 通道号
     */
    void obtainDeviceFWInfo(String deviceId, String moduleId, String version, int channelNo, @DMPDevListEnums.DEVICE_FIRMWARE_TYPE int fwType, ResultDeliverer<DMPDeviceFirmwareInfo> deliverer);

    /**
     * 设置设备图片
     */
    void setDeviceImage(DeviceInfo2 bean, String snapshotPath, ResultDeliverer<DMPFileUploadBean> deliverer);

    /**
     * 批量查询设备状态
     */
    void obtainDeviceStatusWithDeviceIds(List<String> deviceIds, ResultDeliverer<DMPDeviceStatusList> deliverer);

    /**
     * 同步临时ipc设备列表
     */
    void syncCacheTmpIpDevice(ResultDeliverer<DeviceListResult> deliverer);
}
