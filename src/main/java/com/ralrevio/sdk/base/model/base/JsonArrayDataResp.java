/*
 * Response whose data payload is left as a raw Gson JsonArray.
 */
package com.ralrevio.sdk.base.model.base;

import com.google.gson.JsonArray;

public class JsonArrayDataResp extends BaseNewApiResp<JsonArray> {
}
