/*
 * One top-level category, with its code and display name, and the subcategories nested under it.
 * DMPProductCategoryResp returns a list of these items, so each subcategory, with its icon,
 * network types and guides, is reached through one of these parents.
 */
package com.ralrevio.sdk.objectModel.api.pojo;

import com.ralrevio.sdk.base.model.base.BaseInfo;

import java.util.List;

public class DMPNetworkTypeItem extends BaseInfo{
	private String categoryCode;
	private String categoryName;
	/**
	 * Holds the second level of the tree. A null value means no subcategories were set.
	 */
	private List<DMPSubCategoryItem> subCategories;
	
	public DMPNetworkTypeItem() {
	}
	
	public String getCategoryCode() {
		return this.categoryCode;
	}
	
	public String getCategoryName() {
		return this.categoryName;
	}
	
	public List<DMPSubCategoryItem> getSubCategories() {
		return this.subCategories;
	}
	
	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}
	
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	
	public void setSubCategories(List<DMPSubCategoryItem> subCategories) {
		this.subCategories = subCategories;
	}

}
