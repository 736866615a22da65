/*
 * Describes one networking guide: its type, network mode and product model, plus an ordered list
 * of step items. Both DMPDeviceNetworkingGuides and DMPSubCategoryItem hold lists of these
 * entries.
 */
package com.ralrevio.sdk.objectModel.api.pojo;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.objectModel.api.DMPProductConstants;

import java.util.List;

public class DMPDeviceNetworkingGuidesItem extends BaseInfo {
	
	private String guideType;
	private int networkMode;
	private String productModel;
	private List<DMPNetworkingGuideStepItem> step;

	public DMPDeviceNetworkingGuidesItem() {
	}

	public String getGuideType() {
		return this.guideType;
	}
	
	/**
	 * The annotation limits callers to the mode constants in DMPProductConstants. setNetworkMode
	 * is not annotated, so it stores any int unchecked.
	 */
	@DMPProductConstants.NET_WORK_MODE
	public int getNetworkMode() {
		return this.networkMode;
	}
	
	public String getProductModel() {
		return this.productModel;
	}
	
	public List<DMPNetworkingGuideStepItem> getStep() {
		return this.step;
	}
	
	public void setGuideType(String guideType) {
		this.guideType = guideType;
	}
	
	public void setNetworkMode(int networkMode) {
		this.networkMode = networkMode;
	}
	
	public void setProductModel(String productModel) {
		this.productModel = productModel;
	}
	
	public void setStep(List<DMPNetworkingGuideStepItem> step) {
		this.step = step;
	}
}
