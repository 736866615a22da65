package com.ralrevio.sdk.jdmpDvas.api.bean;

/**
 * 描述：云存储-是否允许领取服务
 */
public class DMPDvasAllowRecFreeInfo extends DMPDvasAllowBuyInfo {

}
