/*
 * Fixes BaseNewApiResp's type argument to DMPOperatorListBean, giving a concrete response type.
 */
package com.ralrevio.sdk.jdmpDvas.api.bean;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

public class DMPOperatorResp extends BaseNewApiResp<DMPOperatorListBean> {

}
