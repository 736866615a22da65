/*
 * Implements the account login interface by forwarding each request to the account API from
 * ApiClient. Its callbacks copy the returned tokens and credentials into the shared UserCache
 * singleton, then hand the result to the caller through the inherited postResult or
 * postVoidResult. Password, SMS, visitor and registration logins all write the token fields and
 * compute an absolute expiry, while refresh replaces only the tokens and the expiry. Logout
 * notifies the connectivity listener and then wipes the cached session. Verification-code requests
 * open GestureVerifyCodeActivity with the stored captcha configuration instead of calling the API
 * directly.
 */
package account;

import android.app.Activity;

import com.ralrevio.sdk.login.api.cache.UserCache;
import com.ralrevio.sdk.login.api.intf.IDMPLogin;
import com.ralrevio.sdk.login.api.result.pojo.CaptchaConfiguration;
import com.ralrevio.sdk.login.api.result.pojo.DMPLoginInfo;
import com.ralrevio.sdk.login.api.result.pojo.DMPRefreshTokenInfo;
import com.ralrevio.sdk.login.api.result.pojo.DMPTokenVaildInfo;
import com.ralrevio.sdk.login.internal.business.security.GestureVerifyCodeActivity;

import api.auth.AuthorizedApi;

import app.callback2.ResultDeliverer;
import app.callback2.Task2;

import app.response.ApiResult;

import net.ixrino.ConnectivityMonitor;

import service.ApiClient;

public class LoginManager extends AuthorizedApi implements IDMPLogin {

    /**
     * 构造器
     */
    public LoginManager(CaptchaConfiguration captchaConfig) {
        // Delegating to the no-argument constructor runs the field initializer first, so the
        // default CaptchaConfiguration is already in place and is replaced only when a non-null
        // one is given; passing null keeps the default.
        this();
        if (captchaConfig != null) {
            this.captchaConfig = captchaConfig;
        }
    }

    public LoginManager() {
    }

    /**
     * Handed to GestureVerifyCodeActivity by both code-sending methods; it is never null, because
     * the constructor ignores a null argument.
     */
    private CaptchaConfiguration captchaConfig = new CaptchaConfiguration();

    @Override
    public void checkUserAccessToken(final ResultDeliverer<DMPTokenVaildInfo> deliverer) {
        // The callback only forwards to handleTokenCheck, so a token check never writes to
        // UserCache.
        ApiClient.getAccountApi().checkUserAccessToken((result, bean) -> this.handleTokenCheck(deliverer, result, bean));
    }

    private void handleTokenCheck(ResultDeliverer<DMPTokenVaildInfo> deliverer,
                                  ApiResult result,
                                  DMPTokenVaildInfo bean) {
        this.postResult(deliverer, result, bean);
    }

    @Override
    public void login(final String userName,
                      final String userPassword,
                      final ResultDeliverer<DMPLoginInfo> deliverer) {
        ApiClient.getAccountApi().login(userName, userPassword, (result, bean) -> {
            this.handleLoginResult(userName, userPassword, deliverer, result, bean);
        });
    }

    private void handleLoginResult(
            String userName,
            String userPassword,
            ResultDeliverer<DMPLoginInfo> deliverer,
            ApiResult result,
            DMPLoginInfo bean) {
        // A null bean means the call produced no login data, so the cache keeps its previous
        // values; the caller is still notified below in every case.
        if (bean != null) {
            // Login type 0 is written on the password path; the SMS and visitor handlers store 4
            // and 100 instead.
            UserCache.getInstance().setLoginType(0);
            UserCache.getInstance().setAccessToken(bean.getAccessToken());
            UserCache.getInstance().setRefreshToken(bean.getRefreshToken());
            UserCache.getInstance().setUserName(userName);
            // The password is cached exactly as passed in; logout later resets it to an empty
            // string.
            UserCache.getInstance().setUserPassword(userPassword);
            UserCache.getInstance().setLoginTime(System.currentTimeMillis());
            // Converts the relative lifetime into an absolute expiry in epoch seconds: with
            // getExpiresIn() 3600 and currentTimeMillis 1,000,000 ms, 1,000,000 / 1000 = 1000 s
            // and the stored value is 4600. Every handler here that stores tokens uses the same
            // formula.
            UserCache.getInstance().setExpiresIn(
                    bean.getExpiresIn() + System.currentTimeMillis() / 1000);
        }
        this.postResult(deliverer, result, bean);
    }

    @Override
    public void loginByMobileSms(final String mobile,
                                 final String code,
                                 final ResultDeliverer<DMPLoginInfo> deliverer) {
        ApiClient.getAccountApi().loginByMobileSms(mobile, code,
                (result, bean) -> this.handleSmsLoginResult(mobile, deliverer, result, bean));
    }

    private void handleSmsLoginResult(
            String mobile,
            ResultDeliverer<DMPLoginInfo> deliverer,
            ApiResult result,
            DMPLoginInfo bean) {
        if (bean != null) {
            UserCache.getInstance().setLoginType(4);
            UserCache.getInstance().setUserName(mobile);
            // SMS login has no password, so any previously cached password is overwritten with an
            // empty string, and the mobile number becomes the cached user name.
            UserCache.getInstance().setUserPassword("");
            UserCache.getInstance().setAccessToken(bean.getAccessToken());
            UserCache.getInstance().setRefreshToken(bean.getRefreshToken());
            UserCache.getInstance().setLoginTime(System.currentTimeMillis());
            UserCache.getInstance().setExpiresIn(
                    bean.getExpiresIn() + System.currentTimeMillis() / 1000);
        }
        this.postResult(deliverer, result, bean);
    }

    @Override
    public void logout() {
        // The listener receives the access token before the cache is wiped below; after the reset
        // a few lines down, the token would already be empty.
        notifyTokenLogout(UserCache.getInstance().getAccessToken());
        // Both domain entries are keyed by the current user name, so they must be cleared before
        // the name is reset to empty on the following line.
        UserCache.getInstance().setDomain(UserCache.getInstance().getUserName(), null);
        UserCache.getInstance().setPushMessageDomain(UserCache.getInstance().getUserName(), null);
        UserCache.getInstance().setUserName("");
        UserCache.getInstance().setExpiresIn(0L);
        UserCache.getInstance().setAccessToken("");
        UserCache.getInstance().setRefreshToken("");
        UserCache.getInstance().setUserPassword("");
        UserCache.getInstance().setBindMobile(null);
        UserCache.getInstance().setBindMail(null);
        UserCache.getInstance().setWeChatToken("");
        UserCache.getInstance().setWeChatBindState(-1);
    }

    /**
     * Passes the given string to the listener registered with ConnectivityMonitor through
     * onNetworkChanged; when no listener is registered, the notification is skipped.
     */
    private void notifyTokenLogout(String msgOrReason) {
        ConnectivityMonitor.ConnectivityListener listener = ConnectivityMonitor.getListener();
        if (listener != null) {
            listener.onNetworkChanged(msgOrReason);
        }

    }

    @Override
    public void refreshLoginToken(final ResultDeliverer<DMPRefreshTokenInfo> deliverer) {
        ApiClient.getAccountApi().refreshLoginToken((result, bean) -> {
            this.handleRefreshResult(deliverer, result, bean);
        });
    }

    private void handleRefreshResult(
            ResultDeliverer<DMPRefreshTokenInfo> deliverer,
            ApiResult result,
            DMPRefreshTokenInfo bean) {
        // Refresh replaces only the two tokens and the expiry; the login type, user name and login
        // time stay as the last login set them.
        if (bean != null) {
            UserCache.getInstance().setAccessToken(bean.getAccessToken());
            UserCache.getInstance().setRefreshToken(bean.getRefreshToken());
            UserCache.getInstance().setExpiresIn(
                    bean.getExpiresIn() + System.currentTimeMillis() / 1000);
        }
        this.postResult(deliverer, result, bean);
    }

    @Override
    public void registerAccountByCode(
            final String accountName,
            final String desPassword,
            final String countryCode,
            final String code,
            final ResultDeliverer<DMPLoginInfo> deliverer) {
        // A registration that returns login data is cached like a password login (name, password,
        // tokens, expiry, login time), but loginType is not written.
        ApiClient.getAccountApi().registerAccountByCode(
                accountName,
                desPassword,
                countryCode,
                code,
                new ResultDeliverer<DMPLoginInfo>() {
                    @Override
                    public void deliver(ApiResult result, DMPLoginInfo bean) {
                        if (bean != null) {
                            UserCache.getInstance().setUserName(accountName);
                            UserCache.getInstance().setUserPassword(desPassword);
                            UserCache.getInstance().setAccessToken(bean.getAccessToken());
                            UserCache.getInstance().setRefreshToken(bean.getRefreshToken());
                            UserCache.getInstance().setExpiresIn(
                                    bean.getExpiresIn() + System.currentTimeMillis() / 1000);
                            UserCache.getInstance().setLoginTime(System.currentTimeMillis());
                        }
                        LoginManager.this.postResult(deliverer, result, bean);
                    }
                });
    }

    @Override
    public void sendLoginCodeWithMobileNum(Activity mContext, final String mobile, final Task2 task) {
        // No API call happens here: the activity runs its verification with captchaConfig and
        // reports back through the lambda, which posts the outcome to task.
        GestureVerifyCodeActivity.startRiskVerify(mContext, captchaConfig, mobile,
                result -> LoginManager.this.onLoginCodeSent(task, result));
    }

    private void onLoginCodeSent(Task2 task, ApiResult result) {
        postVoidResult(task, result);
    }

    @Override
    public void sendRegisterCode(
            Activity mContext,
            final String accountName,
            final String areaCode,
            final Task2 task) {
        GestureVerifyCodeActivity.startCountryVerify(mContext, captchaConfig, accountName, areaCode,
                result -> LoginManager.this.onRegisterCodeSent(task, result));
    }

    private void onRegisterCodeSent(Task2 task, ApiResult result) {
        postVoidResult(task, result);
    }

    @Override
    public IDMPLogin setAccessToken(String token) {
        // Sets the token field inherited from AuthorizedApi and returns this instance so calls can
        // be chained.
        accessToken = token;
        return this;
    }

    @Override
    public void visitorLogin(final ResultDeliverer<DMPLoginInfo> deliverer) {
        ApiClient.getAccountApi().visitorLogin((result, bean) -> {
            this.handleVisitorLoginResult(deliverer, result, bean);
        });
    }

    private void handleVisitorLoginResult(
            ResultDeliverer<DMPLoginInfo> deliverer,
            ApiResult result,
            DMPLoginInfo bean) {
        // Visitor login stores type 100 and the tokens but no user name or password, so names and
        // passwords cached by an earlier login remain.
        if (bean != null) {
            UserCache.getInstance().setLoginType(100);
            UserCache.getInstance().setAccessToken(bean.getAccessToken());
            UserCache.getInstance().setRefreshToken(bean.getRefreshToken());
            UserCache.getInstance().setLoginTime(System.currentTimeMillis());
            UserCache.getInstance().setExpiresIn(
                    bean.getExpiresIn() + System.currentTimeMillis() / 1000);
        }
        this.postResult(deliverer, result, bean);
    }
}
