/*
 * Typed response whose payload is a list of area entries, built on BaseNewApiResp.
 */
package com.ralrevio.sdk.login.pojo.jdmp;

import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.login.api.result.pojo.DMPAreaInfo;

import java.util.List;

public class DMPPROTAreaListResp extends BaseNewApiResp<List<DMPAreaInfo>> {
}
