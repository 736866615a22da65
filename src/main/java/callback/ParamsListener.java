/*
 * Supplies a value for each method and parameter pair, and receives a map of named values.
 */
package callback;

import java.util.Map;

public interface ParamsListener {
    Object getParamValue(String method,int param);
    void onParamsReady(Map<String,Object>params);
}
