package com.ralrevio.sdk.objectModel.api.pojo;

import com.ralrevio.sdk.base.model.base.BaseInfo;

/**
 * One language the products support: its code and name.
 */
public class DMPLanguageItem extends BaseInfo {
	private String languageCode;
	private String languageName;

	public String getLanguageCode() {
		return this.languageCode;
	}

	public String getLanguageName() {
		return this.languageName;
	}
}
