/*
 * Declares device operations, returned to callers by DMPDeviceListSDK.getDevicePlugin. They cover
 * three device collections: user devices, read from cache or remote, plus experience devices and
 * temp devices. Adding to experience or temp takes a DMPDevInfoBuilder.AddItem, and editing them
 * takes a ModifyItem. Editing a user device instead takes loose fields: name, username, password
 * and an int passwordSource. User devices can be deleted by id alone or by id plus userName,
 * through two overloads. The firmware query marks fwType with DEVICE_FIRMWARE_TYPE, so lint admits
 * only DEVICE_FIRMWARE_TYPE_MODULE, value 1, there.
 */
package com.ralrevio.sdk.jdmpdevlist.api;

import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPDeviceFirmwareInfo;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPDeviceStatusList;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPSimpleResult;
import com.ralrevio.sdk.jdmpbase.api.support.DMPDevListEnums;
import com.ralrevio.sdk.jdmpdevlist.api.support.DMPDevInfoBuilder;

import devicemodel.DeviceInfo2;
import devicemodel.DeviceListResult;

import java.util.List;

import app.callback2.ResultDeliverer;

/**
 * Every method is void and hands its outcome to the ResultDeliverer passed last, so a caller sees
 * a result only when an implementation completes that deliverer. List reads deliver
 * DeviceListResult, while adds, edits, deletes and setDeviceImage deliver DMPSimpleResult. The
 * firmware query delivers DMPDeviceFirmwareInfo, and the batch status query, given a list of
 * device id strings, delivers DMPDeviceStatusList.
 */
public interface IDevicePlugin {

    /**
     * 获取当前用户的设备
     */
    void obtainUserDeviceListFromCache(ResultDeliverer<DeviceListResult> deliverer);

    /**
     * 获取远端所有的设备
     */
    void obtainUserDeviceListFromRemote(ResultDeliverer<DeviceListResult> deliverer);

    /**
     * 删除当前用户设备
     */
    void deleteUserDevice(String deviceId, ResultDeliverer<DMPSimpleResult> deliverer);

    /**
     * @param deviceId:设备id
     * @param userName: 设备用户名
     */
    void deleteUserDevice(String deviceId, String userName, ResultDeliverer<DMPSimpleResult> deliverer);

    /**
     * 添加临时设备
     *
     * @param deviceInfo: 设备信息
     */
    void addTempDevice(DMPDevInfoBuilder.AddItem deviceInfo,
                       ResultDeliverer<DMPSimpleResult> deliverer);

    /**
     * @param deviceId:   设备id
     * @param deviceName: 设备名称
     * @param passwordSource: 密码来源
     * @param password:   设备密码
     * @param username:   设备用户名
     */
    void modifyUserDeviceInfo(String deviceId,
                              String deviceName,
                              String username,
                              String password,
                              int passwordSource,
                              ResultDeliverer<DMPSimpleResult> deliverer);


    /**
     * 获取当前用户体验设备
     */
    void obtainExperienceDeviceList(ResultDeliverer<DeviceListResult> deliverer);

    /**
     * 获取临时设备列表
     */
    void obtainTempDeviceList(ResultDeliverer<DeviceListResult> deliverer);

    /**
     * 删除体验设备
     *
     * @param deviceId:设备uuid
     */
    void deleteExperienceDevice(String deviceId, ResultDeliverer<DMPSimpleResult> deliverer);

    /**
     * 删除临时设备
     *
     * @param deviceId:设备uuid
     */
    void deleteTempDevice(String deviceId, ResultDeliverer<DMPSimpleResult> deliverer);

    /**
     * 添加设备到体验列表
     */
    void addExperienceDevice(DMPDevInfoBuilder.AddItem deviceInfo,
                             ResultDeliverer<DMPSimpleResult> deliverer);


    /**
     * @param deviceInfo: 设备信息
     */
    void modifyExperienceDeviceInfo(DMPDevInfoBuilder.ModifyItem deviceInfo,
                                    ResultDeliverer<DMPSimpleResult> deliverer);

    /**
     * @param deviceInfo: 设备信息
     */
    void modifyTempDeviceInfo(DMPDevInfoBuilder.ModifyItem deviceInfo,
                              ResultDeliverer<DMPSimpleResult> deliverer);

    /**
     * 直接从服务端获取设备固件信息
     *
     * @param productId       产品ID
     * @param firmwareMagic   固件标识
     * @param firmwareVersion 当前版本号
     */
    void obtainUserDeviceFWInfo(String deviceId, String productId, String firmwareMagic, int firmwareVersion, @DMPDevListEnums.DEVICE_FIRMWARE_TYPE int fwType, ResultDeliverer<DMPDeviceFirmwareInfo> deliverer);

    /**
     * 设置设备图片
     */
    void setDeviceImage(DeviceInfo2 bean, String snapshotPath, ResultDeliverer<DMPSimpleResult> deliverer);

    /**
     * 批量查询设备状态
     */
    void obtainDeviceStatusWithDeviceIds(List<String> deviceIds, ResultDeliverer<DMPDeviceStatusList> deliverer);
}
