/*
 * A subcategory inside a DMPNetworkTypeItem. It holds its code, name and icon URL, a language
 * code, the network type strings it supports, and the networking guide entries that apply to it.
 * The getters and setters read and write the fields directly.
 */
package com.ralrevio.sdk.objectModel.api.pojo;

import com.ralrevio.sdk.base.model.base.BaseInfo;

import java.util.List;

public class DMPSubCategoryItem extends BaseInfo {
	private String categoryCode;
	private String categoryName;
	private String iconUrl;
	private String languageCode;
	/**
	 * These are plain strings, held separately from the guide entries below. Nothing in this class
	 * checks that the two lists agree.
	 */
	private List<String> networkTypes;
	/**
	 * Holds the same DMPDeviceNetworkingGuidesItem type that DMPDeviceNetworkingGuides uses, so
	 * guide steps can be read straight from the category tree.
	 */
	private List<DMPDeviceNetworkingGuidesItem> networkingGuides;
	
	public DMPSubCategoryItem() {
	}
	
	public String getCategoryCode() {
		return this.categoryCode;
	}
	
	public String getCategoryName() {
		return this.categoryName;
	}
	
	public String getIconUrl() {
		return this.iconUrl;
	}

	/**
	 * The getter is marked deprecated, but setLanguageCode is not, so the field can still be
	 * written without a warning.
	 */
	@Deprecated
	public String getLanguageCode() {
		return this.languageCode;
	}
	
	public List<String> getNetworkTypes() {
		return this.networkTypes;
	}
	
	public List<DMPDeviceNetworkingGuidesItem> getNetworkingGuides() {
		return this.networkingGuides;
	}
	
	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}
	
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	
	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}
	
	public void setNetworkTypes(List<String> networkTypes) {
		this.networkTypes = networkTypes;
	}
	
	public void setNetworkingGuides(List<DMPDeviceNetworkingGuidesItem> networkingGuides) {
		this.networkingGuides = networkingGuides;
	}
}
