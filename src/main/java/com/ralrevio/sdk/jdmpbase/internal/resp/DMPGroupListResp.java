/*
 * Names a response type whose payload is a GroupList.
 */
package com.ralrevio.sdk.jdmpbase.internal.resp;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

import devicemodel.GroupList;

public class DMPGroupListResp extends BaseNewApiResp<GroupList> {
}
