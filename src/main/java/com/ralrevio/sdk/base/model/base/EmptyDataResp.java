/*
 * Response whose data payload is left as a raw Gson JsonObject.
 */
package com.ralrevio.sdk.base.model.base;

import com.google.gson.JsonObject;

public class EmptyDataResp extends BaseNewApiResp<JsonObject> {
}
