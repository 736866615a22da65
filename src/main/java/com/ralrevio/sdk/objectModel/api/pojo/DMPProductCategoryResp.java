/*
 * Typed response whose payload is a list of top-level DMPNetworkTypeItem categories.
 */
package com.ralrevio.sdk.objectModel.api.pojo;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

import java.util.List;

public class DMPProductCategoryResp extends BaseNewApiResp<List<DMPNetworkTypeItem>> {
}
