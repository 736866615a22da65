/*
 * Adds an operator list to what BaseInfo holds; getList returns the stored reference, which is
 * null until assigned.
 */
package com.ralrevio.sdk.jdmpDvas.api.bean;

import com.ralrevio.sdk.base.model.base.BaseInfo;

import java.util.List;

public class DMPOperatorListBean extends BaseInfo {
    /**
     * 运营商列表
     */
    private List<DMPOperatorBean> list;

    public List<DMPOperatorBean> getList() {
        return list;
    }

    public void setList(List<DMPOperatorBean> list) {
        this.list = list;
    }
}
