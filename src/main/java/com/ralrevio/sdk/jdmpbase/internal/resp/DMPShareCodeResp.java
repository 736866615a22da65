package com.ralrevio.sdk.jdmpbase.internal.resp;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPShareQRCodeResult;

/**
 * 生成分享二维码
 */
public class DMPShareCodeResp extends BaseNewApiResp<DMPShareQRCodeResult> {
}
