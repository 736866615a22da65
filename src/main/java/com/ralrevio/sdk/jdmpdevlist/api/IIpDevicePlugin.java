package com.ralrevio.sdk.jdmpdevlist.api;

import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPSimpleResult;
import com.ralrevio.sdk.jdmpdevlist.api.support.DMPDevInfoBuilder;

import devicemodel.DeviceListResult;

import app.callback2.ResultDeliverer;

/**
 * ipc 设备相关的接口
 */
public interface IIpDevicePlugin {

    /**
     * 获取用户Ipc设备列表
     */
    void obtainUserIpDevFromRemote(ResultDeliverer<DeviceListResult> deliverer);

    /**
     * 获取用户Ipc设备列表
     */
    void obtainUserIpDevFromCache(ResultDeliverer<DeviceListResult> deliverer);



    /**
     * 删除IPC设备
     */
    void deleteUserIpDevice(String deviceId, ResultDeliverer<DMPSimpleResult> deliverer);

    /**
     * 添加ipc设备
     */
    void addIpDevice2User(DMPDevInfoBuilder.IpDeviceAddItem deviceItem, ResultDeliverer<DMPSimpleResult> deliverer);


    /**
     * @param deviceId:设备id
     * @param deviceName: 设备名称
     */
    void modifyUserIpDeviceInfo(String deviceId,
                                String deviceName,
                                String ip,
                                String port,
                                String username,
                                String password,
                                Integer channelNum,ResultDeliverer<DMPSimpleResult> deliverer);

    /**
     * 获取体验ipc设备列表
     */
    void obtainExperienceIpDev(ResultDeliverer<DeviceListResult> deliverer);

    /**
     * 删除ipc 体验设备
     * @param deviceId:设备uuid
     */
    void deleteExperienceIpDevice(String deviceId, ResultDeliverer<DMPSimpleResult> deliverer);

    /**
     * 添加ipc设备
     */
    void addIpDevice2Experience(DMPDevInfoBuilder.IpDeviceAddItem deviceItem,ResultDeliverer<DMPSimpleResult> deliverer);


    /**
     * 同步体验的ipc 和 远端服务器数据
     */
    void syncIpDevice2Experience(DeviceListResult userIpDeviceList, ResultDeliverer<DMPSimpleResult> deliverer);

    /**
     * 同步体验的ipc 的用户_ID和当前用户_ID
     */
    void syncIpDevice2User(DeviceListResult userIpDeviceList,ResultDeliverer<DMPSimpleResult> deliverer);

    /**
     * @param ip:IP地址
     * @param port: 端口
     * @param password: 密码
     * @param username:用户名
     */
    void modifyExperienceIpDeviceInfo(String deviceId,
                                              String deviceName,
                                              String ip,
                                              String port,
                                              String username,
                                              String password,
                                              Integer channelNum,
                                              ResultDeliverer<DMPSimpleResult> deliverer);

    /**
     * 查询保存的临时ipc 设备列表
     */
    void obtainTempIpDev(ResultDeliverer<DeviceListResult> deliverer);

    /**
     * 添加ipc设备
     */
    void addIpDevice2Temp(DMPDevInfoBuilder.IpDeviceAddItem deviceItem,ResultDeliverer<DMPSimpleResult> deliverer);

    /**
     * @param ip:IP地址
     * @param port: 端口
     * @param password: 密码
     * @param username:用户名
     */
    void modifyTempIpDeviceInfo(String deviceId,
                                      String deviceName,
                                      String ip,
                                      String port,
                                      String username,
                                      String password,
                                      Integer channelNum,
                                      ResultDeliverer<DMPSimpleResult> deliverer);

    /**
     * 删除保存的临时ipc设备
     * @param deviceId:设备uuid
     */
    void deleteTempIpDevice(String deviceId, ResultDeliverer<DMPSimpleResult> deliverer);
}
