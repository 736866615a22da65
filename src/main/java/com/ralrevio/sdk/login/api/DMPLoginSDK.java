/*
 * The process-wide entry point of the login SDK, held as a lazily created singleton. init acts
 * only on its first call: it stores the application context, copies the DMPLoginCfg values into
 * fields and builds the DMPLoginEnvIntf that other code reads through getEnvImpl. It then
 * initialises each third-party login and finally UserCache. Factories for Google, Line, one-click
 * and WeChat login are injected by setters and turned into interfaces on demand. Login and
 * user-info managers are built fresh on each call, while user status is one shared instance.
 * Static setters hand a captcha handler and a token listener to the HTTP layer.
 */
package com.ralrevio.sdk.login.api;

import android.content.Context;
import android.text.TextUtils;

import com.ralrevio.sdk.http.api.base.BaseAPI;
import com.ralrevio.sdk.login.api.cache.UserCache;
import com.ralrevio.sdk.login.api.factory.intf.IJAGoogleLoginIntfFactory;
import com.ralrevio.sdk.login.api.factory.intf.IJALineLoginIntfFactory;
import com.ralrevio.sdk.login.api.factory.intf.IJAOneClickLoginIntfFactory;
import com.ralrevio.sdk.login.api.factory.intf.IJAWechatLoginIntfFactory;
import com.ralrevio.sdk.login.api.intf.ICustomCaptcha;
import com.ralrevio.sdk.login.api.intf.IDMPLogin;
import com.ralrevio.sdk.login.api.intf.IDMPUserInfo;
import com.ralrevio.sdk.login.api.intf.IDMPUserStatus;
import com.ralrevio.sdk.login.api.intf.IJAGoogleLogin;
import com.ralrevio.sdk.login.api.intf.IJALineLogin;
import com.ralrevio.sdk.login.api.intf.IJAOneClickLogin;
import com.ralrevio.sdk.login.api.intf.IJAThirdLogin;
import com.ralrevio.sdk.login.api.intf.IJAWechatLogin;
import com.ralrevio.sdk.login.api.intf.ITokenListener;
import com.ralrevio.sdk.login.api.result.pojo.CaptchaConfiguration;

import api.auth.TokenRefreshHandler;

import account.LoginManager;
import account.UserInfoManager;
import account.UserStatusManager;

import service.ApiClient;

/**
 * <strong>DMPLoginSDK</strong>
 *
 */
public class DMPLoginSDK {

    /**
     * These factories are set through the setters below. googleLoginIntf, lineLoginIntf and
     * oneClickLoginIntf call makeIntf without a null check, so the matching factory must be set
     * before them.
     */
    public IJAGoogleLoginIntfFactory mJAGoogleLoginIntfFactory;
    public IJALineLoginIntfFactory mJALineLoginIntfFactory;
    public IJAOneClickLoginIntfFactory mJAOneClickLoginIntfFactory;

    public IJAWechatLoginIntfFactory mJAWechatLoginIntfFactory;

    /**
     * Static and assigned only inside init, so getEnvImpl returns null until init has run.
     */
    static DMPLoginCfg.DMPLoginEnvIntf sDMPLoginEnvIntf;

    public static void setCustomCaptcha(ICustomCaptcha customCaptcha) {
        ApiClient.setCustomCaptcha(customCaptcha);
    }

    /**
     * 设置Token监听
     */
    public static void setTokenListener(ITokenListener listener) {

        // This replaces the BaseAPI handler with one that wraps the listener, and any later call
        // replaces it again.
        BaseAPI.updateHandler(new TokenRefreshHandler(listener));
    }

    protected Context mContext;

    private DMPLoginSDK() {

    }

    volatile boolean mIsInited;

    String hostName;
    String lineChannelId;
    String wechatAppId;
    String clientSecuret;
    String appBundle;
    String realAppBundle;
    String confusionString;
    boolean logEnabled;


    private static class SingletonHolder {
        /**
         * Created when getInstance first loads the holder class, and class initialisation yields a
         * single instance even across threads.
         */
        private static DMPLoginSDK instance = new DMPLoginSDK();
    }

    public static DMPLoginSDK getInstance() {
        return SingletonHolder.instance;
    }

    public DMPLoginCfg.DMPLoginEnvIntf getEnvImpl() {
        return sDMPLoginEnvIntf;
    }

    /**
     * The env object reads this field on every call, so a new value takes effect at once wherever
     * getHostName finds no cached domain.
     */
    public void updateHostName(String hostName) {
        this.hostName = hostName;

    }

    /**
     * This flag too is read live by the env object's getLogEnabled.
     */
    public void updateLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;

    }


    public DMPLoginSDK init(Context context, DMPLoginCfg cfg) {
        // Only the first call takes effect; later calls return this at once and ignore their
        // context and cfg.
        if (mIsInited) {
            return this;
        }
        mIsInited = true;
        // The application context is kept instead of the caller's, so an Activity passed in is not
        // retained.
        this.mContext = context.getApplicationContext();
        logEnabled = cfg.logEnabled;
        hostName = cfg.hostName;
        appBundle = cfg.appBundle;
        realAppBundle = cfg.realAppBundle;
        confusionString = cfg.confusionString;
        clientSecuret = cfg.clientSecuret;
        wechatAppId = cfg.wechatAppId;
        lineChannelId = cfg.lineChannelId;
        // The anonymous env reads this instance's fields on each call, so the update methods above
        // are seen later. It does not override getLoginType and getAccessToken, which keep the
        // interface defaults.
        sDMPLoginEnvIntf = new DMPLoginCfg.DMPLoginEnvIntf() {
            @Override
            public String getAppBundle() {
                return appBundle;
            }

            @Override
            public String getClientSecuret() {
                return clientSecuret;
            }

            @Override
            public String getConfusionString() {
                return confusionString;
            }

            @Override
            public String getHostName() {
                // A domain cached for the current user name takes priority over the configured
                // host. For example, a cached domain for that user is returned as is; an empty one
                // falls back to hostName.
                String domain = UserCache.getInstance().getDomain(UserCache.getInstance().getUserName());
                if (!TextUtils.isEmpty(domain)) {
                    return domain;
                }
                return hostName;
            }


            @Override
            public String getPushMessageDomain() {
                // This has no fallback and returns whatever UserCache holds for the current user
                // name.
                return UserCache.getInstance().getPushMessageDomain(UserCache.getInstance().getUserName());
            }

            @Override
            public String getRealAppBundle() {
                return realAppBundle;
            }

            @Override
            public String getLineChannelId() {
                return lineChannelId;
            }

            @Override
            public String getWechatAppId() {
                return wechatAppId;
            }


            @Override
            public boolean getLogEnabled() {
                return logEnabled;
            }



        };

        for (IJAThirdLogin jaThirdLogin : cfg.mThirdLoginList) {
            // Each third-party login gets the context exactly as passed, and this happens after
            // the env is built and before UserCache is initialised.
            jaThirdLogin.init(context);
        }

        // UserCache is set up last, so the env getters that read it are meant to be called only
        // after init returns.
        UserCache.initialize(mContext);
        return this;
    }


    /**
     * 谷歌
     */
    public IJAGoogleLogin googleLoginIntf() {
        return mJAGoogleLoginIntfFactory.makeIntf();
    }

    /**
     * Line
     */
    public IJALineLogin lineLoginIntf() {
        return mJALineLoginIntfFactory.makeIntf();
    }

    /**
     * 一键登录
     */
    public IJAOneClickLogin oneClickLoginIntf() {
        return mJAOneClickLoginIntfFactory.makeIntf();
    }

    /**
     * 微信登录sdk
     */
    public IJAWechatLogin wechatLoginIntf() {
        // Only WeChat is null-checked, so without a factory this returns null instead of throwing.
        return mJAWechatLoginIntfFactory == null ? null : mJAWechatLoginIntfFactory.makeIntf();
    }

    public IDMPLogin loginIntf(CaptchaConfiguration config) {
        // Each call builds a new LoginManager, and the no-argument overload below does the same
        // without a captcha configuration.
        return new LoginManager(config);
    }

    public IDMPLogin loginIntf() {
        return new LoginManager();
    }


    /**
     * 用户信息sdk
     */
    public IDMPUserInfo userInfoIntf(CaptchaConfiguration config) {
        return new UserInfoManager(config);
    }

    /**
     * 用户信息sdk
     */
    public IDMPUserInfo userInfoIntf() {
        return new UserInfoManager();
    }

    /**
     * 用户状态sdk
     */
    public IDMPUserStatus userStatusIntf() {
        // Unlike login and user info, the user status comes from one shared UserStatusManager
        // instance.
        return UserStatusManager.getInstance();
    }

    public void setLineLoginIntfFactory(IJALineLoginIntfFactory mJALineLoginIntfFactory) {
        this.mJALineLoginIntfFactory = mJALineLoginIntfFactory;
    }

    public void setGoogleLoginIntfFactory(IJAGoogleLoginIntfFactory mJAGoogleLoginIntfFactory) {
        this.mJAGoogleLoginIntfFactory = mJAGoogleLoginIntfFactory;
    }

    public void setOneClickLoginIntfFactory(IJAOneClickLoginIntfFactory mJAOneClickLoginIntfFactory) {
        this.mJAOneClickLoginIntfFactory = mJAOneClickLoginIntfFactory;
    }

    public void setWechatLoginIntfFactory(IJAWechatLoginIntfFactory mJAWechatLoginIntfFactory) {
        this.mJAWechatLoginIntfFactory = mJAWechatLoginIntfFactory;
    }




}
