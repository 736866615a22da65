/*
 * Typed response carrying image-upload info through BaseNewApiResp.
 */
package com.ralrevio.sdk.login.pojo.jdmp;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

public class DMPPROTImagesUploadResp extends BaseNewApiResp<DMPPROTImagesUploadInfo> {
}
