/*
 * Declares LTE operator lookups, both asynchronous through ResultDeliverer: a batch form taking a
 * list of search beans and returning a list bean, and a single form keyed by mcc and mnc.
 */
package com.ralrevio.sdk.jdmpDvas.api;

import com.ralrevio.sdk.jdmpDvas.api.bean.DMPOperatorBean;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPOperatorListBean;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPOperatorSearchBean;

import java.util.List;

import app.callback2.ResultDeliverer;

/**
 * Lte网络接口
 */
public interface IDMPLteManager {

    void getOperatorInfo(List<DMPOperatorSearchBean> params, ResultDeliverer<DMPOperatorListBean> callBack);

    /**
     *
     * @param mcc 地区编码
     * @param mnc 网络编码
     */
    void getOperatorInfo(String mcc, String mnc, ResultDeliverer<DMPOperatorBean> callBack);
}
