/*
 * Response type binding BaseNewApiResp to a DMPUploadFileResult payload.
 */
package com.ralrevio.sdk.appapi.internal.pojo;

import com.ralrevio.sdk.appapi.api.model.DMPUploadFileResult;
import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

public class DMPUploadFileResp extends BaseNewApiResp<DMPUploadFileResult> {
}
