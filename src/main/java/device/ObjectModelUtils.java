/*
 * Helpers for device object models and JSON: look up a function id by its code with a fallback of
 * 20000, parse a JSON string, or walk nested keys, returning null instead of throwing.
 */
package device;

import com.ralrevio.sdk.objectModel.api.pojo.DMPObjectModelInfo;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * DMP设备对象模型相关辅助工具
 *
 */
public class ObjectModelUtils {

    /** 默认功能ID: 20000 */
    private static int defaultFunId = 20000;

    /**
     * 查找功能ID
     * @param model 设备对象模型
     * @param funCode 功能码
     * @return 功能ID
     */
    public static int findFunId(DMPObjectModelInfo model, String funCode) {
        if (model == null)
            return defaultFunId;

        // funCode must be non-null whenever the list has entries, since equals is called on it;
        // the first entry with a matching code wins.
        List<DMPProductConfig> funcs = model.getProductFun(); // 功能列表
        for (DMPProductConfig fun : funcs) {
            if (funCode.equals(fun.getFunCode()))
                return fun.getFunId();
        }

        return defaultFunId;
    }


    /**
     * 解析JSON字符串
     * @param jsonString JSON字符串
     * @return JSON对象
     */
    public static JSONObject parseJson(String jsonString) {
        try {
            return new JSONObject(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 查找嵌套JSON对象内层次键值
     * @param jsonString JSON字符串
     * @param keys 层次嵌套键值
     * @return 键值对应的对象, 未定义或取值异常则为null
     */
    public static Object getJsonValue(String jsonString, String... keys) {
        if (keys.length == 0)
            return null;

        try {
            JSONObject root = parseJson(jsonString);
            if (root == null)
                return null;
            // Every key but the last must name a nested object, and the value under the last key
            // is returned as is. For example, keys ("a","b") on {"a":{"b":5}} step into a and then
            // return 5. A missing key or a step onto a non-object throws JSONException, which is
            // caught below and gives null.
            for (int i = 0; i < keys.length; ++i)
                if (i == keys.length - 1)
                    return root.get(keys[i]);
                else
                    root = root.getJSONObject(keys[i]);
        } catch (JSONException e) {
        }

        return null;
    }
}
