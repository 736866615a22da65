package com.ralrevio.sdk.jdmpdevlist.api;

import androidx.annotation.IntRange;

import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPAccountShareDeviceList;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPAddShareDeviceResult;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPReceivedShareDeviceList;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPShareDeviceList;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPShareQRCodeResult;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPSimpleResult;
import com.ralrevio.sdk.jdmpbase.api.support.DMPDevListEnums;

import java.util.List;

import app.callback2.ResultDeliverer;

/**
 * 设备分享相关的接口
 */
public interface ISharePlugin {


    /*******************************接口二： 增删改查（处理用户分享设备)*****************************************/

    /**
     * 获取我分享给好友的设备列表
     */
    void obtainShareDeviceList(ResultDeliverer<DMPShareDeviceList> deliverer);

    /**
     * 获取我接收的分享设备列表
     */
    void obtainReceivedShareDeviceList(ResultDeliverer<DMPReceivedShareDeviceList> deliverer);

    /**
     * 删除分享设备
     *
     * @param deviceId 设备ID
     * @param appLanguage app language
     */
    void deleteShareDevice(String deviceId, String appLanguage, ResultDeliverer<DMPSimpleResult> deliverer);

    /**
     * 删除分享设备
     *
     * @param deviceIds   设备ID列表
     * @param appLanguage app language
     */
    void deleteShareDevice(List<String> deviceIds, String appLanguage, ResultDeliverer<DMPSimpleResult> deliverer);

    /**
     * 生成分享设备二维码
     *
     * @param deviceId     设备ID
     * @param permission   分享设备权限
     * @param lifeSpan     多少秒失效
     * @param availableNum 可使用的次数
     */
    void genDeviceShareQRCode(String deviceId, int permission, @IntRange(from = 0) int lifeSpan, @IntRange(from = 0) int availableNum,
                              ResultDeliverer<DMPShareQRCodeResult> deliverer);

    /*******************************接口三： 增删改查(对分享的设备进行处理)*****************************************/

    /**
     * 使用分享二维码添加分享设备
     *
     * @param shareToken 分享码
     * @param appLanguage app language
     */
    void addShareDeviceByShareToken(String shareToken, String appLanguage, ResultDeliverer<DMPAddShareDeviceResult> deliverer);

    /**
     * 使用分享二维码添加分享设备
     *
     * @param shareToken 分享码
     */
    void addShareDeviceByShareToken(String shareToken, ResultDeliverer<DMPAddShareDeviceResult> deliverer);


    /**
     * 删除分享设备
     *
     * @param deviceIds 设备ID列表
     */
    void deleteShareDevice(List<String> deviceIds, ResultDeliverer<DMPSimpleResult> deliverer);

    /*******************************接口四：修改分享设备对应用户权限相关信息*****************************************/

    /**
     * 按账户分享设备
     *
     * @param deviceId     设备ID
     * @param accountId    账户名
     * @param permission   分享权限 (1:用户管理权限,2:超级管理员,3:只读权限，4:控制权限)
     * @param lifeSpan     多少秒失效
     * @param availableNum 可使用的次数
     * @param appLanguage  app language
     */
    void shareDeviceToAccount(String accountId, String deviceId, int permission, @IntRange(from = 0) int lifeSpan,
                              @IntRange(from = 0) int availableNum, String appLanguage, ResultDeliverer<DMPSimpleResult> deliverer);

    /**
     * 按账户分享设备
     *
     * @param deviceId     设备ID
     * @param accountId    账户名
     * @param permission   分享权限 (1:用户管理权限,2:超级管理员,3:只读权限，4:控制权限)
     * @param lifeSpan     多少秒失效
     * @param availableNum 可使用的次数
     */
    void shareDeviceToAccount(String accountId, String deviceId, int permission, @IntRange(from = 0) int lifeSpan,
                              @IntRange(from = 0) int availableNum, ResultDeliverer<DMPSimpleResult> deliverer);

    /**
     * 确认与拒绝接受分享设备
     *
     * @param shareTokenId 分享设备id的 token
     * @param appLanguage      app language
     * @param status           处理结果(1:同意，2:拒绝)
     */
    void confirmReceivedShareDevice(String shareTokenId, @DMPDevListEnums.SHARE_RECEIVED_STATUS int status,
                                    String appLanguage, ResultDeliverer<DMPSimpleResult> deliverer);

    /**
     * 确认与拒绝接受分享设备
     *
     * @param shareTokenId ｛device token id｝token 相当于桥梁
     * @param status           处理结果(1:同意，2:拒绝)
     */
    void confirmReceivedShareDevice(String shareTokenId, @DMPDevListEnums.SHARE_RECEIVED_STATUS int status,
                                    ResultDeliverer<DMPSimpleResult> deliverer);

    /**
     * 修改分享设备权限
     *
     * @param deviceId 设备id
     * @param accountId    账号id
     * @param permission   权限
     * @param expireTime   过期时间
     */
    void modifyShareSetting(String deviceId, String accountId, int permission, long expireTime, ResultDeliverer<DMPSimpleResult> deliverer);


    /*******************************云存储分享设备*****************************************/


    void deleteShareDeviceWithUser(String deviceId, String accountId, String appLanguage, ResultDeliverer<DMPSimpleResult> deliverer);

    void deleteShareDeviceWithUser(String deviceId, List<String> accountIds, String appLanguage, ResultDeliverer<DMPSimpleResult> deliverer);

    /**
     * This three-argument form leaves out appLanguage and is the only overload taking three arguments,
     * so a null accountIds list here is unambiguous.
     */
    void deleteShareDeviceWithUser(String deviceId, List<String> accountIds, ResultDeliverer<DMPSimpleResult> deliverer);


    /**
     * 查询当前账号分享设备状态
     */
    void queryAccountShareDeviceStatus(ResultDeliverer<DMPAccountShareDeviceList> deliverer);


}
