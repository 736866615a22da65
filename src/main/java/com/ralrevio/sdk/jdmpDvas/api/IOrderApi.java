package com.ralrevio.sdk.jdmpDvas.api;

import com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasOrderDetail;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasOrderList;
import com.ralrevio.sdk.jdmpDvas.api.support.DMPDvasConstants;

import java.util.List;

import app.callback2.ResultDeliverer;

/**
 * 订单相关接口
 */
public interface IOrderApi {

    /**
     * 获取所有订单列表
     */
    void obtainCloudOrderList(List<String> deviceIds, @DMPDvasConstants.DVAS_ORDER_STATUS int orderStatus, int pageIndex, int pageSize, int sortByTime, ResultDeliverer<DMPDvasOrderList> listener);


    /**
     * 获取订单列表
     */
    void obtainCloudOrderList(String deviceId, @DMPDvasConstants.DVAS_ORDER_STATUS int orderStatus, int pageIndex, int pageSize, int sortByTime, ResultDeliverer<DMPDvasOrderList> listener);

    /**
     * 订单详情
     */
    void queryCloudOrderDetail(String orderId, ResultDeliverer<DMPDvasOrderDetail> listener);

}
