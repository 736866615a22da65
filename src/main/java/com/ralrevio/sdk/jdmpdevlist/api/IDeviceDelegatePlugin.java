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
     * @param requestFromLocal  true:读取本地缓存
     * @param deliverer:    设备列表
     */
    void obtainDeviceList(boolean requestFromLocal, ResultDeliverer<DeviceListResult> deliverer);

    /**
     * 获取用户ipc设备列表
     *
     * @param requestFromLocal  true:读取本地缓存
     * @param deliverer:    设备列表
     */
    void obtainIpDeviceList(boolean requestFromLocal, ResultDeliverer<DeviceListResult> deliverer);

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
     * @param username:   设备用户名
     * @param password:   设备密码
     * @param passwordSource: 密码来源
     */
    void modifyDeviceInfo(String deviceId,
                          String deviceName,
                          String username,
                          String password,
                          int passwordSource,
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
     * @param productId       产品ID
     * @param firmwareMagic   固件标识
     * @param firmwareVersion 当前版本号
     */
    void obtainDeviceFWInfo(String deviceId, String productId, String firmwareMagic, int firmwareVersion, @DMPDevListEnums.DEVICE_FIRMWARE_TYPE int fwType, ResultDeliverer<DMPDeviceFirmwareInfo> deliverer);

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
