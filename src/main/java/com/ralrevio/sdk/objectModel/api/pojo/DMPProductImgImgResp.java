/*
 * Typed response whose payload is a list of DMPProductImgInfo entries.
 */
package com.ralrevio.sdk.objectModel.api.pojo;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

import java.util.List;

public class DMPProductImgImgResp extends BaseNewApiResp<List<DMPProductImgInfo>>{
}
