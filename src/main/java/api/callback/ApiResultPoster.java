/*
 * Hands an API result, and optionally an info value, together with a callback to
 * DMPApiResultUtils.callbackOnUIThread, which does the actual delivery.
 */
package api.callback;

import com.ralrevio.sdk.http.api.DMPApiResultUtils;

import app.callback2.ResultDeliverer;
import app.callback2.Task2;

import app.response.ApiResult;

public class ApiResultPoster {
    public static <INFO> void postResult(ResultDeliverer<INFO> callback, ApiResult result, INFO info) {
        DMPApiResultUtils.callbackOnUIThread(callback, result, info);
    }

    public static void postVoidResult(Task2 callback, ApiResult result) {
        DMPApiResultUtils.callbackOnUIThread(callback, result);
    }
}
