/*
 * Public-field holder pairing a key name with a JSONArray.
 */
package com.ralrevio.sdk.base.pojo;

import org.json.JSONArray;

public class JSONArrayInfo {
    public String keyName;
    public JSONArray array;
}
