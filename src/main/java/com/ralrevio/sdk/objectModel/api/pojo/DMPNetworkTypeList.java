package com.ralrevio.sdk.objectModel.api.pojo;

import com.ralrevio.sdk.base.model.base.BaseInfo;

import java.util.List;

/**
 * The product categories with the network types and networking guides of each.
 */
public class DMPNetworkTypeList extends BaseInfo {
	private List<DMPNetworkTypeItem> list;

	public List<DMPNetworkTypeItem> getList() {
		return this.list;
	}

	public void setList(List<DMPNetworkTypeItem> list) {
		this.list = list;
	}
}
