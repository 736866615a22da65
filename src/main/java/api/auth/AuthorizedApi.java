/*
 * Base class for API wrappers that need an access token and the app language. The token comes from
 * the per-instance field when it is set, and otherwise from the SDK environment. Results go to
 * DMPApiResultUtils to be called back on the UI thread, and a null deliverer means the result is
 * dropped.
 */
package api.auth;

import com.ralrevio.sdk.http.api.DMPApiResultUtils;
import com.ralrevio.sdk.http.api.DMPOpenApiSDK;
import com.ralrevio.sdk.http.api.base.BaseAPI;

import app.callback2.ResultDeliverer;
import app.callback2.Task2;
import app.response.ApiResult;

public class AuthorizedApi extends BaseAPI {
    /**
     * 为空时使用全局的access token。
     */
    protected String accessToken;

    protected String getAppLanguage() {
        return DMPOpenApiSDK.getInstance().getEnvImpl().getAppLanguage();
    }

    protected String getAccessToken() {
        // A null field is looked up in the environment on every call, so a later change to the
        // global token is picked up without resetting this object.
        return this.accessToken == null ? DMPOpenApiSDK.getInstance().getEnvImpl().getAccessToken() : this.accessToken;
    }

    /**
     * @param deliver      用于回调到Android主线程
     * @param apiCode      返回的API code
     * @param data         返回的数据
     */
    protected <T> void postResult(ResultDeliverer<T> deliver, ApiResult apiCode, T data) {
        if (deliver == null) {
            return;
        }
        DMPApiResultUtils.callbackOnUIThread(deliver, apiCode, data);
    }

    protected void postVoidResult(Task2 deliver, ApiResult apiCode) {
        if (deliver == null) {
            return;
        }
        DMPApiResultUtils.callbackOnUIThread(deliver, apiCode);
    }
}
