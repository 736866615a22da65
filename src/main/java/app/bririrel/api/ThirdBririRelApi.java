/*
 * Sends third-party binding requests to SmartApi endpoints under the host from getHostNameSafe:
 * bind, bind status, OAuth code, login-page URL and unbind. Each method puts its arguments in a
 * HashMap, has buildRequest sign it, and passes the request to doCall together with the class to
 * parse the response into. The anonymous callback turns the code, parsed response and IOException
 * into a result with DMPApiResultUtils.makeResult, and forwards the response's data, or null when
 * no response object came back. A null callback means the outcome is dropped. The only shared
 * state is the constant client tag.
 */
package app.bririrel.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback2.ResultCallback;
import app.callback2.ResultDeliverer;

import com.ralrevio.sdk.http.api.DMPApiResultUtils;
import com.ralrevio.sdk.http.http.DMPHttpManager;
import com.ralrevio.sdk.smartapi.api.bean.AlexaThirdParam;
import com.ralrevio.sdk.smartapi.api.bean.DMPOauthCodeBean;
import com.ralrevio.sdk.smartapi.api.bean.DMPRedirectUriBean;
import com.ralrevio.sdk.smartapi.api.bean.DMPThirdBririRelStatus;
import com.ralrevio.sdk.smartapi.internal.pojo.OauthCodeResp;
import com.ralrevio.sdk.smartapi.internal.pojo.RedirectUriResp;
import com.ralrevio.sdk.smartapi.internal.pojo.ThirdBririRelStatusResp;

import java.io.IOException;
import java.util.HashMap;

public class ThirdBririRelApi extends SmartApiBase {
    /**
     * Passed as the first argument to every doCall in this class.
     */
    private static final DMPHttpManager.ClientTag CLIENT_TAG = DMPHttpManager.ClientTag.DMP;

    /**
     * 绑定三方
     * @param thirdChannel 单一厂商
     * @param alexaThirdParam 厂商 附加参数
     */
    public void bindThird(int thirdChannel, @NonNull AlexaThirdParam alexaThirdParam,
                          final ResultDeliverer<DMPThirdBririRelStatus> callback) {
        // When the host lookup throws, getHostNameSafe returns an empty string, so the URL is then
        // just "/SmartApi/bindThird".
        String hostName = getHostNameSafe();
        String api = hostName + "/SmartApi/bindThird";
        HashMap<String, Object> param = new HashMap<>();
        param.put("thirdChannel", thirdChannel);
        // The caller's AlexaThirdParam object goes into the map as is, and buildSignedRequest
        // decides how it is written into the request.
        param.put("thirdParams", alexaThirdParam);
        doCall(CLIENT_TAG, buildRequest(api, param), ThirdBririRelStatusResp.class, new ResultCallback<Integer, ThirdBririRelStatusResp>() {
            @Override
            public void onResultBack(Integer code, ThirdBririRelStatusResp result, IOException e) {
                // With no callback the response is ignored; result can be null, so the data is
                // read only when it is present.
                if (callback != null) {
                    callback.deliver(DMPApiResultUtils.makeResult(code, result, e),
                            result == null ? null : result.getData());
                }
            }
        });
    }

    /**
     * Sends only the channel and parses the reply as the same ThirdBririRelStatusResp type that
     * bindThird uses.
     */
    public void getBindStatus(int thirdChannel, final ResultDeliverer<DMPThirdBririRelStatus> callback) {
        String hostName = getHostNameSafe();
        String api = hostName + "/SmartApi/getBindStatus";
        HashMap<String, Object> param = new HashMap<>();
        param.put("thirdChannel", thirdChannel);
        doCall(CLIENT_TAG, buildRequest(api, param), ThirdBririRelStatusResp.class, new ResultCallback<Integer, ThirdBririRelStatusResp>() {
            @Override
            public void onResultBack(Integer code, ThirdBririRelStatusResp result, IOException e) {
                if (callback != null) {
                    callback.deliver(DMPApiResultUtils.makeResult(code, result, e),
                            result == null ? null : result.getData());
                }
            }
        });
    }

    /**
     * 获取三方账号授权的授权码
     *
     * @param thirdChannel 三方渠道
     * @param redirectUri  授权后的回调地址
     * @param state        授权请求的 state
     */
    public void getOauthCode(int thirdChannel, @NonNull String redirectUri, @NonNull String state,
                         final ResultDeliverer<DMPOauthCodeBean> callback) {
        String hostName = getHostNameSafe();
        String api = hostName + "/SmartApi/getOauthCode";
        HashMap<String, Object> param = new HashMap<>();
        param.put("thirdChannel", thirdChannel);
        param.put("redirectUri", redirectUri);
        param.put("state", state);
        // The response is parsed as OauthCodeResp, and its data is delivered as a
        // DMPOauthCodeBean.
        doCall(CLIENT_TAG, buildRequest(api, param), OauthCodeResp.class, new ResultCallback<Integer, OauthCodeResp>() {
            @Override
            public void onResultBack(Integer code, OauthCodeResp result, IOException e) {
                if (callback != null) {
                    callback.deliver(DMPApiResultUtils.makeResult(code, result, e),
                            result == null ? null : result.getData());
                }
            }
        });
    }

    /**
     * 获取三方登录页面地址
     *
     * @param alexaThirdParam 厂商 附加参数
     */
    public void getThirdUrl(@Nullable AlexaThirdParam alexaThirdParam,
                         final ResultDeliverer<DMPRedirectUriBean> callback) {
        String hostName = getHostNameSafe();
        String api = hostName + "/SmartApi/getThirdUrl";
        HashMap<String, Object> param = new HashMap<>();
        // Unlike the other methods, the channel is fixed here rather than taken from the caller.
        param.put("thirdChannel", 9);
        // Only skillStage is copied into a fresh AlexaThirdParam, so any other fields the caller
        // set are not sent.
        if (alexaThirdParam != null) {
            AlexaThirdParam params = new AlexaThirdParam();
            params.setSkillStage(alexaThirdParam.getSkillStage());
            param.put("thirdParams", params);
        } else {
            // A null argument still sends an empty AlexaThirdParam, so the thirdParams key is
            // always present.
            param.put("thirdParams", new AlexaThirdParam());
        }
        doCall(CLIENT_TAG, buildRequest(api, param), RedirectUriResp.class, new ResultCallback<Integer, RedirectUriResp>() {
            @Override
            public void onResultBack(Integer code, RedirectUriResp result, IOException e) {
                if (callback != null) {
                    callback.deliver(DMPApiResultUtils.makeResult(code, result, e),
                            result == null ? null : result.getData());
                }
            }
        });
    }

    public void unbindThird(int thirdChannel, final ResultDeliverer<DMPThirdBririRelStatus> callback) {
        String hostName = getHostNameSafe();
        // The path spells "unBindThird" with a capital B, unlike the method name.
        String api = hostName + "/SmartApi/unBindThird";
        HashMap<String, Object> param = new HashMap<>();
        param.put("thirdChannel", thirdChannel);
        doCall(CLIENT_TAG, buildRequest(api, param), ThirdBririRelStatusResp.class, new ResultCallback<Integer, ThirdBririRelStatusResp>() {
            @Override
            public void onResultBack(Integer code, ThirdBririRelStatusResp result, IOException e) {
                if (callback != null) {
                    callback.deliver(DMPApiResultUtils.makeResult(code, result, e),
                            result == null ? null : result.getData());
                }
            }
        });
    }
}
