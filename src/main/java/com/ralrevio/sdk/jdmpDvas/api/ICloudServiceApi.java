/*
 * Declares the asynchronous cloud-service operations: listing services for a user or a device,
 * binding and unbinding a device's service, changing service status, checking what can be bought,
 * and some deprecated free-gift and goods queries. Every method returns void and delivers its
 * result through a ResultDeliverer. Status and filter ints carry DMPDvasConstants annotations, so
 * callers pass those constants rather than raw numbers.
 */
package com.ralrevio.sdk.jdmpDvas.api;

import com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasAllowBuyInfoList;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasAllowRecFreeInfoList;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasGoodsList;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasRecFreeResultList;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasServiceList;
import com.ralrevio.sdk.jdmpDvas.api.support.DMPDvasConstants;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPSimpleResult;

import java.util.List;

import app.callback2.ResultDeliverer;

public interface ICloudServiceApi {
    /**
     * 获取所有服务列表
     * @param callback 返回服务列表
     */
    void obtainUserCompatServiceList(ResultDeliverer<DMPDvasServiceList> callback);

    /**
     * 获取所有服务列表
     * @param listener 返回服务列表
     */
    void obtainUserServiceList(@DMPDvasConstants.DVAS_QUERY_CLOUD_SERVICE_BIND_STATUS int bindStatus, @DMPDvasConstants.DVAS_QUERY_CLOUD_SERVICE_STATUS int serviceStatus, @DMPDvasConstants.DVAS_QUERY_CLOUD_SERVICE_EXPIRED_STATUS int expiredStatus, ResultDeliverer<DMPDvasServiceList> listener);

    /**
     * Same result type as the filtered overload above, but takes no bind, service or expiry
     * filter.
     */
    void obtainUserServiceList(ResultDeliverer<DMPDvasServiceList> listener);

    /**
     * 获取设备服务列表
     */
    void obtainDeviceServiceList(String deviceId, int serviceType, ResultDeliverer<DMPDvasServiceList> callback);

    /**
     * Multi-type form of the query above, taking a list of service types instead of a single int.
     */
    void obtainDeviceServiceList(String deviceId, List<Integer> serviceTypeArray, ResultDeliverer<DMPDvasServiceList> callback);

    /**
     * 设备绑定服务
     */
    void deviceBindCloud(String deviceId, int serviceType, String packageId, ResultDeliverer<DMPSimpleResult> callback);


    /**
     * 设备解绑服务
     */
    void deviceUnBindCloud(String deviceId, int serviceType, ResultDeliverer<DMPSimpleResult> callback);

    /**
     * Unbinds a list of service types for one device in a single call, reporting one
     * DMPSimpleResult.
     */
    void deviceUnBindCloud(String deviceId, List<Integer> serviceTypeArray, ResultDeliverer<DMPSimpleResult> callback);

    /**
     * 修改服务状态
     */
    void modifyServiceStatus(String deviceId, int serviceType, @DMPDvasConstants.DVAS_CLOUD_SERVICE_STATUS int serviceStatus, ResultDeliverer<DMPSimpleResult> callback);

    /**
     * Applies one annotated status value to a list of service types on the device, reporting one
     * DMPSimpleResult.
     */
    void modifyServiceStatus(String deviceId, List<Integer> serviceTypeArray, @DMPDvasConstants.DVAS_CLOUD_SERVICE_STATUS int serviceStatus, ResultDeliverer<DMPSimpleResult> callback);

    /**
     * 查询可领取赠送
     */
    @Deprecated
    void checkDeviceReceiveFree(List<String> deviceIds, ResultDeliverer<DMPDvasAllowRecFreeInfoList> listener);

    /**
     * 领取赠送
     */
    @Deprecated
    void receiveFreeGoods(String deviceId, int serviceType, List<Integer> goodsIds, String channel, ResultDeliverer<DMPDvasRecFreeResultList> callback);

    /**
     * 查询可购买服务
     */
    void checkAllowBuyDeviceService(List<String> deviceIds, ResultDeliverer<DMPDvasAllowBuyInfoList> listener);

    /**
     * Deprecated goods query filtered by three annotated flags and a list of product types for one
     * device.
     */
    @Deprecated
    void obtainGoodsList(String deviceId, @DMPDvasConstants.DVAS_GOODS_SALE_STATUS int saleStatus, @DMPDvasConstants.DVAS_GOODS_PROMO_STATUS int isSupportPromotion, @DMPDvasConstants.DVAS_GOODS_FACTORY_STATUS int isForeignGoods, List<Integer> productTypes, ResultDeliverer<DMPDvasGoodsList> listener);

}
