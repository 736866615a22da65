package com.ralrevio.sdk.objectModel.api.pojo;

import com.ralrevio.sdk.base.model.base.BaseInfo;

/**
 * One step of a networking guide: its text and the address of its picture.
 */
public class DMPNetworkingGuideStepItem extends BaseInfo {

	private String content;
	private String img;

	public String getContent() {
		return this.content;
	}

	public String getImg() {
		return this.img;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
