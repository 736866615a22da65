/*
 * Holds the networking guides for one product: a list of guide entries, together with the network
 * mode, product id and product model they belong to. It is a mutable bean with a no-argument
 * constructor. Fields stay null or zero until a setter runs. The setters store the list reference
 * they are given as it is.
 */
package com.ralrevio.sdk.objectModel.api.pojo;

import com.ralrevio.sdk.base.model.base.BaseInfo;

import java.util.List;

public class DMPDeviceNetworkingGuides extends BaseInfo {
	private List<DMPDeviceNetworkingGuidesItem> guideList;
	/**
	 * This getter carries no NET_WORK_MODE annotation, unlike the one in
	 * DMPDeviceNetworkingGuidesItem, so no range hint is checked on it.
	 */
	private int networkMode;
	private String productId;
	private String productModel;
	
	public DMPDeviceNetworkingGuides() {
	}
	
	public List<DMPDeviceNetworkingGuidesItem> getGuideList() {
		return this.guideList;
	}
	
	public int getNetworkMode() {
		return this.networkMode;
	}
	
	public String getProductId() {
		return this.productId;
	}
	
	public String getProductModel() {
		return this.productModel;
	}
	
	public void setGuideList(List<DMPDeviceNetworkingGuidesItem> guideList) {
		this.guideList = guideList;
	}
	
	public void setNetworkMode(int networkMode) {
		this.networkMode = networkMode;
	}
	
	public void setProductId(String productId) {
		this.productId = productId;
	}
	
	public void setProductModel(String productModel) {
		this.productModel = productModel;
	}
}
