/*
 * Public-field holder pairing a key name with a JSONObject, plus a shallow copy.
 */
package com.ralrevio.sdk.base.pojo;

import org.json.JSONObject;

public class JSONObjectInfo {
    public String keyName;
    public JSONObject object;

    public JSONObjectInfo cloneSelf(){
        JSONObjectInfo info = new JSONObjectInfo();
        // The clone shares the same JSONObject instance, so edits to it show in both.
        info.object = object;
        info.keyName = keyName;

        return info;
    }
}
