/*
 * Sends account, login, verification-code, profile and image-upload requests to the account
 * service and turns each reply into a callback result. Nearly every method follows one pattern:
 * buildBaseParams seeds a parameter map, the method adds its own fields, a sign is computed over
 * the map, and the map is posted as JSON through BaseAPI.doCall, where code 1 is treated as
 * success before ResultUtils.makeResult wraps the outcome. Password login, login-code and
 * change-password-code requests first look up the account's domain in UserCache and, when it is
 * missing, run seekDomain and continue from its callback. Two static fields are shared by every
 * instance: getCaptcha stores a serverDomain header and getAreaList stores the area list, and
 * resolveApiDomain reads both, so the two registration requests take their host from whichever of
 * those calls ran earlier.
 */
package login.remote;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.base.model.base.EmptyDataResp;
import com.ralrevio.sdk.encrypt.EncryptionUtil;
import com.ralrevio.sdk.http.api.DMPOpenApiSDK;
import com.ralrevio.sdk.http.api.base.BaseAPI;
import com.ralrevio.sdk.http.http.DMPHttpManager;
import com.ralrevio.sdk.login.api.DMPLoginSDK;
import com.ralrevio.sdk.login.api.cache.UserCache;
import com.ralrevio.sdk.login.api.result.pojo.DMPAccountInfo;
import com.ralrevio.sdk.login.api.result.pojo.DMPAreaInfo;
import com.ralrevio.sdk.login.api.result.pojo.DMPAreaList;
import com.ralrevio.sdk.login.api.result.pojo.DMPCheckAccountBean;
import com.ralrevio.sdk.login.api.result.pojo.DMPCheckAccountResp;
import com.ralrevio.sdk.login.api.result.pojo.DMPImagesUploadInfo;
import com.ralrevio.sdk.login.api.result.pojo.DMPLoginInfo;
import com.ralrevio.sdk.login.api.result.pojo.DMPLoginLogItem;
import com.ralrevio.sdk.login.api.result.pojo.DMPLoginLogList;
import com.ralrevio.sdk.login.api.result.pojo.DMPRefreshTokenInfo;
import com.ralrevio.sdk.login.api.result.pojo.DMPTokenVaildInfo;
import com.ralrevio.sdk.login.api.result.utils.ResultUtils;
import com.ralrevio.sdk.login.pojo.CaptchaInfo;
import com.ralrevio.sdk.login.pojo.jdmp.DMPPROTAccountInfoResp;
import com.ralrevio.sdk.login.pojo.jdmp.DMPPROTAreaListResp;
import com.ralrevio.sdk.login.pojo.jdmp.DMPPROTImagesUploadResp;
import com.ralrevio.sdk.login.pojo.jdmp.DMPPROTLoginInfoResp;
import com.ralrevio.sdk.login.pojo.jdmp.DMPPROTLoginLogListResp;
import com.ralrevio.sdk.login.pojo.jdmp.DMPPROTOLoginLogItem;
import com.ralrevio.sdk.login.pojo.jdmp.DMPPROTTokenVaildResp;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import api.auth.AuthorizedApi;

import app.net.request.HttpRequestBuilder;
import app.callback2.ResultCallback;
import app.callback2.ResultDeliverer;
import app.callback2.Task2;

import app.json.DeviceModelUtil;

import app.response.ApiResult;

import app.account2.AccountApi;

import openapi.OpenApiRequest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * HTTP-backed implementation of {@link AccountApi}.
 */
public class AccountApiClient extends AuthorizedApi implements AccountApi {
    /**
     * Every BaseAPI.doCall in this class passes this tag, so all requests except the captcha fetch
     * go through the same client choice.
     */
    private static final DMPHttpManager.ClientTag clientTag = DMPHttpManager.ClientTag.DMP;
    /**
     * Written by getCaptcha from the serverDomain response header and read by resolveApiDomain. It
     * is static, so a captcha fetched through one instance changes the host used by another
     * instance. It stays null until a captcha response arrives, and may become null again if a
     * later response lacks the header.
     */
    private static String serverDomain;
    /**
     * Filled by a successful getAreaList and searched by resolveApiDomain. Until getAreaList
     * succeeds it is null, and resolveApiDomain then skips the ISO lookup entirely.
     */
    private static List<DMPAreaInfo> areaList;

    /**
     * Posts the password login and, on code 1, builds a DMPLoginInfo from the access token,
     * refresh token and expiry in the reply. It is reached either directly from login when a
     * domain is already cached, or from onLoginDomainResolved after seekDomain succeeds.
     */
    private void loginByPasswordRequest(final String account, String password, final ResultDeliverer<DMPLoginInfo> callback) {
        String clientType = DeviceModelUtil.getModel();
        String imei = "";
        String path = DMPOpenApiSDK.getInstance().getEnvImpl().getHostName() + "/UserApi/loginByPassword";
        HashMap<String, Object> pairs = buildBaseParams();
        pairs.put("account", account);
        // The password is sent only in EncryptionUtil's encoded form, taken from the String's
        // bytes in the platform default charset. A null password throws here, before any request
        // is made.
        pairs.put("password", EncryptionUtil.encode(password.getBytes()));
        pairs.put("clientImei", imei);
        pairs.put("clientType", clientType);
        // The sign is computed from the map as it stands at this point, so it has to be the last
        // entry added; a parameter put after this line would not be covered by it.
        pairs.put("sign", OpenApiRequest.computeSignLegacy(pairs));
        HttpRequestBuilder request = new HttpRequestBuilder();
        request.setUrl(path);
        request.postJsonMap(pairs);
        BaseAPI.doCall(AccountApiClient.clientTag, request.buildRequest(), DMPPROTLoginInfoResp.class,
                new ResultCallback<Integer, DMPPROTLoginInfoResp>() {
                    @Override
                    public void onResultBack(Integer code, DMPPROTLoginInfoResp result, IOException e) {
                        DMPLoginInfo info = null;
                        // result.getData() is read without a null check, so this relies on doCall
                        // reporting code 1 only when a parsed body with data is present. On any
                        // other code, info stays null and only the ApiResult describes the
                        // failure.
                        if (1 == code) {
                            info = new DMPLoginInfo(result.getData().getAccessToken(),
                                    result.getData().getRefreshToken(), result.getData().getExpiresIn());

                            // Caches the domains under the account string, so the next login or
                            // code request for the same account skips seekDomain. The key must
                            // match the exact account text the caller passes later, since the
                            // lookup uses it as given.
                            UserCache.getInstance().setDomain(account, result.getData().getDomain());
                            UserCache.getInstance().setPushMessageDomain(account, result.getData().getPersonMessageDomain());
                        }
                        // The result is delivered only when a callback was supplied; without one,
                        // the request still runs and the cache is still updated.
                        if (callback != null) {
                            callback.deliver(ResultUtils.makeResult(code, result, e), info);
                        }
                    }
                });
    }

    /**
     * Requests an SMS login code for the number, passing the captcha token and the user's answer.
     * The host is always the environment's default one, even when a domain is cached for the
     * account.
     */
    private void sendLoginCode(String account, String captchaToken, int captchaValue, final Task2 callback) {
        String path = DMPOpenApiSDK.getInstance().getEnvImpl().getHostName() + "/UserApi/sendLoginCode";
        HashMap<String, Object> pairs = buildBaseParams();
        pairs.put("mobileNum", account);
        pairs.put("appLanguage", getAppLanguage());
        pairs.put("captchaToken", captchaToken);
        pairs.put("captchaValue", captchaValue);
        pairs.put("sign", OpenApiRequest.computeSignLegacy(pairs));
        HttpRequestBuilder request = new HttpRequestBuilder();
        request.setUrl(path);
        request.postJsonMap(pairs);
        BaseAPI.doCall(AccountApiClient.clientTag, request.buildRequest(), EmptyDataResp.class,
                new ResultCallback<Integer, EmptyDataResp>() {
                    @Override
                    public void onResultBack(Integer code, EmptyDataResp result, IOException e) {
                        if (callback != null) {
                            callback.execute(ResultUtils.makeResult(code, result, e));
                        }
                    }
                });
    }

    // Picks the API domain of the first area with this ISO code, else the captcha server domain or the default host.
    private static String resolveApiDomain(String isoCode) {
        // Reads the static list into a local once, so a getAreaList finishing on another thread
        // cannot swap the list in the middle of the loop.
        List<DMPAreaInfo> areas = areaList;
        if (!TextUtils.isEmpty(isoCode) && areas != null) {
            for (DMPAreaInfo area : areas) {
                // The match ignores case: an isoCode of "us" matches an area whose ISO code is
                // "US". Only the first matching area is considered.
                if (isoCode.equalsIgnoreCase(area.getIsoAreaCode())) {
                    if (!TextUtils.isEmpty(area.getAppApiDomain())) {
                        return area.getAppApiDomain();
                    }
                    // A matching area with an empty API domain ends the search instead of trying
                    // later entries, so that case falls through to the server-domain or
                    // default-host choice below. For example, with areas [US → empty, US → hostB],
                    // isoCode "US" returns serverDomain or the default host, never hostB.
                    break;
                }
            }
        }
        // Fallback order: serverDomain from the last captcha response if it is non-empty,
        // otherwise the environment's host name. So with no area list and no captcha fetched yet,
        // registration goes to the default host.
        return TextUtils.isEmpty(serverDomain)
                ? DMPOpenApiSDK.getInstance().getEnvImpl().getHostName()
                : serverDomain;
    }

    /**
     * Continues a login after seekDomain. Only an ack of exactly "200" goes on to the password
     * request; any other ack, or a failed lookup, is passed straight to the caller together with
     * the null data that seekDomain delivers. A null ack would throw here.
     */
    private void onLoginDomainResolved(String account, String password, ResultDeliverer callback, ApiResult result, DMPLoginInfo loginInfo) {
        if (result.getAck().equals("200")) {
            loginByPasswordRequest(account, password, callback);
        } else if (callback != null) {
            callback.deliver(result, loginInfo);
        }
    }

    /**
     * Continues a change-password code request after seekDomain. The seek outcome and data are not
     * examined, so the code request is sent whether or not the domain lookup succeeded.
     */
    private void onChangePwdDomainResolved(String account, boolean changePwd, String captchaToken, int captchaValue, Task2 innerCallback, ApiResult result, DMPLoginInfo loginInfo) {
        sendChangePwdCode(account, changePwd, captchaToken, captchaValue, innerCallback);
    }

    /**
     * Continues a login-code request after seekDomain. As with the change-password path, the seek
     * result is ignored and sendLoginCode runs in either case.
     */
    private void onLoginCodeDomainResolved(String account, String captchaToken, int captchaValue, Task2 callback, ApiResult result, DMPLoginInfo loginInfo) {
        sendLoginCode(account, captchaToken, captchaValue, callback);
    }

    /**
     * Builds the fields shared by every signed request here. Each call returns a fresh map, so
     * parameters added by one request never leak into another, even when requests overlap.
     */
    private static HashMap<String, Object> buildBaseParams() {
        HashMap<String, Object> pairs = new HashMap<>();
        pairs.put("osType", 1);
        pairs.put("appBound", DMPLoginSDK.getInstance().getEnvImpl().getAppBundle());
        return pairs;
    }

    // Looks up and caches the user's domain for the given account.
    private void seekDomain(String account, final ResultDeliverer<DMPLoginInfo> callback) {
        // Uses the same device-model client type and empty IMEI as the login request, so the
        // lookup is signed over the same kinds of fields.
        String clientType = DeviceModelUtil.getModel();
        String imei = "";
        String path = DMPOpenApiSDK.getInstance().getEnvImpl().getHostName() + "/UserApi/seekDomain";
        HashMap<String, Object> pairs = buildBaseParams();
        pairs.put("account", account);
        pairs.put("clientImei", imei);
        pairs.put("clientType", clientType);
        pairs.put("sign", OpenApiRequest.computeSignLegacy(pairs));
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(path);
        builder.postJsonMap(pairs);
        BaseAPI.doCall(AccountApiClient.clientTag, builder.buildRequest(), DMPPROTLoginInfoResp.class,
                new ResultCallback<Integer, DMPPROTLoginInfoResp>() {
                    @Override
                    public void onResultBack(Integer code, DMPPROTLoginInfoResp result, IOException e) {
                        // On success the reply's domain and push-message domain are stored under
                        // the account, which is what lets login, sendCode and sendCodeWithCaptcha
                        // skip this lookup next time.
                        if (1 == code) {
                            UserCache.getInstance().setDomain(account, result.getData().getDomain());
                            UserCache.getInstance().setPushMessageDomain(account, result.getData().getPersonMessageDomain());
                        }
                        if (callback != null) {
                            // The data argument is always null here, even on success; callers such
                            // as onLoginDomainResolved read only the ApiResult.
                            callback.deliver(ResultUtils.makeResult(code, result, e), null);
                        }
                    }
                });
    }

    /**
     * Despite its name, this posts to the unbind-email code endpoint, so it sends a code for
     * removing the given email from the signed-in account, identified by the cached access token.
     */
    @Override
    public void sendVerifyCode(
            String mailAddress, String captchaToken, int captchaValue, final Task2 callback) {
        String path = DMPOpenApiSDK.getInstance().getEnvImpl().getHostName() + "/UserApi/sendUnbindEmailCode";
        HashMap<String, Object> pairs = buildBaseParams();
        pairs.put("accessToken", UserCache.getInstance().getAccessToken());
        pairs.put("email", mailAddress);
        pairs.put("appLanguage", getAppLanguage());
        pairs.put("captchaToken", captchaToken);
        pairs.put("captchaValue", captchaValue);
        pairs.put("sign", OpenApiRequest.computeSignLegacy(pairs));
        HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
        requestBuilder.setUrl(path);
        requestBuilder.postJsonMap(pairs);
        BaseAPI.doCall(AccountApiClient.clientTag, requestBuilder.buildRequest(), EmptyDataResp.class,
                new ResultCallback<Integer, EmptyDataResp>() {
                    @Override
                    public void onResultBack(Integer code, EmptyDataResp result, IOException e) {
                        if (callback != null) {
                            callback.execute(ResultUtils.makeResult(code, result, e));
                        }
                    }
                });
    }

    /**
     * Fetches a captcha and delivers a CaptchaInfo built from the captchaToken header and the raw
     * response. As a side effect it records the serverDomain header that later registration
     * requests use as their host.
     */
    @Override
    public void getCaptcha(final ResultDeliverer<CaptchaInfo> callback) {
        String path = DMPOpenApiSDK.getInstance().getEnvImpl().getHostName() + "/UserApi/getCaptcha";
        HashMap<String, Object> pairs = buildBaseParams();
        pairs.put("sign", OpenApiRequest.computeSignLegacy(pairs));
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(path);
        builder.postJsonMap(pairs);
        // getCaptcha bypasses BaseAPI.doCall and uses OkHttp directly, so its callbacks run on
        // OkHttp's background threads. The status is 1 for any HTTP response, -1 for a network failure
        // and -2 when no client is available.
        OkHttpClient okHttpClient = getNoProxyClient();
        // A null client skips the network entirely and reports status -2 synchronously, on the
        // caller's own thread.
        if (okHttpClient != null) {
            okHttpClient.newCall(builder.buildRequest()).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    if (callback != null) {
                        ApiResult result = new ApiResult();
                        result.setStatus(-1);
                        callback.deliver(result, null);
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    // OkHttp calls onResponse for every HTTP status, so a non-2xx reply is still
                    // reported with status 1.
                    if (callback != null) {
                        // Replaces the shared serverDomain on every response, including non-2xx
                        // ones; a response without the header sets it to null, which
                        // resolveApiDomain treats as empty and falls back to the default host.
                        AccountApiClient.serverDomain = response.header("serverDomain");
                        // The Response object itself is handed to CaptchaInfo, so reading and
                        // closing its body is left to whoever consumes the captcha.
                        CaptchaInfo captchaInfo = new CaptchaInfo(response.header("captchaToken"), response);
                        ApiResult result = new ApiResult();
                        result.setStatus(1);
                        callback.deliver(result, captchaInfo);
                    }
                }
            });
        } else if (callback != null) {
            // Status -2 is used only for this no-client case, which lets callers tell it apart
            // from the -1 network failure above.
            ApiResult result = new ApiResult();
            result.setStatus(-2);
            callback.deliver(result, null);
        }
    }

    /**
     * Sends a change-password code, first resolving the account's domain through seekDomain when
     * UserCache has none stored for this number.
     */
    @Override
    public void sendCodeWithCaptcha(
            String mobileNum, boolean changePwd, String captchaToken, int captchaValue, final Task2 callback) {
        String userDomain = UserCache.getInstance().getDomain(mobileNum);
        if (TextUtils.isEmpty(userDomain)) {
            // The lambda captures every argument, so the code request runs later on seekDomain's
            // callback with the same values.
            seekDomain(mobileNum, (result, loginInfo) -> this.onChangePwdDomainResolved(mobileNum, changePwd, captchaToken, captchaValue, callback, result, loginInfo));
        } else {
            sendChangePwdCode(mobileNum, changePwd, captchaToken, captchaValue, callback);
        }
    }

    /**
     * Public, so callers can send the change-password code directly, without the domain check that
     * sendCodeWithCaptcha performs first.
     */
    public void sendChangePwdCode(
            String account, boolean changePwd, String captchaToken, int captchaValue, final Task2 callback) {
        String path = DMPOpenApiSDK.getInstance().getEnvImpl().getHostName() + "/UserApi/sendChangePwdCode";
        HashMap<String, Object> pairs = buildBaseParams();
        pairs.put("account", account);
        pairs.put("appLanguage", getAppLanguage());
        pairs.put("captchaToken", captchaToken);
        pairs.put("captchaValue", captchaValue);
        pairs.put("sign", OpenApiRequest.computeSignLegacy(pairs));
        HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
        requestBuilder.setUrl(path);
        requestBuilder.postJsonMap(pairs);
        BaseAPI.doCall(AccountApiClient.clientTag, requestBuilder.buildRequest(), EmptyDataResp.class,
                new ResultCallback<Integer, EmptyDataResp>() {
                    @Override
                    public void onResultBack(Integer code, EmptyDataResp result, IOException e) {
                        if (callback != null) {
                            callback.execute(ResultUtils.makeResult(code, result, e));
                        }
                    }
                });
    }

    /**
     * Binds the email to the signed-in account using a code previously sent by checkCode. The
     * account is identified only by the cached access token.
     */
    @Override
    public void bindEmail(
            String mailAddress, String code, final Task2 callback) {
        String path = DMPOpenApiSDK.getInstance().getEnvImpl().getHostName() + "/UserApi/bindEmail";
        HashMap<String, Object> pairs = buildBaseParams();
        pairs.put("accessToken", UserCache.getInstance().getAccessToken());
        pairs.put("email", mailAddress);
        pairs.put("code", code);
        pairs.put("sign", OpenApiRequest.computeSignLegacy(pairs));
        HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
        requestBuilder.setUrl(path);
        requestBuilder.postJsonMap(pairs);
        BaseAPI.doCall(AccountApiClient.clientTag, requestBuilder.buildRequest(), EmptyDataResp.class,
                new ResultCallback<Integer, EmptyDataResp>() {
                    @Override
                    public void onResultBack(Integer code, EmptyDataResp result, IOException e) {
                        if (callback != null) {
                            callback.execute(ResultUtils.makeResult(code, result, e));
                        }
                    }
                });
    }

    /**
     * Binds the mobile number to the signed-in account using a code previously sent by verifyCode.
     */
    @Override
    public void bindMobileNum(String account, String code, final Task2 callback) {
        String path = DMPOpenApiSDK.getInstance().getEnvImpl().getHostName() + "/UserApi/bindMobileNum";
        HashMap<String, Object> pairs = buildBaseParams();
        pairs.put("accessToken", UserCache.getInstance().getAccessToken());
        pairs.put("mobileNum", account);
        pairs.put("code", code);
        pairs.put("sign", OpenApiRequest.computeSignLegacy(pairs));
        HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
        requestBuilder.setUrl(path);
        requestBuilder.postJsonMap(pairs);
        BaseAPI.doCall(AccountApiClient.clientTag, requestBuilder.buildRequest(), EmptyDataResp.class,
                new ResultCallback<Integer, EmptyDataResp>() {
                    @Override
                    public void onResultBack(Integer code, EmptyDataResp result, IOException e) {
                        if (callback != null) {
                            callback.execute(ResultUtils.makeResult(code, result, e));
                        }
                    }
                });
    }

    /**
     * Asks the service about an account and delivers the DMPCheckAccountBean from the reply data.
     */
    @Override
    public void checkAccount(
            String account, final ResultDeliverer<DMPCheckAccountBean> callback) {
        String path = DMPOpenApiSDK.getInstance().getEnvImpl().getHostName() + "/UserApi/checkAccount";
        HashMap<String, Object> pairs = buildBaseParams();
        // These two puts replace the values from buildBaseParams, because HashMap keeps one value
        // per key. osType is unchanged, but appBound now comes from DMPOpenApiSDK's environment
        // instead of DMPLoginSDK's, and the sign below covers the replaced value.
        pairs.put("osType", 1);
        pairs.put("appBound", DMPOpenApiSDK.getInstance().getEnvImpl().getAppBundle());
        pairs.put("accessToken", UserCache.getInstance().getAccessToken());
        pairs.put("account", account);
        pairs.put("sign", OpenApiRequest.computeSignLegacy(pairs));
        HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
        requestBuilder.setUrl(path);
        requestBuilder.postJsonMap(pairs);
        BaseAPI.doCall(AccountApiClient.clientTag, requestBuilder.buildRequest(), DMPCheckAccountResp.class,
                new ResultCallback<Integer, DMPCheckAccountResp>() {
                    @Override
                    public void onResultBack(Integer code, DMPCheckAccountResp result, IOException e) {
                        if (callback != null) {
                            // Unlike most handlers here, the data is passed whatever the code is,
                            // as long as a response object exists; a null result gives null data.
                            callback.deliver(ResultUtils.makeResult(code, result, e), result == null ? null : result.getData());
                        }
                    }
                });
    }

    /**
     * Asks whether the cached access token is still valid and delivers a DMPTokenVaildInfo
     * wrapping the flag from the reply.
     */
    @Override
    public void checkUserAccessToken(final ResultDeliverer<DMPTokenVaildInfo> callback) {
        String imei = "";
        String path = DMPOpenApiSDK.getInstance().getEnvImpl().getHostName() + "/UserApi/checkUserAccessToken";
        HashMap<String, Object> pairs = buildBaseParams();
        pairs.put("accessToken", UserCache.getInstance().getAccessToken());
        pairs.put("clientImei", imei);
        pairs.put("clientType", DeviceModelUtil.getModel());
        pairs.put("sign", OpenApiRequest.computeSignLegacy(pairs));
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(path);
        builder.postJsonMap(pairs);
        BaseAPI.doCall(AccountApiClient.clientTag, builder.buildRequest(), DMPPROTTokenVaildResp.class,
                new ResultCallback<Integer, DMPPROTTokenVaildResp>() {
                    @Override
                    public void onResultBack(Integer code, DMPPROTTokenVaildResp result, IOException e) {
                        DMPTokenVaildInfo info = null;
                        if (1 == code) {
                            // On code 1 the flag is read from the reply data without a null check;
                            // on any other code info stays null.
                            info = new DMPTokenVaildInfo(result.getData().getValid());
                        }
                        if (callback != null) {
                            callback.deliver(ResultUtils.makeResult(code, result, e), info);
                        }
                    }
                });
    }

    /**
     * Requests deletion of the signed-in account. Unlike the other token-carrying calls, the token
     * comes from the inherited getAccessToken instead of UserCache.
     */
    @Override
    public void deleteAndClearAccount(final Task2 callback) {
        String path = DMPOpenApiSDK.getInstance().getEnvImpl().getHostName() + "/UserApi/deleteAndClearAccount";
        HashMap<String, Object> pairs = buildBaseParams();
        pairs.put("accessToken", getAccessToken());
        pairs.put("sign", OpenApiRequest.computeSignLegacy(pairs));
        HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
        requestBuilder.setUrl(path);
        requestBuilder.postJsonMap(pairs);
        BaseAPI.doCall(AccountApiClient.clientTag, requestBuilder.buildRequest(), EmptyDataResp.class,
                new ResultCallback<Integer, EmptyDataResp>() {
                    @Override
                    public void onResultBack(Integer code, EmptyDataResp result, IOException e) {
                        if (callback != null) {
                            callback.execute(ResultUtils.makeResult(code, result, e));
                        }
                    }
                });
    }

    /**
     * Despite its name, this posts to the bind-mobile code endpoint, so it sends the code that
     * bindMobileNum later checks.
     */
    @Override
    public void verifyCode(
            String account, String captchaToken, int captchaValue, Task2 callback) {
        String path = DMPOpenApiSDK.getInstance().getEnvImpl().getHostName() + "/UserApi/sendBindMobileCode";
        HashMap<String, Object> pairs = buildBaseParams();
        pairs.put("accessToken", UserCache.getInstance().getAccessToken());
        pairs.put("mobileNum", account);
        pairs.put("appLanguage", getAppLanguage());
        pairs.put("captchaToken", captchaToken);
        pairs.put("captchaValue", captchaValue);
        pairs.put("sign", OpenApiRequest.computeSignLegacy(pairs));
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(path);
        builder.postJsonMap(pairs);
        BaseAPI.doCall(AccountApiClient.clientTag, builder.buildRequest(), EmptyDataResp.class,
                new ResultCallback<Integer, EmptyDataResp>() {
                    @Override
                    public void onResultBack(Integer code, EmptyDataResp result, IOException e) {
                        if (callback != null) {
                            callback.execute(ResultUtils.makeResult(code, result, e));
                        }
                    }
                });
    }

    /**
     * Sends a login SMS code, resolving the number's domain through seekDomain first when none is
     * cached.
     */
    @Override
    public void sendCode(
            String mobileNum, String captchaToken, int captchaValue, final Task2 callback) {
        String userDomain = UserCache.getInstance().getDomain(mobileNum);
        if (TextUtils.isEmpty(userDomain)) {
            seekDomain(mobileNum, (result, loginInfo) -> this.onLoginCodeDomainResolved(mobileNum, captchaToken, captchaValue, callback, result, loginInfo));
            // The return keeps the code from being sent twice: once now and once again from
            // seekDomain's callback.
            return;
        }
        sendLoginCode(mobileNum, captchaToken, captchaValue, callback);

    }

    /**
     * Fetches the profile of the signed-in account and copies mobile number, email, time zone,
     * nickname and picture into a DMPAccountInfo.
     */
    @Override
    public void getAccountInfo(final ResultDeliverer<DMPAccountInfo> callback) {
        String path = DMPOpenApiSDK.getInstance().getEnvImpl().getHostName() + "/UserApi/getAccountInfo";
        HashMap<String, Object> pairs = buildBaseParams();
        pairs.put("accessToken", UserCache.getInstance().getAccessToken());
        pairs.put("sign", OpenApiRequest.computeSignLegacy(pairs));
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(path);
        builder.postJsonMap(pairs);
        BaseAPI.doCall(AccountApiClient.clientTag, builder.buildRequest(), DMPPROTAccountInfoResp.class,
                new ResultCallback<Integer, DMPPROTAccountInfoResp>() {
                    @Override
                    public void onResultBack(Integer code, DMPPROTAccountInfoResp result, IOException e) {
                        // The info object is created before the code check, so callers receive an
                        // empty DMPAccountInfo on failure instead of null and must check the
                        // ApiResult to tell the two apart.
                        DMPAccountInfo info = new DMPAccountInfo();
                        if (1 == code) {
                            info.setMobileNum(result.getData().getMobileNum());
                            info.setEmail(result.getData().getEmail());
                            info.setTimeZone(result.getData().getTimeZone());
                            info.setNickName(result.getData().getNickname());
                            info.setPicture(result.getData().getPicture());
                        }
                        if (callback != null) {
                            callback.deliver(ResultUtils.makeResult(code, result, e), info);
                        }
                    }
                });
    }

    /**
     * Fetches the list of areas, delivers it as a DMPAreaList and keeps it in the static areaList
     * for resolveApiDomain.
     */
    @Override
    public void getAreaList(final ResultDeliverer<DMPAreaList> callback) {
        String path = DMPOpenApiSDK.getInstance().getEnvImpl().getHostName() + "/UserApi/getAreaList";
        HashMap<String, Object> pairs = buildBaseParams();
        pairs.put("sign", OpenApiRequest.computeSignLegacy(pairs));
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(path);
        builder.postJsonMap(pairs);
        BaseAPI.doCall(AccountApiClient.clientTag, builder.buildRequest(), DMPPROTAreaListResp.class,
                new ResultCallback<Integer, DMPPROTAreaListResp>() {
                    @Override
                    public void onResultBack(Integer code, DMPPROTAreaListResp result, IOException e) {
                        DMPAreaList info = new DMPAreaList();
                        if (1 == code) {
                            // The raw List cast lets the reply's element type be read as
                            // DMPAreaInfo; if the parsed elements are of another type, the failure
                            // shows up at runtime when an element is used, not at compile time.
                            for (DMPAreaInfo item : (List<DMPAreaInfo>) (List) result.getData()) {
                                info.getList().add(item);
                            }
                            // Stores the reply's own list, not the copy in info, so
                            // resolveApiDomain sees whatever the response object holds. A failed
                            // call leaves the previously stored list in place.
                            AccountApiClient.areaList = (List) result.getData();
                        }

                        if (callback != null) {
                            callback.deliver(ResultUtils.makeResult(code, result, e), info);
                        }
                    }
                });
    }

    /**
     * Fetches one page of the login history for the signed-in account, with pageId and count sent
     * as given and not range-checked here.
     */
    @Override
    public void getLoginLogList(
            final int pageId, int count, final ResultDeliverer<DMPLoginLogList> callback) {
        String path = DMPOpenApiSDK.getInstance().getEnvImpl().getHostName() + "/UserApi/getLoginLogList";
        HashMap<String, Object> pairs = buildBaseParams();
        pairs.put("accessToken", UserCache.getInstance().getAccessToken());
        pairs.put("pageId", pageId);
        pairs.put("count", count);
        pairs.put("sign", OpenApiRequest.computeSignLegacy(pairs));
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(path);
        builder.postJsonMap(pairs);
        BaseAPI.doCall(AccountApiClient.clientTag, builder.buildRequest(), DMPPROTLoginLogListResp.class,
                new ResultCallback<Integer, DMPPROTLoginLogListResp>() {
                    @Override
                    public void onResultBack(Integer code, DMPPROTLoginLogListResp result, IOException e) {
                        // The list is built only when a callback exists, since nothing else uses
                        // it.
                        if (callback != null) {
                            DMPLoginLogList info = new DMPLoginLogList();
                            // Both a non-success code and a missing body yield an empty list, and
                            // the null data check below covers a success reply that carries no
                            // items.
                            if (code == 1 && result != null) {
                                List<DMPPROTOLoginLogItem> list = result.getData();
                                if (list != null) {
                                    for (DMPPROTOLoginLogItem logItem : list) {
                                        // Each item carries the requested pageId, so items
                                        // collected across several pages can still be grouped by
                                        // the page they came from.
                                        DMPLoginLogItem item = new DMPLoginLogItem(pageId, logItem.getArea(), logItem.getIp(), logItem.getLoginTime(), logItem.getClientType());
                                        info.getList().add(item);
                                    }
                                }
                            }
                            callback.deliver(ResultUtils.makeResult(code, result, e), info);
                        }
                    }
                });
    }

    /**
     * Uploads an image given as a Base64 string, with imagesUsage sent as given, and delivers the
     * URI from the reply.
     */
    @Override
    public void imagesUpload(
            String imagesFileBase64, int imagesUsage, final ResultDeliverer<DMPImagesUploadInfo> callback) {
        String path = DMPOpenApiSDK.getInstance().getEnvImpl().getHostName() + "/FileApi/imagesUpload";
        HashMap<String, Object> pairs = buildBaseParams();
        pairs.put("accessToken", UserCache.getInstance().getAccessToken());
        pairs.put("images", imagesFileBase64);
        pairs.put("imagesUsage", imagesUsage);
        pairs.put("sign", OpenApiRequest.computeSignLegacy(pairs));
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(path);
        builder.postJsonMap(pairs);
        BaseAPI.doCall(AccountApiClient.clientTag, builder.buildRequest(), DMPPROTImagesUploadResp.class,
                new ResultCallback<Integer, DMPPROTImagesUploadResp>() {
                    @Override
                    public void onResultBack(Integer code, DMPPROTImagesUploadResp result, IOException e) {
                        if (callback != null) {
                            // uri is null when there is no response object or it carries no
                            // data. A DMPImagesUploadInfo is always delivered.
                            String uri = result != null && result.getData() != null ? result.getData().getUri() : null;
                            callback.deliver(ResultUtils.makeResult(code, result, e), new DMPImagesUploadInfo(uri));
                        }
                    }
                });
    }

    /**
     * Despite its name, this posts to the bind-email code endpoint, sending the code that
     * bindEmail later checks.
     */
    @Override
    public void checkCode(
            String mailAddress, String captchaToken, int captchaValue, final Task2 callback) {
        String path = DMPOpenApiSDK.getInstance().getEnvImpl().getHostName() + "/UserApi/sendBindEmailCode";
        HashMap<String, Object> pairs = buildBaseParams();
        pairs.put("accessToken", UserCache.getInstance().getAccessToken());
        pairs.put("email", mailAddress);
        pairs.put("appLanguage", getAppLanguage());
        pairs.put("captchaToken", captchaToken);
        pairs.put("captchaValue", captchaValue);
        pairs.put("sign", OpenApiRequest.computeSignLegacy(pairs));
        HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
        requestBuilder.setUrl(path);
        requestBuilder.postJsonMap(pairs);
        BaseAPI.doCall(AccountApiClient.clientTag, requestBuilder.buildRequest(), EmptyDataResp.class,
                new ResultCallback<Integer, EmptyDataResp>() {
                    @Override
                    public void onResultBack(Integer code, EmptyDataResp result, IOException e) {
                        if (callback != null) {
                            callback.execute(ResultUtils.makeResult(code, result, e));
                        }
                    }
                });
    }

    /**
     * Password login for an account. When no domain is cached for it, seekDomain runs first and
     * onLoginDomainResolved decides whether to continue.
     */
    @Override
    public void login(final String account, String password, final ResultDeliverer<DMPLoginInfo> callback) {
        String userDomain = UserCache.getInstance().getDomain(account);
        if (TextUtils.isEmpty(userDomain)) {
            // The lambda holds the password until seekDomain answers, so it stays in memory for
            // the length of that request.
            seekDomain(account, (seekResult, seekData) -> this.onLoginDomainResolved(account, password, callback, seekResult, seekData));
            return;
        }
        // With a cached domain the login goes out immediately; the request still targets the
        // environment's default host, not the cached domain.
        loginByPasswordRequest(account, password, callback);
    }

    /**
     * Logs in with a mobile number and an SMS code from sendCode. Unlike password login and
     * registration, a success here does not write domains into UserCache.
     */
    @Override
    public void loginByMobileSms(String mobileNum, String code, final ResultDeliverer<DMPLoginInfo> callback) {
        String clientType = DeviceModelUtil.getModel();
        String imei = "";
        String path = DMPOpenApiSDK.getInstance().getEnvImpl().getHostName() + "/UserApi/loginByMobileSms";
        HashMap<String, Object> pairs = buildBaseParams();
        pairs.put("mobileNum", mobileNum);
        pairs.put("code", code);
        pairs.put("clientImei", imei);
        pairs.put("clientType", clientType);
        pairs.put("sign", OpenApiRequest.computeSignLegacy(pairs));
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(path);
        builder.postJsonMap(pairs);
        BaseAPI.doCall(AccountApiClient.clientTag, builder.buildRequest(), DMPPROTLoginInfoResp.class,
                new ResultCallback<Integer, DMPPROTLoginInfoResp>() {
                    @Override
                    public void onResultBack(Integer code, DMPPROTLoginInfoResp result, IOException e) {
                        DMPLoginInfo info = null;
                        if (1 == code) {
                            info = new DMPLoginInfo(result.getData().getAccessToken(),
                                    result.getData().getRefreshToken(), result.getData().getExpiresIn());
                        }
                        if (callback != null) {
                            callback.deliver(ResultUtils.makeResult(code, result, e), info);
                        }
                    }
                });
    }

    /**
     * Updates the time zone, nickname and picture from accountInfo; mobile number and email in the
     * object are not sent. A null accountInfo throws before any request.
     */
    @Override
    public void modifyAccount(DMPAccountInfo accountInfo, final Task2 callback) {
        String path = DMPOpenApiSDK.getInstance().getEnvImpl().getHostName() + "/UserApi/modifyAccount";
        HashMap<String, Object> pairs = buildBaseParams();
        pairs.put("accessToken", UserCache.getInstance().getAccessToken());
        pairs.put("timeZone", accountInfo.getTimeZone());
        pairs.put("nickname", accountInfo.getNickName());
        pairs.put("picture", accountInfo.getPicture());
        pairs.put("sign", OpenApiRequest.computeSignLegacy(pairs));
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(path);
        builder.postJsonMap(pairs);
        // The raw BaseNewApiResp class is passed for parsing while the callback is typed as
        // BaseNewApiResp<BaseInfo>, which Java accepts only through an unchecked conversion.
        BaseAPI.doCall(AccountApiClient.clientTag, builder.buildRequest(), BaseNewApiResp.class,
                new ResultCallback<Integer, BaseNewApiResp<BaseInfo>>() {

                    @Override
                    public void onResultBack(Integer code, BaseNewApiResp<BaseInfo> result, IOException e) {
                        if (callback != null) {
                            callback.execute(ResultUtils.makeResult(code, result, e));
                        }
                    }
                });
    }

    /**
     * Sets a new password using a code sent by sendCodeWithCaptcha or sendChangePwdCode. No access
     * token is sent, so this works for a user who is not signed in.
     */
    @Override
    public void modifyPasswordByCode(
            String account, String code, String password, final Task2 callback) {
        String path = DMPOpenApiSDK.getInstance().getEnvImpl().getHostName() + "/UserApi/changePwd";
        HashMap<String, Object> pairs = buildBaseParams();
        pairs.put("account", account);
        pairs.put("password", EncryptionUtil.encode(password.getBytes()));
        pairs.put("code", code);
        pairs.put("sign", OpenApiRequest.computeSignLegacy(pairs));
        HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
        requestBuilder.setUrl(path);
        requestBuilder.postJsonMap(pairs);
        BaseAPI.doCall(AccountApiClient.clientTag, requestBuilder.buildRequest(), EmptyDataResp.class,
                new ResultCallback<Integer, EmptyDataResp>() {
                    @Override
                    public void onResultBack(Integer code, EmptyDataResp result, IOException e) {
                        if (callback != null) {
                            callback.execute(ResultUtils.makeResult(code, result, e));
                        }
                    }
                });
    }

    /**
     * Changes the password given the current one. The account comes from UserCache's stored user
     * name, so this assumes a user is signed in; both passwords are sent encoded.
     */
    @Override
    public void modifyPasswordByOld(
            String oldPassword, String newPassword, final Task2 callback) {
        String path = DMPOpenApiSDK.getInstance().getEnvImpl().getHostName() + "/UserApi/changePwdByPassword";
        HashMap<String, Object> pairs = buildBaseParams();
        pairs.put("account", UserCache.getInstance().getUserName());
        pairs.put("oldPassword", EncryptionUtil.encode(oldPassword.getBytes()));
        pairs.put("password", EncryptionUtil.encode(newPassword.getBytes()));
        pairs.put("sign", OpenApiRequest.computeSignLegacy(pairs));
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(path);
        builder.postJsonMap(pairs);
        BaseAPI.doCall(AccountApiClient.clientTag, builder.buildRequest(), EmptyDataResp.class,
                new ResultCallback<Integer, EmptyDataResp>() {
                    @Override
                    public void onResultBack(Integer code, EmptyDataResp result, IOException e) {
                        if (callback != null) {
                            callback.execute(ResultUtils.makeResult(code, result, e));
                        }
                    }
                });
    }

    /**
     * Sends a registration code. The host comes from resolveApiDomain, so calling getAreaList or
     * getCaptcha first changes which server receives the request.
     */
    @Override
    public void sendSmsWithTicket(
            String account, String isoCode, String captchaToken, int captchaValue, final Task2 callback) {
        // For example, with an area list where "DE" maps to a non-empty API domain, isoCode "de"
        // posts to that domain's /UserApi/sendRegisterCode; with no matching area, it uses
        // serverDomain or the default host.
        String path = resolveApiDomain(isoCode) + "/UserApi/sendRegisterCode";
        HashMap<String, Object> pairs = buildBaseParams();
        pairs.put("account", account);
        pairs.put("captchaToken", captchaToken);
        pairs.put("captchaValue", captchaValue);
        pairs.put("appLanguage", getAppLanguage());
        pairs.put("sign", OpenApiRequest.computeSignLegacy(pairs));
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(path);
        builder.postJsonMap(pairs);
        BaseAPI.doCall(AccountApiClient.clientTag, builder.buildRequest(), EmptyDataResp.class,
                new ResultCallback<Integer, EmptyDataResp>() {
                    @Override
                    public void onResultBack(Integer code, EmptyDataResp result, IOException e) {
                        if (callback != null) {
                            callback.execute(ResultUtils.makeResult(code, result, e));
                        }
                    }
                });
    }

    /**
     * Exchanges the cached refresh token for new tokens, sending the same empty IMEI and
     * device-model client type as login.
     */
    @Override
    public void refreshLoginToken(final ResultDeliverer<DMPRefreshTokenInfo> callback) {
        String imei = "";
        String path = DMPOpenApiSDK.getInstance().getEnvImpl().getHostName() + "/UserApi/refreshUserAccessToken";
        HashMap<String, Object> pairs = buildBaseParams();
        pairs.put("refreshToken", UserCache.getInstance().getRefreshToken());
        pairs.put("clientImei", imei);
        pairs.put("clientType", DeviceModelUtil.getModel());
        pairs.put("sign", OpenApiRequest.computeSignLegacy(pairs));
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(path);
        builder.postJsonMap(pairs);
        BaseAPI.doCall(AccountApiClient.clientTag, builder.buildRequest(), DMPPROTLoginInfoResp.class,
                new ResultCallback<Integer, DMPPROTLoginInfoResp>() {
                    @Override
                    public void onResultBack(Integer code, DMPPROTLoginInfoResp result, IOException e) {
                        DMPLoginInfo info = null;
                        if (1 == code) {
                            // As with login, the reply data is read without a null check on code
                            // 1; on other codes null is delivered.
                            info = new DMPLoginInfo(result.getData().getAccessToken(),
                                    result.getData().getRefreshToken(), result.getData().getExpiresIn());
                        }
                        // The refreshed tokens are delivered as a DMPLoginInfo through the untyped callback.
                        ResultDeliverer rawCallback = callback;
                        if (rawCallback != null) {
                            rawCallback.deliver(ResultUtils.makeResult(code, result, e), info);
                        }
                    }
                });
    }

    /**
     * Registers an account with a code from sendSmsWithTicket and, on success, delivers the new
     * tokens the same way a login does.
     */
    @Override
    public void registerAccountByCode(final String account, String password, String isoCode, String code, final ResultDeliverer<DMPLoginInfo> callback) {
        String clientType = DeviceModelUtil.getModel();
        String imei = "";
        // Uses the same isoCode to choose the host as to fill isoCountryCode below, so the request
        // goes to the area's server when the area list has a non-empty domain for it.
        String path = resolveApiDomain(isoCode) + "/UserApi/registerAccount";
        HashMap<String, Object> pairs = buildBaseParams();
        pairs.put("account", account);
        pairs.put("code", code);
        pairs.put("password", EncryptionUtil.encode(password.getBytes()));
        pairs.put("clientImei", imei);
        pairs.put("clientType", clientType);
        pairs.put("isoCountryCode", isoCode);
        pairs.put("sign", OpenApiRequest.computeSignLegacy(pairs));
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(path);
        builder.postJsonMap(pairs);
        BaseAPI.doCall(AccountApiClient.clientTag, builder.buildRequest(), DMPPROTLoginInfoResp.class,
                new ResultCallback<Integer, DMPPROTLoginInfoResp>() {
                    @Override
                    public void onResultBack(Integer code, DMPPROTLoginInfoResp result, IOException e) {
                        DMPLoginInfo info = null;
                        if (code == 1) {
                            info = new DMPLoginInfo(result.getData().getAccessToken(),
                                    result.getData().getRefreshToken(), result.getData().getExpiresIn());

                            // Caching the domains here means a login right after registration
                            // skips seekDomain.
                            UserCache.getInstance().setDomain(account, result.getData().getDomain());
                            UserCache.getInstance().setPushMessageDomain(account, result.getData().getPersonMessageDomain());
                        }
                        if (callback != null) {
                            callback.deliver(ResultUtils.makeResult(code, result, e), info);
                        }
                    }
                });
    }

    /**
     * Removes the email from the signed-in account using a code sent by sendVerifyCode.
     */
    @Override
    public void unbindEmail(
            String mailAddress, String code, final Task2 callback) {
        String path = DMPOpenApiSDK.getInstance().getEnvImpl().getHostName() + "/UserApi/unbindEmail";
        HashMap<String, Object> pairs = buildBaseParams();
        pairs.put("accessToken", UserCache.getInstance().getAccessToken());
        pairs.put("email", mailAddress);
        pairs.put("code", code);
        pairs.put("sign", OpenApiRequest.computeSignLegacy(pairs));
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(path);
        builder.postJsonMap(pairs);
        BaseAPI.doCall(AccountApiClient.clientTag, builder.buildRequest(), EmptyDataResp.class,
                new ResultCallback<Integer, EmptyDataResp>() {
                    @Override
                    public void onResultBack(Integer code, EmptyDataResp result, IOException e) {
                        if (callback != null) {
                            callback.execute(ResultUtils.makeResult(code, result, e));
                        }
                    }
                });
    }

    /**
     * Removes the mobile number from the signed-in account using a code sent by requestCode.
     */
    @Override
    public void unbindMobileNum(
            String mobileNum, String code, final Task2 callback) {
        String path = DMPOpenApiSDK.getInstance().getEnvImpl().getHostName() + "/UserApi/unbindMobileNum";
        HashMap<String, Object> pairs = buildBaseParams();
        pairs.put("accessToken", UserCache.getInstance().getAccessToken());
        pairs.put("mobileNum", mobileNum);
        pairs.put("code", code);
        pairs.put("sign", OpenApiRequest.computeSignLegacy(pairs));
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(path);
        builder.postJsonMap(pairs);
        BaseAPI.doCall(AccountApiClient.clientTag, builder.buildRequest(), EmptyDataResp.class,
                new ResultCallback<Integer, EmptyDataResp>() {
                    @Override
                    public void onResultBack(Integer code, EmptyDataResp result, IOException e) {
                        if (callback != null) {
                            callback.execute(ResultUtils.makeResult(code, result, e));
                        }
                    }
                });
    }

    /**
     * Logs in as a guest with no account. The IMEI is sent as an empty string, like the other
     * login requests.
     */
    @Override
    public void visitorLogin(final ResultDeliverer<DMPLoginInfo> callback) {
        String clientType = DeviceModelUtil.getModel();
        String path = DMPOpenApiSDK.getInstance().getEnvImpl().getHostName() + "/UserApi/visitorLogin";
        HashMap<String, Object> pairs = buildBaseParams();
        pairs.put("clientImei", "");
        pairs.put("clientType", clientType);
        pairs.put("sign", OpenApiRequest.computeSignLegacy(pairs));
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(path);
        builder.postJsonMap(pairs);
        BaseAPI.doCall(AccountApiClient.clientTag, builder.buildRequest(), DMPPROTLoginInfoResp.class,
                new ResultCallback<Integer, DMPPROTLoginInfoResp>() {
                    @Override
                    public void onResultBack(Integer code, DMPPROTLoginInfoResp result, IOException e) {
                        DMPLoginInfo info = null;
                        if (1 == code) {
                            info = new DMPLoginInfo(result.getData().getAccessToken(),
                                    result.getData().getRefreshToken(), result.getData().getExpiresIn());

                            // With no account, the domains are stored under a null key; a later
                            // getDomain for a real account does not find them, so that account
                            // still goes through seekDomain.
                            UserCache.getInstance().setDomain(null, result.getData().getDomain());
                            UserCache.getInstance().setPushMessageDomain(null, result.getData().getPersonMessageDomain());
                        }
                        if (callback != null) {
                            callback.deliver(ResultUtils.makeResult(code, result, e), info);
                        }
                    }
                });
    }

    /**
     * Despite its name, this posts to the unbind-mobile code endpoint, sending the code that
     * unbindMobileNum later checks.
     */
    @Override
    public void requestCode(
            String account, String captchaToken, int captchaValue, final Task2 callback) {
        String path = DMPOpenApiSDK.getInstance().getEnvImpl().getHostName() + "/UserApi/sendUnbindMobileCode";
        HashMap<String, Object> pairs = buildBaseParams();
        pairs.put("accessToken", UserCache.getInstance().getAccessToken());
        pairs.put("mobileNum", account);
        pairs.put("appLanguage", getAppLanguage());
        pairs.put("captchaToken", captchaToken);
        pairs.put("captchaValue", captchaValue);
        pairs.put("sign", OpenApiRequest.computeSignLegacy(pairs));
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(path);
        builder.postJsonMap(pairs);
        BaseAPI.doCall(AccountApiClient.clientTag, builder.buildRequest(), EmptyDataResp.class,
                new ResultCallback<Integer, EmptyDataResp>() {
                    @Override
                    public void onResultBack(Integer code, EmptyDataResp result, IOException e) {
                        if (callback != null) {
                            callback.execute(ResultUtils.makeResult(code, result, e));
                        }
                    }
                });
    }
}
